/*
 * Compact card for one upcoming race: meeting number and name, race name and number, start time,
 * arrival or condition text, a favourite marker and one runner's saddle and details. The layout is
 * inflated into the view at construction, and setup must then be called to fill it. setup first
 * writes the texts, then sets visibilities from cancellation, the passed flag and the live status.
 * getColoredFormattedNonRunners builds a separate styled line listing the race's non-runners after
 * an "NP : " label.
 */
package com.ixvanex.live.views

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.ixvanex.live.R
import com.ixvanex.live.databinding.ViewNextRaceBinding
import com.ixvanex.live.extensions.SpannableElement
import com.ixvanex.live.extensions.SpannableSBuilder
import com.ixvanex.live.models.Meeting
import com.ixvanex.live.models.Race
import com.ixvanex.live.models.RaceLiveStatus
import com.ixvanex.live.models.Runner

class NextRaceView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    /**
     * Assigned in init, so reading binding through the !! getter succeeds from construction on.
     */
    private var _binding: ViewNextRaceBinding? = null
    val binding: ViewNextRaceBinding
        get() = _binding!!

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.ptWhite))
        // Passing this as parent attaches the inflated layout directly to the view.
        _binding = ViewNextRaceBinding.inflate(LayoutInflater.from(context), this)
    }

    fun setup(race: Race, runner: Runner?, meeting: Meeting?, hasFavorite: Boolean) {
        binding.raceItemMeetingNumber.text =
            resources.getString(R.string.meeting_pmu_number, meeting?.pmuNumber)
        binding.itemMeetingName.text = meeting?.name?.uppercase()
        binding.itemRaceName.text = race.name
        binding.raceItemRaceNumber.text =
            resources.getString(R.string.timeline_view_label_race_name, race.number)
        binding.favoriteImageView.visibility = if (hasFavorite) View.VISIBLE else View.INVISIBLE

        // Both branches set background and text appearance, so a reused view never keeps the
        // event-race look from an earlier race.
        if (race.isEventRace) {
            binding.raceItemRaceNumber.background =
                ContextCompat.getDrawable(context, R.drawable.bg_event_race_number)
            TextViewCompat.setTextAppearance(binding.raceItemRaceNumber, R.style.PT_15_SemiBold_White)
        }
        else {
            binding.raceItemRaceNumber.background = null
            TextViewCompat.setTextAppearance(binding.raceItemRaceNumber, R.style.PT_15)
        }

        binding.itemRaceTime.text = race.getFormattedHour()

        // A non-empty formatted arrival wins over the condition text. The status branches below
        // run afterwards and set the final visibility of both views: for example, a PRG race shows
        // the condition and hides the arrival whatever this branch chose.
        if (!race.getFormattedArrival(context).isNullOrEmpty()) {
            binding.itemRaceArrival.text = race.getFormattedArrival(context)
            binding.itemRaceCondition.visibility = View.GONE
        } else {
            binding.itemRaceArrival.text = null
            binding.itemRaceCondition.text =race.getCondition(context)
            binding.itemRaceCondition.visibility = View.VISIBLE
        }

        // With no runner the template prints "null." and runnerDetails gets null text.
        binding.runnerDetailsSaddle.text = "${runner?.saddle}."
        binding.runnerDetails.text = runner?.getNextRaceDetails(context)
        // A TextView only scrolls a marquee ellipsis while it is selected.
        binding.runnerDetails.isSelected = true

        // Canceled races and the finished statuses listed below share one rule: a passed race
        // shows the arrival, otherwise the condition, and the start time is hidden.
        if (race.canceled) {
            if (race.isPassed) {
                binding.itemRaceCondition.visibility = View.INVISIBLE
                binding.itemRaceArrival.visibility = View.VISIBLE
            }
            else {
                binding.itemRaceCondition.visibility = View.VISIBLE
                binding.itemRaceArrival.visibility = View.INVISIBLE
            }
            binding.itemRaceTime.visibility = View.GONE
        }
        else {
            when (race.raceStatus) {
                RaceLiveStatus.PHOENQ, RaceLiveStatus.ENQ, RaceLiveStatus.AD, RaceLiveStatus.AN, RaceLiveStatus.PHO, RaceLiveStatus.ARR, RaceLiveStatus.AP, RaceLiveStatus.APV -> {
                    if (race.isPassed) {
                        binding.itemRaceCondition.visibility = View.INVISIBLE
                        binding.itemRaceArrival.visibility = View.VISIBLE
                    }
                    else {
                        binding.itemRaceCondition.visibility = View.VISIBLE
                        binding.itemRaceArrival.visibility = View.INVISIBLE
                    }
                    binding.itemRaceTime.visibility = View.GONE
                }
                // PRG is the only named status that keeps the start time visible; IMM, EC and FXD
                // hide it but still show the condition.
                RaceLiveStatus.PRG -> {
                    binding.itemRaceTime.visibility = View.VISIBLE
                    binding.itemRaceCondition.visibility = View.VISIBLE
                    binding.itemRaceArrival.visibility = View.INVISIBLE
                }
                RaceLiveStatus.IMM -> {
                    binding.itemRaceTime.visibility = View.GONE
                    binding.itemRaceCondition.visibility = View.VISIBLE
                    binding.itemRaceArrival.visibility = View.INVISIBLE
                }
                RaceLiveStatus.EC,
                RaceLiveStatus.FXD-> {
                    binding.itemRaceTime.visibility = View.GONE
                    binding.itemRaceCondition.visibility = View.VISIBLE
                    binding.itemRaceArrival.visibility = View.INVISIBLE
                }
                else -> {
                    binding.itemRaceTime.visibility = View.VISIBLE
                    binding.itemRaceCondition.visibility = View.VISIBLE
                    binding.itemRaceArrival.visibility = View.INVISIBLE
                    binding.itemRaceTime.setTextColor(ContextCompat.getColor(context, R.color.ptBlack))
                }
            }
        }
    }

    fun getColoredFormattedNonRunners(
        race: Race,
        color: Int = R.color.ptBlack,
        separatorColor: Int = R.color.ptGray3
    ): Spannable {
        // No non-runners gives an empty spannable, so the "NP : " label is not shown either.
        // Otherwise the entries are first styled and joined with separatorColor, then that span is
        // appended after the "NP : " label in color; both colours are resource ids.
        return if (race.nonRunners.isEmpty()) SpannableString("")
        else {
            SpannableSBuilder(context, color)
                .setSeparator(separatorColor)
                .fonted(
                    race.nonRunners.map { SpannableElement(it) }
                )
                .build()
                .let({ noRunners ->
                    SpannableSBuilder(context, color)
                        .normal("NP : ")
                        .addSpan(noRunners)
                        .build()
                })
        }
    }
}
