/*
 * Maps bet codes from the betting data to readable names, weights and dividend categories, and
 * helps choose which bets to show. GetBetType turns a code into a constant, and getDrawable finds
 * its logo by resource name at run time. orderBets sorts by weight, heaviest first. betsToShow
 * keeps the heaviest two bets, or four for a quinté race, and returns them lightest first.
 */
package com.soldalor.live.models

import android.content.Context
import androidx.annotation.DrawableRes

/**
 * The bets a race offers, by their code in the betting data. weight orders them, the heaviest
 * first; sort picks how their dividends are listed.
 */
enum class BetType(val readableName: String, val weight: Int, val sort: BetDividendSort) {
    SG("Simple gagnant", 1, BetDividendSort.NONE),
    SP("Simple placé", 2, BetDividendSort.NONE),
    CG("Couplé gagnant", 3, BetDividendSort.COUPLE),
    CP("Couplé placé", 4, BetDividendSort.COUPLE),
    CO("Couplé ordre", 5, BetDividendSort.ORDER),
    TRIO("Trio", 6, BetDividendSort.ORDER),
    DSQ("2sur4", 7, BetDividendSort.DSQ),
    MULTI("Multi", 8, BetDividendSort.MULTI),
    PK5("Pick 5", 9, BetDividendSort.PICK5),
    TRC("Tiercé", 10, BetDividendSort.ORDER),
    Q4P("Quarté+", 11, BetDividendSort.ORDER),
    Q5P("Quinté+", 12, BetDividendSort.ORDER),
    UNKNOWN("", 0, BetDividendSort.NONE);

    /**
     * The logo "ic_bet_<code>_<operator>", else "ic_bet_<code>"; 0 when the app has neither.
     */
    @DrawableRes
    fun getDrawable(operatorLabel: String, context: Context): Int {
        // getIdentifier returns 0 for a missing name, so takeIf sends the lookup on to the plain
        // name; e.g. TRC looks for "ic_bet_trc_<operator lowercased>" first, then "ic_bet_trc".
        val resources = context.resources
        val name = "ic_bet_${this.name.lowercase()}"
        return resources.getIdentifier("${name}_${operatorLabel.lowercase()}", "drawable", context.packageName)
            .takeIf { it != 0 } ?: resources.getIdentifier(name, "drawable", context.packageName)
    }

    companion object {
        /**
         * The match is exact and case-sensitive on the enum name, so "sg", "" or any unlisted code
         * gives UNKNOWN.
         */
        fun GetBetType(code: String): BetType = values().firstOrNull { it.name == code } ?: UNKNOWN
    }
}

/**
 * Example: [SG, TRC, Q5P, CG] with isQuinte false is ordered as [Q5P, TRC, CG, SG], cut to [Q5P,
 * TRC] and returned as [TRC, Q5P]. Duplicates are kept, and an empty list stays empty.
 */
fun List<BetType>.betsToShow(isQuinte: Boolean = false): List<BetType> {
    var orderedList = orderBets()

    if (isQuinte) {
        if (orderedList.size > 4) orderedList = orderedList.subList(0, 4)
    } else {
        if (orderedList.size > 2) orderedList = orderedList.subList(0, 2)
    }

    // asReversed wraps the list in a reversed view rather than copying it; the sorted list it
    // wraps is a new list, so the receiver is untouched.
    return orderedList.asReversed()
}

fun List<BetType>.orderBets(): List<BetType> {
    // sortedWith is stable and the result is then reversed, so equal weights (repeated entries)
    // come out in reverse input order.
    return sortedWith { p0, p1 -> compareValues(p0.weight, p1.weight) }.asReversed()
}
