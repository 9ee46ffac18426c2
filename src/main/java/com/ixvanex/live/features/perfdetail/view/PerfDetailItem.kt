/*
 * Groupie list row showing one runner's result in a performance table, with a trot or galop column
 * set that matches the header row. Construction reads the configured operators from the global
 * store and keeps them sorted, so the store must be loaded before any row is created. On bind, the
 * row wires a click that opens PerfActivity for the runner's horse and paints alternating
 * background stripes. It then fills the shared rank, horse and jockey fields, hands off to the
 * trot or galop setup, and finally tints every text field with the colour of the given
 * RunnerPerfType.
 */
package com.ixvanex.live.features.perfdetail.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import com.ixvanex.live.R
import com.ixvanex.live.databinding.GroupieItemPerfDetailsBinding
import com.ixvanex.live.extensions.toOptimizedString
import com.ixvanex.live.features.perf.PerfActivity
import com.ixvanex.live.features.perfdetail.RunnerPerfType
import com.ixvanex.live.models.Operator
import com.ixvanex.live.models.RaceDiscipline
import com.ixvanex.live.models.Runner
import com.ixvanex.live.models.RunnersOdds
import com.ixvanex.live.models.bindings.RunnerIncidentBinding
import com.ixvanex.live.store
import com.xwray.groupie.viewbinding.BindableItem

class PerfDetailItem(
    private val context: Context,
    private val discipline: RaceDiscipline,
    val runner: Runner,
    val runnersOdds: RunnersOdds?,
    private val type: RunnerPerfType,
    private val enableHorseClick: Boolean
) : BindableItem<GroupieItemPerfDetailsBinding>() {
    /**
     * Maps operator labels to their order value in ascending order; toMap keeps that order because
     * it builds a LinkedHashMap.
     */
    val data: Map<String, Int>
    /**
     * Both setup methods compare this against the PMU label to choose whose odds are displayed.
     */
    val first: String

    /**
     * Requires the configured operators to be loaded. Both !! throw otherwise; an empty map has no
     * first operator.
     */
    init {
        // Operators sorted by their configured order; the first one decides which odds are shown
        val operators = store.state.configurationState.operators.item!!.operators!!
        // For example, entries X to 2 and Y to 1 come out ordered Y then X, so first is Y.
        data = operators.toList().sortedBy { (_, value) -> value }.toMap()
        first = data.keys.firstOrNull() ?: ""
    }

    override fun bind(binding: GroupieItemPerfDetailsBinding, position: Int) {
        // Both branches open the same PerfActivity screen and forward enableHorseClick to it; they
        // differ only in how the transition is animated.
        if (enableHorseClick) {
            with(binding.root) {
                setOnClickListener {
                    // For a runner with no race id the click does nothing; a missing arrival is
                    // passed as an empty string.
                    runner.raceId?.also { raceId ->
                        context.also {
                            val intent = PerfActivity.createIntent(
                                context,
                                runner.retrieveHorseId(),
                                raceId,
                                runner.race?.arrival ?: "",
                                enableHorseClick
                            )
                            context.startActivity(intent)
                        }
                    }
                }
            }
        } else {
            with(binding.root) {
                setOnClickListener {
                    runner.raceId?.also { raceId ->
                        context.also {
                            val intent = PerfActivity.createIntent(
                                context,
                                runner.retrieveHorseId(),
                                raceId,
                                runner.race?.arrival ?: "",
                                enableHorseClick
                            )
                            // The default animation is suppressed here and replaced below by a
                            // slide from the right, which can only be applied when the context is
                            // an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                            context.startActivity(intent)
                            if (context is Activity) {
                                (context as Activity).overridePendingTransition(
                                    R.anim.enter_from_right,
                                    R.anim.exit_to_left
                                )
                            }
                        }
                    }
                }
            }
        }
        // Even positions get white and odd ones gray-blue, so rows 0, 1 and 2 come out white,
        // gray-blue, white.
        val color = if (position % 2 == 0)
            ContextCompat.getColor(context, R.color.ptWhite)
        else
            ContextCompat.getColor(context, R.color.ptGrayBlue)
        binding.root.setBackgroundColor(color)
        with(binding) {
            // The returned pair carries both the label and its text size, so a text incident label
            // can be drawn smaller than a numeric rank.
            getRankingAndSize(runner).also { rank.text = it.first; rank.textSize = it.second }
            horse.text = runner.horseName
            jokey.text = runner.jockeyName
            if (discipline == RaceDiscipline.Trot) {
                setupItemForTrot(binding)
            } else {
                setupItemForGalop(binding)
            }
        }
        setColor(binding, type)
    }

    private fun setupItemForTrot(binding: GroupieItemPerfDetailsBinding) {
        with(binding) {
            galopGroup.visibility = View.GONE
            trotGroup.visibility = View.VISIBLE

            shoes.text = runner.shoeingLabel ?: "-"

            sexAge.text = runner.sex + runner.age
            saddle.text = getHorseNumber()

            distanceTrot.text = runner.distance?.toString() ?: "-"
            redKm.text = runner.formattedRedKm ?: "-"

            // Any first operator other than PMU, including the empty fallback, uses the PMUfr
            // odds; a missing odds set, operator entry or runner odd shows "-".
            if (first == Operator.PMU.label) {
                oddTrot.text = runnersOdds?.getOddsFor(Operator.PMU.label)?.getRunnerOdd(runner)?.computedLiveOdd ?: "-"
            } else {
                oddTrot.text = runnersOdds?.getOddsFor(Operator.PMUfr.label)?.getRunnerOdd(runner)?.computedLiveOdd ?: "-"
            }
        }
    }

    private fun setupItemForGalop(binding: GroupieItemPerfDetailsBinding) {
        with(binding) {
            galopGroup.visibility = View.VISIBLE
            trotGroup.visibility = View.GONE

            blinker.text = runner.blinkerLabel ?: "-"

            // The winner (ranking 1) shows its chrono; every other runner shows its margin.
            distance.text = if (runner.ranking == 1) runner.chrono ?: "-" else runner.margin ?: "-"
            handicap.text = runner.handicapRatingKg?.toOptimizedString() ?: "-"
            // A draw of 0 counts as no draw and shows "-"; any other value is wrapped in
            // parentheses, so 4 gives "(4)".
            draw.text = if (runner.draw != 0) "(" + runner.draw + ")" else "-"
            weight.text = runner.weightKg?.toOptimizedString() ?: "-"

            if (first == Operator.PMU.label) {
                odd.text = runnersOdds?.getOddsFor(Operator.PMU.label)?.getRunnerOdd(runner)?.computedLiveOdd ?: "-"
            } else {
                odd.text = runnersOdds?.getOddsFor(Operator.PMUfr.label)?.getRunnerOdd(runner)?.computedLiveOdd ?: "-"
            }
        }
    }

    private fun setColor(binding: GroupieItemPerfDetailsBinding, type: RunnerPerfType) {
        // Tints the fields of both column groups, hidden ones included, so the colour is right
        // whichever group bind made visible.
        ContextCompat.getColor(context, type.color).also {
            with(binding) {
                rank.setTextColor(it)
                horse.setTextColor(it)
                jokey.setTextColor(it)

                blinker.setTextColor(it)
                distance.setTextColor(it)
                handicap.setTextColor(it)
                draw.setTextColor(it)
                weight.setTextColor(it)
                odd.setTextColor(it)

                shoes.setTextColor(it)
                distanceTrot.setTextColor(it)
                sexAge.setTextColor(it)
                saddle.setTextColor(it)
                redKm.setTextColor(it)
                oddTrot.setTextColor(it)
            }
        }
    }

    /**
     * Autostart races outside the "FR" country show the draw, and a missing meeting also counts as
     * not "FR". All other runners, and runners with no race, show the saddle number. For example,
     * an autostart race with country "BE" and draw 3 gives "(3)".
     */
    private fun getHorseNumber(): String =
        runner.race?.let { race ->
            if (race.autostart && (runner.meeting?.country != "FR")) {
                "(" + runner.draw + ")"
            } else {
                "(" + runner.saddle + ")"
            }
        } ?: "(" + runner.saddle + ")"

    /**
     * Works through three cases: a ranking gives its number at 15 sp; no ranking but an incident
     * label gives that label at 10 sp; neither gives "0" at 15 sp.
     */
    private fun getRankingAndSize(runner: Runner): Pair<String, Float> {
        val incident = RunnerIncidentBinding.getBindingFor(context, runner)

        val pair = runner.ranking?.let {
            it.toString() to 15f
        } ?: run {
            incident?.let {
                it to 10f
            } ?: run {
                "0" to 15f
            }
        }
        return pair
    }

    override fun getLayout(): Int = R.layout.groupie_item_perf_details
    override fun initializeViewBinding(view: View): GroupieItemPerfDetailsBinding =
        GroupieItemPerfDetailsBinding.bind(view)
}
