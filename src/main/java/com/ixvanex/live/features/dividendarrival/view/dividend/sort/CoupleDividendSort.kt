/*
 * Orders a race's dividends by how closely each combination matches the first three finishers,
 * scaled by dividend type, with the lowest score first. The init block builds both maps once from
 * race.arrival, and sort only reads them.
 */
package com.ixvanex.live.features.dividendarrival.view.dividend.sort

import com.ixvanex.live.models.SoldalorBetDividend
import com.ixvanex.live.models.Race

class CoupleDividendSort(
    race: Race,
    private val raceDividends: List<SoldalorBetDividend>
) : DividendSort {

    private val arrivalWeightMap: MutableMap<String, Float> = mutableMapOf()
    private val dividendTypeWeightMap: MutableMap<String, Float> = mutableMapOf()

    init {
        // If arrival is null or has fewer than three parts, both maps stay empty and every lookup
        // falls back to 1000f.
        val arrival = race.arrival?.split("-")?.take(3) ?: emptyList()
        if (arrival.size >= 3) {
            arrivalWeightMap[arrival[0]] = 1f
            arrivalWeightMap[arrival[1]] = 2f
            arrivalWeightMap[arrival[2]] = 3f
            arrivalWeightMap["NP"] = 1000f

            dividendTypeWeightMap["Gagnant"] = 1f
            dividendTypeWeightMap["Placé"] = 2f
            dividendTypeWeightMap["Place"] = 2f
        }
    }


    // Product of the finishing-position weights of the combination, times the dividend type weight
    override fun sort(): List<SoldalorBetDividend> = raceDividends.sortedWith(
        compareBy {
            // Example: with arrival "7-3-12", "3-12" as "Placé" scores 2*3*2=12, ahead of "7-3-9"
            // as "Gagnant" at 2*1*1000*1=2000. Equal scores keep their input order.
            it.combination.split("-").map { arrivalWeightMap[it] ?: 1000f }.fold(
                1f
            ) { a, b -> a * b } * (dividendTypeWeightMap[it.originDividendType]
                ?: 1000f)
        }
    )

}
