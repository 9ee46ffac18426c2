/*
 * Orders a race's dividends by how closely each combination matches the first four finishers,
 * lowest product first. The init block fills the weight map once from race.arrival, and sort reads
 * it.
 */
package com.ixvanex.live.features.dividendarrival.view.dividend.sort

import com.ixvanex.live.models.SoldalorBetDividend
import com.ixvanex.live.models.Race

class DSQDividendSort(
    race: Race,
    private val raceDividends: List<SoldalorBetDividend>
) : DividendSort {

    private val arrivalWeightMap: MutableMap<String, Float> = mutableMapOf()

    init {
        val arrival = race.arrival?.split("-")?.take(4) ?: emptyList()
        // With fewer than four arrival parts the map stays empty, so any combination of n parts
        // scores 1000^n.
        if (arrival.size >= 4) {
            arrivalWeightMap[arrival[0]] = 1f
            arrivalWeightMap[arrival[1]] = 2f
            arrivalWeightMap[arrival[2]] = 3f
            arrivalWeightMap[arrival[3]] = 4f
            arrivalWeightMap["NP"] = 1000f
        }
    }


    // Product of the finishing-position weights of the combination
    override fun sort(): List<SoldalorBetDividend> = raceDividends.sortedWith(
        compareBy {
            // Example: arrival "2-5-9-1" gives "5-2-9" a score of 2*1*3=6. Parts are matched
            // exactly as split, without trimming.
            it.combination.split("-").map { arrivalWeightMap[it] ?: 1000f }.fold(1f) { a, b -> a * b }
        }
    )

}
