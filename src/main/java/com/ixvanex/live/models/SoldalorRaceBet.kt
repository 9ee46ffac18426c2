package com.ixvanex.live.models

import com.google.firebase.firestore.IgnoreExtraProperties

@IgnoreExtraProperties
data class SoldalorRaceBet(

    var betTypes: List<SoldalorRaceBetType> = emptyList(),

    var closeBetDateTime: String? = null,

    var openToBet: Boolean? = null,

    var openToBetDateTime: String? = null,

    val operator: String = "",

    var operatorMeetingId: String? = null,

    var operatorRaceId: String? = null,
) {
    /**
     * Recomputed on each access and may be null; SoldalorRace.soldalorOperators drops null results.
     */
    val soldalorOperator: SoldalorOperator?
        get() = SoldalorOperator.GetType(operator)
}
