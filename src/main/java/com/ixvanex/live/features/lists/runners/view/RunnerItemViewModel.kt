package com.ixvanex.live.features.lists.runners.view

import android.content.Context
import android.text.Spannable

import com.ixvanex.live.R
import com.ixvanex.live.extensions.SpannableElement
import com.ixvanex.live.extensions.SpannableSBuilder
import com.ixvanex.live.models.OddViewOperators
import com.ixvanex.live.models.Runner
import com.ixvanex.live.models.RunnersOdds
import com.ixvanex.live.models.filter.Filter
import com.ixvanex.live.utils.RunnerUtils

/**
 * MVVM for item in a list of runners
 */
class RunnerItemViewModel(
    val runner: Runner,
    var runHistory: List<Filter>? = null,
    var runnersOdds: RunnersOdds? = null,
    val isUserFavorite: Boolean = false,
    val horseHasNote: Boolean = false,
    val horseHasInterview: Boolean = false,
    val hasRedkmIndicator: Boolean = false,
    var primaryOperator: OddViewOperators
) {
    /**
     * Recover a jockey allowance formatted in the way: " (value)", with a "+" for positive values.
     * Null for trotting races.
     */
    private val jockeyAllowance: String?
        get() = if (runner.race?.isTrottingRace == true)
            /**
             * Trotting races never show an allowance, even when the runner has one.
             */
            null
        else runner.jockeyAllowance?.let {
            // Example: "1.5" becomes " (+1.5)", "-2" gives " (-2)" and "0" gives " (0)"; a
            // non-numeric value throws NumberFormatException.
            val sign = if (it.toDouble() > 0.0) "+" else ""
            " (${sign}$it)"
        }

    /**
     * Recover a formatted jockey with its allowance, followed by the trainer name
     */
    fun getJockeySpan(context: Context): Spannable {
        val secondClr = R.color.ptGray3
        val firstColor = R.color.ptGray1

        // Output order: the jockey, the bold allowance, a gray bullet separator, then the trainer
        // name.
        return SpannableSBuilder(context, firstColor)
            .addSpan(RunnerUtils.getJockeySpan( context, runner, firstColor, ""))
            .bold(jockeyAllowance)
            .bold(SpannableElement(" \u2022 ", secondClr))
            .normal(runner.trainerName)
            .build()
    }

    /**
     * Return a formatted value
     */
    fun formatValue(value: String, label: String, context: Context): Spannable {
        // Example: value "12" with label "km" gives a bold "12" followed by a gray " km".
        return SpannableSBuilder(context, R.color.ptBlack)
            .bold(value)
            .normal(SpannableElement(" $label", R.color.ptGray1))
            .build()
    }
}
