/*
 * Custom layout that shows a list of races as a horizontal timeline. It inflates its own binding
 * and attaches a Groupie adapter with a TimelineLayoutManager. setData then rebuilds one
 * TimelineItem per race.
 */
package com.ixvanex.live.features.lists.meeting.view.timeline

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixvanex.live.databinding.ViewTimelineBinding
import com.ixvanex.live.models.Race
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder

class TimelineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    val binding = ViewTimelineBinding.inflate(LayoutInflater.from(context), this)
    private val groupAdapter = GroupAdapter<GroupieViewHolder>()

    init {
        binding.apply {
            timelineViewRecyclerView.apply {
                adapter = groupAdapter
                // No scroll flags are passed, so both default to false and the user cannot scroll
                // the timeline.
                layoutManager = TimelineLayoutManager(
                    context = context,
                    orientation = LinearLayoutManager.HORIZONTAL,
                    reverseLayout = false
                )
            }
        }
    }

    /**
     * Replaces every item at once. Each item gets the same nextRace and the full list size, so it
     * can colour itself against the next race and detect the last position. An empty list leaves
     * the timeline empty.
     */
    fun setData(races: List<Race>, nextRace: Race?) {
        groupAdapter.clear()
        groupAdapter.addAll(races.map {
            TimelineItem(
                data = TimelineData(
                    race = it,
                    nextRace = nextRace,
                    raceCount = races.size
                )
            )
        })
    }
}
