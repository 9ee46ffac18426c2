/*
 * Binds one race of a horizontal timeline row. It shows the race number and formatted hour, then
 * colours both labels and the middle point by comparing this race with the next race. It hides the
 * connecting line on the outer side of the first and last items. Every input comes from the
 * TimelineData given at construction, except the adapter position, which decides the line sides.
 * Event races also get a badge behind their number.
 */
package com.ixvanex.live.features.lists.meeting.view.timeline

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.ixvanex.live.R
import com.ixvanex.live.databinding.GroupieItemTimelineBinding
import com.ixvanex.live.models.RaceLiveStatus
import com.xwray.groupie.viewbinding.BindableItem

class TimelineItem(private val data: TimelineData) :
    BindableItem<GroupieItemTimelineBinding>() {
    /**
     * Colour rules, by race number compared with the next race. With next race 3 of 5, races 1 and
     * 2 are grey with the danger point, race 3 is black with the success point, and races 4 and 5
     * are black with the default point. A race at or after the next one that is cancelled or in AN
     * status is grey with the danger point. With no next race, every item is grey with the danger
     * point. Only canceled == false counts as not cancelled, so any other value takes the
     * cancelled branch.
     */
    override fun bind(binding: GroupieItemTimelineBinding, position: Int) {
        val root: ConstraintLayout = binding.root
        val timelineData = data
        val race = timelineData.race
        val nextRace = timelineData.nextRace
        // raceCount must match the number of items in the adapter, because the last-item test
        // below compares it with the adapter position.
        val raceCount = timelineData.raceCount

        binding.apply {
            timelineItemTop.text = root.resources
                .getString(R.string.timeline_view_label_race_name, race.number)
            timelineItemBottom.text = race.getFormattedHour()

            // Race at or after the next race
            if (nextRace != null && race.number >= nextRace.number) {
                // Race not canceled
                if (race.canceled == false &&
                    race.raceStatus != RaceLiveStatus.AN
                ) {
                    // Race after the next race
                    if (race.number > nextRace.number) {
                        // Number
                        timelineItemTop.setTextColor(
                            ContextCompat.getColor(root.context, R.color.ptBlack)
                        )

                        // Hour
                        timelineItemBottom.setTextColor(
                            ContextCompat.getColor(root.context, R.color.ptBlack)
                        )

                        // Point
                        timelineItemMiddle.setBackgroundResource(R.drawable.timeline_point_default)
                    }

                    // The next race itself
                    else {
                        // Number
                        timelineItemTop.setTextColor(
                            ContextCompat.getColor(root.context, R.color.ptBlack)
                        )

                        // Hour
                        timelineItemBottom.setTextColor(
                            ContextCompat.getColor(root.context, R.color.ptBlack)
                        )

                        // Point
                        timelineItemMiddle.setBackgroundResource(R.drawable.timeline_point_success)
                    }
                }

                // Race canceled
                else {
                    // Number
                    timelineItemTop.setTextColor(
                        ContextCompat.getColor(root.context, R.color.ptGray3)
                    )

                    // Hour
                    timelineItemBottom.setTextColor(
                        ContextCompat.getColor(root.context, R.color.ptGray3)
                    )

                    // Point
                    timelineItemMiddle.setBackgroundResource(R.drawable.timeline_point_danger)
                }
            }

            // Race before the next race, or no next race
            else {
                // Number
                timelineItemTop.setTextColor(
                    ContextCompat.getColor(root.context, R.color.ptGray3)
                )

                // Hour
                timelineItemBottom.setTextColor(
                    ContextCompat.getColor(root.context, R.color.ptGray3)
                )

                // Point
                timelineItemMiddle.setBackgroundResource(R.drawable.timeline_point_danger)
            }

            // Lines
            // First race item
            if (position == 0) {
                // Left
                timelineItemLineLeft.visibility = View.INVISIBLE

                // Right
                timelineItemLineRight.visibility = View.VISIBLE
            }

            // Last race item
            else if (position == raceCount - 1) {
                // Right
                timelineItemLineRight.visibility = View.INVISIBLE

                // Left
                timelineItemLineLeft.visibility = View.VISIBLE
            }

            // Other race items (middle)
            else {
                // Right and left
                timelineItemLineRight.visibility = View.VISIBLE
                // Middle items keep both lines so neighbouring points join. Position 0 is tested
                // before the last index, so a single-race list keeps its right line and hides only
                // the left one; with 5 races, position 4 hides the right line.
                timelineItemLineLeft.visibility = View.VISIBLE
            }

            // Event races draw their number on a badge background in the white semibold text
            // style.
            if (race.isEventRace) {
                timelineItemTop.background = ContextCompat.getDrawable(
                    root.context,
                    R.drawable.bg_event_race_number
                )
                TextViewCompat.setTextAppearance(timelineItemTop, R.style.PT_10_SemiBold_White)
            } else {
                // Views can be rebound for a different race, so clearing the background stops an
                // earlier event race's badge from staying on a plain race.
                timelineItemTop.background = null
            }
        }
    }

    /**
     * Groupie inflates the layout from getLayout and passes the view here to build the binding
     * that bind receives.
     */
    override fun initializeViewBinding(view: View): GroupieItemTimelineBinding =
        GroupieItemTimelineBinding.bind(view)

    override fun getLayout(): Int = R.layout.groupie_item_timeline
}
