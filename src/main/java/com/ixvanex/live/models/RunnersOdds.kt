/*
 * Holds one race's details plus a list of odds per operator; lookups match the operator name
 * exactly and return null when absent, so favorite checks fall back to false.
 */
package com.ixvanex.live.models

data class RunnersOdds(
    val meetingId: Int = -1,
    val meetingNumber: Int = -1,
    val modificationDatetime: String = "",
    val raceCountry: String = "",
    val raceCourse: String = "",
    val raceDateTime: String = "",
    val raceId: Int = -1,
    val raceName: String = "",
    val raceNumber: Int = -1,
    val raceSlug: String = "",
    var transid: String = "",
    var odds: ArrayList<OperatorOdds> = arrayListOf()
) {
    /**
     * Returns the first operator entry with that name, so later duplicates are never reached.
     */
    fun getOddsFor(operatorName: String) = odds.find { it.operator == operatorName }

    fun isRunnerFavoriteFor(operatorName: String, runner: Runner) =
        getOddsFor(operatorName)?.getRunnerOdd(runner)?.isFavorite ?: false

    /**
     * True only when at least two operators each have a runner whose live odd is above zero; null
     * odds count as 0.0, so operators A (3.5) and B (all null) give false.
     */
    fun hasMultipleOperators(): Boolean {
        val oddsElements = odds.filter {
            it.runners.isNotEmpty()
        }
        var first = false
        var has2Elements = false
        for (el in oddsElements) {
            if (el.runners.filter { (it.liveOdd ?: 0.0) > 0.0 }.isNotEmpty() && !first) {
                first = true
                continue
            }
            if (el.runners.filter { (it.liveOdd ?: 0.0) > 0.0 }.isNotEmpty() && first) {
                has2Elements = true
                break
            }
        }
        return has2Elements
    }
}
