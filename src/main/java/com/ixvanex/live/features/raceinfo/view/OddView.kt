/*
 * Draws one runner's live odd for one operator: the value, the operator logo and a favourite or
 * plain background, or an invisible slot when there is no usable odd. For the Genybet operator it
 * also shows an arrow once the race's startedRaces flag is true, and a tappable selection circle
 * otherwise. The circle's state lives in isHorseSelected, is restored from the passed selection
 * list on each such setup call, and is reported to runnerItem on each tap.
 */
package com.ixvanex.live.features.raceinfo.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.ixvanex.live.R
import com.ixvanex.live.databinding.ViewRunnerOddBinding
import com.ixvanex.live.features.lists.runners.view.RunnerItem
import com.ixvanex.live.models.OddViewOperators
import com.ixvanex.live.models.Operator
import com.ixvanex.live.models.Runner
import com.ixvanex.live.models.RunnersOdds

class OddView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    /**
     * Selection state of this view alone; every setup that installs the circle listener also
     * resets it from position, so a reused view does not carry an earlier runner's choice.
     */
    private var isHorseSelected = false

    private var _binding: ViewRunnerOddBinding? = null

    /**
     * Non-null once init has run; the getter throws if _binding is still null.
     */
    val binding get() = _binding!!

    init {
        _binding = ViewRunnerOddBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setup(
        runner: Runner,
        runnersOdds: RunnersOdds?,
        operator: OddViewOperators,
        runnerItem: RunnerItem,
        itemPosition: Int,
        position: List<Int>
    ) {
        val operatorName = operator.label
        // Missing odds data counts as not favourite, for example when runnersOdds is null.
        val isRunnerFavorite = runnersOdds?.isRunnerFavoriteFor(operatorName, runner) ?: false
        val runnerOdd = runnersOdds?.getOddsFor(operatorName)?.getRunnerOdd(runner)
        // Shown only for a running runner whose liveOdd is set and non-zero and whose
        // computedLiveOdd is set; a liveOdd of 0.0 leaves the slot invisible.
        if (runner.running && runnerOdd?.liveOdd != null && runnerOdd.computedLiveOdd != null && runnerOdd.liveOdd != 0.0) {
            binding.oddView.visibility = View.VISIBLE
            // Clears any listener left from an earlier bind; only the Genybet branch below adds
            // one back.
            binding.oddView.setOnClickListener(null)
            binding.oddView.isClickable = false
            if(operatorName == Operator.Genybet.label) {
                if(runner.race?.startedRaces == true) {
                    binding.oddArrow.visibility = View.VISIBLE
                    binding.oddCircle.visibility = View.GONE
                } else {
                    binding.oddArrow.visibility = View.GONE
                    binding.oddCircle.visibility = View.VISIBLE
                    // The bet slip knows runners by their number: the saddle, whatever the list's
                    // order (the adapter position only matches it in saddle order).
                    val runnerNumber = runner.saddle ?: itemPosition
                    // Each tap flips the circle and adds or removes the runner number on runnerItem,
                    // keeping its CTA count in step with what is drawn.
                    binding.oddView.setOnClickListener {
                        if (isHorseSelected) {
                            binding.oddCircle.setImageResource(R.drawable.ic_circle_red_empty)
                            runnerItem.removeNumberOfCTA(runnerNumber)
                            isHorseSelected = false
                        } else {
                            binding.oddCircle.setImageResource(R.drawable.ic_circle_red_full)
                            runnerItem.addNumberOfCTA(runnerNumber)
                            isHorseSelected = true
                        }
                    }
                    // position holds the selected runner numbers. Applying it after setting the
                    // listener restores the drawn state on rebind.
                    if (position.contains(runnerNumber)) {
                        isHorseSelected = true
                        binding.oddCircle.setImageResource(R.drawable.ic_circle_red_full)
                    } else {
                        isHorseSelected = false
                        binding.oddCircle.setImageResource(R.drawable.ic_circle_red_empty)
                    }
                }
            }
            binding.oddViewOddValue.text = runnerOdd.computedLiveOdd
            if (isRunnerFavorite)
                binding.oddViewBackground.background = ResourcesCompat.getDrawable(
                    context.resources,
                    R.drawable.odd_view_radius_favorite,
                    null
                )
            else
                binding.oddViewBackground.background = ResourcesCompat.getDrawable(
                    context.resources,
                    R.drawable.odds_background_shape,
                    null
                )
            binding.oddViewOperatorLogo.setImageDrawable(AppCompatResources.getDrawable(context, operator.icon))

        } else {
            // INVISIBLE rather than GONE keeps the slot's space, so rows stay aligned whether or
            // not an odd is shown.
            binding.oddView.visibility = View.INVISIBLE
        }
    }
}
