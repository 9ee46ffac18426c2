/*
 * Prepares runner data for race displays: a styled jockey name, a running order that puts ranked
 * runners first and the rest by incident weight, and shoeing labels built from Shoeing and
 * NoShoesType values.
 */
package com.ixvanex.live.utils

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import com.ixvanex.live.R
import com.ixvanex.live.extensions.SpannableElement
import com.ixvanex.live.extensions.SpannableSBuilder
import com.ixvanex.live.models.NoShoesType
import com.ixvanex.live.models.Runner
import com.ixvanex.live.models.Shoeing

object RunnerUtils {

    /**
     * Keys are matched as substrings of the lowercased incident in insertion order, so the first
     * matching key wins and a lower weight sorts earlier; "DAI" gets 2, and text matching no key
     * gets 10 in getWeight.
     */
    val incidentsWeights = mapOf("0" to 0, "nc" to 1, "dai" to 2, "dis" to 3, "tb" to 4, "arr" to 5, "der" to 6, "rp" to 7)

    fun getJockeySpan(context: Context, runner: Runner, textColor: Int? = R.color.ptWhite, nullValue: String = "-", isBold: Boolean = true): Spannable {
        // The name shown follows jockeyChanged: the live name when changed, otherwise the planned
        // one; if that chosen name is null, nullValue is returned instead.
        return if (runner.jockeyChanged && runner.liveJockeyName != null || !runner.jockeyChanged && runner.jockeyName != null) {
            val jockeyName = if (runner.jockeyChanged) runner.liveJockeyName else runner.jockeyName
            SpannableSBuilder(context, textColor)
                .bold(SpannableElement(if (runner.jockeyChanged) "! " else null, R.color.ptRed))
                .also { if (isBold) it.bold(jockeyName) else it.normal(jockeyName) }.build()
        }
        else {
            SpannableString(nullValue)
        }
    }

    fun sortByRanking(runners: List<Runner>, isRaceEnded: Boolean): List<Runner> {
        // Sorting by saddle before the running filter gives a base order that the stable sortedBy
        // calls below keep, so ranking or weight ties stay in saddle order.
        val sortedRunners = runners
            .sortedBy { it.saddle }
            .filter { it.running }
        val sortedActiveRunners = sortedRunners.filter { it.ranking != null }
            .sortedBy { it.ranking }
            .toMutableList()

        sortedActiveRunners.addAll(sortedRunners.filter { it.ranking == null }
            .sortedBy { getWeight(it, isRaceEnded) })

        return sortedActiveRunners
    }

    fun getWeight(runner: Runner, isRaceEnded: Boolean): Int {
        // An explicit incident wins over the live one; with neither, an ended race defaults to "0"
        // (weight 0) and a race still on to "nc" (weight 1).
        val incident = runner.incident ?: runner.liveIncident ?: if (isRaceEnded) "0" else "nc"
        return incidentsWeights.keys.find { incident.lowercase().contains(it) }?.let { incidentsWeights[it] } ?: 10
    }

    fun getNoShoesLabel(runner: Runner): String? {
        // Null when noShoes is null; an unknown noShoesFirstTime counts as false.
        return runner.noShoes?.let {
            (runner.noShoesFirstTime ?: false).let { withoutShoesFirstTime ->
                when (it) {
                    NoShoesType.Q -> if (withoutShoesFirstTime) "Y" else "z"
                    NoShoesType.A -> if (withoutShoesFirstTime) "X s" else "w s"
                    NoShoesType.P -> if (withoutShoesFirstTime) "s X" else "s w"
                }
            }
        }
    }

    fun getShoeingLabel(runner: Runner): String? {
        val mainShoeing = Shoeing.getShoeingByDesc(runner.shoeing)
        if (mainShoeing != null) {
            // Shoed4 defers to the no-shoes label instead of its own value.
            return if (mainShoeing == Shoeing.Shoed4) {
                getNoShoesLabel(runner)
            } else {
                mainShoeing.getValue(runner.noShoesFirstTime ?: false)
            }
        }
        // When runner.shoeing matches no Shoeing, all three fields null falls back to the no-shoes
        // label; otherwise front and back must both resolve and are joined by a space, or the
        // result is null.
        return run {
            if (runner.shoeing == null && runner.shoeingBack == null && runner.shoeingFront == null) {
                getNoShoesLabel(runner)
            } else {
                val front = Shoeing.getShoeingByDesc(runner.shoeingFront)
                val back = Shoeing.getShoeingByDesc(runner.shoeingBack)
                front?.let { frontShoeing ->
                    back?.let { backShoeing ->
                        val noShoesFirstTime = runner.noShoesFirstTime ?: false
                        "${frontShoeing.getValue(noShoesFirstTime)} ${backShoeing.getValue(noShoesFirstTime)}"
                    }
                }
            }
        }
    }

}
