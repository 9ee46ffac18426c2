/*
 * Checks the meetings view of today's tab. The test launches home and taps switch_right_button in
 * today's DayTabFragment, then reads the items of MeetingListFragment's list. names is a lambda,
 * so every call reads the adapter again after the latest tap. Tapping a meeting's row inserts its
 * races right after it, and tapping it again removes them.
 */
package com.ixvanex.live.features.lists.meeting

import android.view.View
import com.ixvanex.live.R
import com.ixvanex.live.features.daytab.DayTabFragment
import com.ixvanex.live.features.main.Day
import com.ixvanex.live.features.main.Home
import com.ixvanex.live.features.main.Home.tap
import com.ixvanex.live.features.lists.meeting.view.MeetingItem
import com.ixvanex.live.views.RaceItem
import com.xwray.groupie.GroupAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MeetingListFragmentTest {

    @Test
    fun theMeetingsViewListsTheDaysMeetingsThatOpenOnTheirRaces() {
        val main = Home.launch()
        Home.find(main, DayTabFragment::class.java, Day.TODAY).requireView().findViewById<View>(R.id.switch_right_button).tap()
        val list = Home.list(Home.find(main, MeetingListFragment::class.java, Day.TODAY), R.id.meeting_list_fragment_recycler_view)
        // Each item must be a MeetingItem or a RaceItem. Any other item throws ClassCastException
        // in the cast.
        val names = {
            (list.adapter as GroupAdapter<*>).let { adapter -> (0 until adapter.itemCount).map { adapter.getItem(it) } }
                .map { if (it is MeetingItem) it.meeting.name else (it as RaceItem).race.name }
        }
        assertEquals(listOf("VINCENNES", "CHANTILLY"), names())
        assertTrue(Home.rows(list).first().containsAll(listOf("R1", "VINCENNES", "2 courses", "C1", "C4")))

        // VINCENNES's row shows "2 courses". The first tap expands exactly those two races under
        // it, and the second tap collapses them again.
        list.getChildAt(0).tap()
        assertEquals(listOf("VINCENNES", "PRIX DE BRETAGNE", "PRIX DE NORMANDIE", "CHANTILLY"), names())
        list.getChildAt(0).tap()
        assertEquals(listOf("VINCENNES", "CHANTILLY"), names())
    }
}
