/*
 * Describes one bet dividend mapped from a Firestore document, with unknown properties ignored.
 * Every field has a default, so an instance can be built with no arguments, with dividend -1.0.
 */
package com.ixvanex.live.models

import com.soldalor.live.models.BetType
import com.google.firebase.firestore.IgnoreExtraProperties

@IgnoreExtraProperties
data class SoldalorBetDividend (
    val betType: String = "",
    var originBetType: String? = null,

    var dividendType: String? = null,
    var originDividendType: String? = null,

    var minimumBet: Double? = null,
    var combination: String = "",
    val dividend: Double = -1.0,

    var turnover: Double? = null,
    @JvmField var refunded: Boolean? = null,

    var winnerOptions: List<SoldalorDividendWinnerOption> = emptyList()
) {
    /**
     * Derived from originBetType, not betType; a null origin reaches GetBetType as an empty
     * string.
     */
    val betTypeCode: BetType
        get() = BetType.GetBetType(originBetType.orEmpty())
}
