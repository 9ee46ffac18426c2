/*
 * Limits a linear layout manager so it scrolls on an axis only when that axis's flag is set. Both
 * flags default to false, so the list stays fixed unless a caller opts in.
 */
package com.ixvanex.live.features.lists.meeting.view.timeline

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class TimelineLayoutManager(
    context: Context,
    orientation: Int,
    reverseLayout: Boolean,
    private val isHorizontalScrollEnabled: Boolean = false,
    private val isVerticalScrollEnabled: Boolean = false
) : LinearLayoutManager(context, orientation, reverseLayout) {
    override fun canScrollVertically(): Boolean =
        isVerticalScrollEnabled && super.canScrollVertically()

    override fun canScrollHorizontally(): Boolean =
        isHorizontalScrollEnabled && super.canScrollHorizontally()
}
