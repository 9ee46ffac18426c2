/*
 * Orders dividends by how closely each combination matches the first five finishers, lowest
 * product first. The init block fills the weight map once from race.arrival, and sort only reads
 * it.
 */
package com.ixvanex.live.features.dividendarrival.view.dividend.sort

import com.ixvanex.live.models.SoldalorBetDividend
import com.ixvanex.live.models.Race

class Pick5DividendSort(
    race: Race,
    private val raceDividends: List<SoldalorBetDividend>
) : DividendSort {

    private val arrivalWeightMap: MutableMap<String, Float> = mutableMapOf()

    init {
        val arrival = race.arrival?.split("-")?.take(5) ?: emptyList()
        // With fewer than five arrival parts the map stays empty, and every part weighs 1000f.
        if (arrival.size >= 5) {
            arrivalWeightMap[arrival[0]] = 1f
            arrivalWeightMap[arrival[1]] = 2f
            arrivalWeightMap[arrival[2]] = 3f
            arrivalWeightMap[arrival[3]] = 4f
            arrivalWeightMap[arrival[4]] = 5f
            arrivalWeightMap["NP"] = 1000f
        }
    }


    // Product of the finishing-position weights of the combination
    override fun sort(): List<SoldalorBetDividend> = raceDividends.sortedWith(
        compareBy {
            // Example: arrival "4-8-1-6-3" gives "8-1-20" a score of 2*3*1000=6000. A combination
            // with no finishers at all scores 1000 per part.
            it.combination.split("-").map { arrivalWeightMap[it] ?: 1000f }.fold(1f) { a, b -> a * b }
        }
    )

}
