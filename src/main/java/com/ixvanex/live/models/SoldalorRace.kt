package com.ixvanex.live.models

import com.google.firebase.firestore.IgnoreExtraProperties

@IgnoreExtraProperties
data class SoldalorRace(

    var bets: List<SoldalorRaceBet> = emptyList(),

    val meetingId: Long = -1L,

    val meetingNumber: Int = -1,

    var modificationDateTime: String? = null,

    val raceCountry: String = "",

    val raceCourse: String = "",

    val raceDate: String = "",

    val raceDateTime: String = "",

    val raceId: Long = -1,

    val raceName: String = "",

    val raceNumber: Int = -1,

    val raceSlug: String = "",

    val transactionId: String = "",

    val version: Int = -1,

    ) {
    /**
     * Distinct raw operator strings in first-seen order, including ones with no SoldalorOperator
     * match.
     */
    val operators: List<String>
        get() = bets.map { it.operator }.distinct()

    val operatorsCount: Int
        get() = operators.size

    /**
     * Bets with a null soldalorOperator are dropped; unlike operators, duplicates are kept.
     */
    val soldalorOperators: List<SoldalorOperator>
        get() = bets.mapNotNull { it.soldalorOperator }

    val allowedOperators: List<SoldalorOperator>
        get() = soldalorOperators.filter { it.isAllowed }

    val allowedOperatorsNames: List<String>
        get() = allowedOperators.map { it.label }
}
