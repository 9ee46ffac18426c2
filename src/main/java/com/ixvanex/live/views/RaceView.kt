/*
 * Fills one race row from a Race, its Meeting, a favorite flag and an optional replay, choosing
 * which status, time, condition and arrival views show and in what color. Constructing the view
 * inflates its binding and sets a white background; setup then writes most fields on every call,
 * so it may be called again. Visibility and colors come first from the race's cancel flag and live
 * status, and then the RaceStatus NEXT case overrides the status bar and the time color. Races
 * without operator data skip the status logic entirely.
 */
package com.ixvanex.live.views

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import com.ixvanex.live.R
import com.ixvanex.live.databinding.ViewRaceBinding
import com.ixvanex.live.extensions.SpannableElement
import com.ixvanex.live.extensions.SpannableSBuilder
import com.ixvanex.live.models.Meeting
import com.ixvanex.live.models.Race
import com.ixvanex.live.models.RaceLiveStatus
import com.ixvanex.live.models.RaceVideoReplay

/**
 * Takes a non-null AttributeSet, so it is built with layout attributes rather than from code with
 * only a Context.
 */
class RaceView(
    context: Context, attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    private var _binding: ViewRaceBinding? = null
    /**
     * Throws if read before init assigns the binding; nothing shown resets it, so it stays
     * non-null afterward.
     */
    val binding get() = _binding!!

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.ptWhite))
        _binding = ViewRaceBinding.inflate(LayoutInflater.from(context), this)
    }

    fun setup(race: Race,
              raceStatus: RaceStatus,
              meeting: Meeting?,
              hasFavorite: Boolean,
              replay: RaceVideoReplay?,
              replayCb: (RaceVideoReplay) -> Unit) {
        binding.raceItemMeetingNumber.text = resources.getString(R.string.meeting_pmu_number, meeting?.pmuNumber)
        binding.itemMeetingName.text = meeting?.name?.uppercase()
        binding.itemRaceName.text = race.name
        binding.raceItemRaceNumber.text = resources.getString(R.string.timeline_view_label_race_name, race.number)
        binding.favoriteImageView.visibility = if (hasFavorite) VISIBLE else INVISIBLE
        // Both branches set the background and the text appearance, so an event race style left by
        // an earlier setup call is cleared for a normal race.
        if (race.isEventRace) {
            binding.raceItemRaceNumber.background = ContextCompat.getDrawable(context, R.drawable.bg_event_race_number)
            TextViewCompat.setTextAppearance(binding.raceItemRaceNumber, R.style.PT_15_SemiBold_White)
        } else {
            binding.raceItemRaceNumber.background = null
            TextViewCompat.setTextAppearance(binding.raceItemRaceNumber, R.style.PT_15)
        }
        binding.itemRaceTime.text = race.getFormattedHour()

        val arrivalInfo = race.getFormattedArrival(context)
        // With no arrival text, the condition is shown instead; with arrival text the condition is
        // gone. The arrival view's own visibility is left to the status branches below.
        if (arrivalInfo.isNullOrEmpty()) {
            binding.itemRaceArrival.text = null
            binding.itemRaceCondition.text = race.getCondition(context)
            binding.itemRaceCondition.isVisible = true
        } else {
            binding.itemRaceArrival.text = race.getFormattedArrival(context)
            binding.itemRaceCondition.isVisible = false
        }

        binding.itemRaceNonpartant.text = getColoredFormattedNonRunners(race)

        // Without operator data, setup stops here once the replay button is set. Operator, status
        // and visibility views then keep the state they already had.
        if (race.operatorData.isNullOrEmpty()) {
            binding.itemRaceReplayButton.isVisible = replay != null
            binding.itemRaceReplayButton.setOnClickListener { if (replay != null) replayCb(replay) }
            return
        }

        binding.itemOperatorView.setData(race.operatorData, race.allowedOperators)

        // Falls back to UNKNOWN's long description when the race has no status; the canceled
        // branch below overwrites this text.
        binding.itemRaceEnqueteStatus.text = binding.itemRaceEnqueteStatus.resources.getString(race.raceStatus?.descriptionResId ?: RaceLiveStatus.UNKNOWN.longDescriptionResId)

        // Cancellation wins over any live status. A passed race shows its arrival and keeps the
        // condition's space with INVISIBLE; an upcoming one shows the condition instead. The
        // status bar and status text are red.
        if (race.canceled) {
            if (race.isPassed) {
                binding.itemRaceCondition.isInvisible = true
                binding.itemRaceArrival.isVisible = true
            } else {
                binding.itemRaceCondition.isVisible = true
                binding.itemRaceArrival.isInvisible = true
            }
            binding.itemRaceStatus.isVisible = true
            binding.itemRaceTime.isGone = true
            binding.itemRaceEnqueteStatus.isVisible = true
            binding.itemRacePlaceholder1.isVisible = true
            binding.itemRaceEnqueteStatus.setTextColor(ContextCompat.getColor(context, R.color.ptRed))
            binding.itemRaceStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.ptRed))
            binding.itemRaceEnqueteStatus.text = resources.getString(R.string.race_live_status_annulee)
        } else {
            when (race.raceStatus) {
                // These statuses get the same layout and red colors as a canceled race but keep
                // the status text set above.
                RaceLiveStatus.PHO, RaceLiveStatus.AP, RaceLiveStatus.ENQ, RaceLiveStatus.APV,
                RaceLiveStatus.PHOENQ, RaceLiveStatus.AD, RaceLiveStatus.AN, RaceLiveStatus.ARR -> {
                    if (race.isPassed) {
                        binding.itemRaceCondition.isInvisible = true
                        binding.itemRaceArrival.isVisible = true
                    } else {
                        binding.itemRaceCondition.isVisible = true
                        binding.itemRaceArrival.isInvisible = true
                    }
                    binding.itemRaceStatus.isVisible = true
                    binding.itemRaceTime.isGone = true
                    binding.itemRaceEnqueteStatus.isVisible = true
                    binding.itemRacePlaceholder1.isVisible = true
                    binding.itemRaceEnqueteStatus.setTextColor(ContextCompat.getColor(context, R.color.ptRed))
                    binding.itemRaceStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.ptRed))
                }

                // PRG is the only case that shows the race time in green and hides the status text
                // and placeholder.
                RaceLiveStatus.PRG -> {
                    binding.itemRaceStatus.isVisible = true
                    binding.itemRaceTime.isVisible = true
                    binding.itemRaceCondition.isVisible = true
                    binding.itemRaceEnqueteStatus.isGone = true
                    binding.itemRacePlaceholder1.isGone = true
                    binding.itemRaceArrival.isInvisible = true
                    binding.itemRaceStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.ptGreen))
                    binding.itemRaceTime.setTextColor(ContextCompat.getColor(context, R.color.ptGreen))
                }

                // IMM and the EC/FXD branch below set identical views: time hidden, condition and
                // status text shown, status text and bar green.
                RaceLiveStatus.IMM -> {
                    binding.itemRaceStatus.isVisible = true
                    binding.itemRaceTime.isGone = true
                    binding.itemRaceCondition.isVisible = true
                    binding.itemRaceEnqueteStatus.isVisible = true
                    binding.itemRacePlaceholder1.isGone = true
                    binding.itemRaceArrival.isInvisible = true
                    binding.itemRaceEnqueteStatus.setTextColor(ContextCompat.getColor(context, R.color.ptGreen))
                    binding.itemRaceStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.ptGreen))
                }

                RaceLiveStatus.EC, RaceLiveStatus.FXD -> {
                    binding.itemRaceStatus.isVisible = true
                    binding.itemRaceTime.isGone = true
                    binding.itemRaceCondition.isVisible = true
                    binding.itemRaceEnqueteStatus.isVisible = true
                    binding.itemRacePlaceholder1.isGone = true
                    binding.itemRaceArrival.isInvisible = true
                    binding.itemRaceEnqueteStatus.setTextColor(ContextCompat.getColor(context, R.color.ptGreen))
                    binding.itemRaceStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.ptGreen))
                }

                else -> {
                    binding.itemRaceStatus.isInvisible = true
                    binding.itemRaceTime.isVisible = true
                    binding.itemRaceCondition.isVisible = true
                    binding.itemRaceEnqueteStatus.isVisible = true
                    binding.itemRacePlaceholder1.isGone = true
                    binding.itemRaceArrival.isInvisible = true
                    binding.itemRaceEnqueteStatus.setTextColor(ContextCompat.getColor(context, R.color.ptBlack))
                    binding.itemRaceStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.ptBlack))
                    binding.itemRaceTime.setTextColor(ContextCompat.getColor(context, R.color.ptBlack))
                }
            }
        }

        // Applied after the status branches so it overrides them. For example, a race with no
        // status gets a black time and an invisible bar from the else branch, and this block turns
        // both green and shows the bar. In a canceled race the red bar becomes green too.
        if (raceStatus == RaceStatus.NEXT) {
            binding.itemRaceStatus.isVisible = true
            binding.itemRaceStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.ptGreen))
            binding.itemRaceTime.setTextColor(ContextCompat.getColor(context, R.color.ptGreen))
        }


        // The listener captures this call's replay, so a later setup replaces the target; a null
        // replay hides the button and the click does nothing.
        binding.itemRaceReplayButton.isVisible = replay != null
        binding.itemRaceReplayButton.setOnClickListener { if (replay != null) replayCb(replay) }
    }

    /**
     * Colors are resource ids, defaulting to black text and gray separators. With no non-runners
     * this returns an empty Spannable. Otherwise one builder, whose separator uses separatorColor,
     * builds the entries, and that result is appended after a plain "NP : " prefix in color.
     */
    fun getColoredFormattedNonRunners(race: Race, color: Int = R.color.ptBlack, separatorColor: Int = R.color.ptGray3): Spannable {
        if (race.nonRunners.isEmpty()) return SpannableString("")

        val nonRunnerBuilder = SpannableSBuilder(context, color).setSeparator(separatorColor)
            .fonted(race.nonRunners.map { SpannableElement(it) })

        return SpannableSBuilder(context, color).normal("NP : ").addSpan(nonRunnerBuilder.build()).build()
    }
}
