/*
 * Serializable record pairing an id with a map of statistics details, where every property has a
 * default so missing keys decode to zero or empty values.
 */
package com.ixvanex.live.models

import kotlinx.serialization.Serializable

@Serializable
data class StatsPersons(
    val id: Int = 0,
    val stats: Map<String, StatsTypeDetail> = mapOf(),
) {
    /**
     * Properties are nullable, so an explicit JSON null stays null instead of taking the default.
     */
    @Serializable
    data class StatsTypeDetail(
        val formfigs: String? = "",
        val lastRaceDate: String? = "",
        val prize: Int? = 0,
        val rankedGap: Int? = 0,
        val ranks23: Int? = 0,
        val ranks45: Int? = 0,
        val ratioRanks123: Double? = 0.0,
        val ratioWins: Double? = 0.0,
        val runs: Int? = 0,
        val winningGap: Int? = 0,
        val wins: Int? = 0,
    )
}
