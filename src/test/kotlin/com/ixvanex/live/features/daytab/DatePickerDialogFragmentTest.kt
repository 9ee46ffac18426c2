/*
 * Tests the date tab's picker dialog on the home screen, as a picked date and as a picker that
 * survives a screen rebuild. A picked date must fill the custom day's race and meeting lists. A
 * picker open during the rebuild must come back, and its cancel must return the tab bar to the tab
 * left. Both tests reach the picker by selecting tab 3, find it through the main fragment's child
 * fragment manager, and let Host.settle run the looper until the loading is done.
 */
package com.ixvanex.live.features.daytab

import android.app.DatePickerDialog
import android.content.DialogInterface
import com.google.android.material.tabs.TabLayout
import com.ixvanex.live.R
import com.ixvanex.live.features.lists.meeting.MeetingListFragment
import com.ixvanex.live.features.lists.race.RaceListFragment
import com.ixvanex.live.features.main.Day
import com.ixvanex.live.features.main.Home
import com.ixvanex.live.features.main.MainFragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.host.Host
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class DatePickerDialogFragmentTest {

    @Test
    fun aPickedDateLoadsThatDaysRacesAndMeetings() {
        val main = Home.launch()
        main.requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(3)!!.select()
        Host.settle(500)
        // The picker is found by the tag "dialogFragment" in the main fragment's child manager.
        // Either cast fails the test if that tag holds another fragment or if its dialog is not a
        // DatePickerDialog.
        val picker = (main.childFragmentManager.findFragmentByTag("dialogFragment") as DatePickerDialogFragment).dialog as DatePickerDialog
        // Calendar.add rolls the month and the year back as needed, so from the 5th of a month the
        // picked day falls in the previous month.
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -20) }
        picker.datePicker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Host.settle(2000)

        val races = Home.rows(Home.list(Home.find(main, RaceListFragment::class.java, Day.CUSTOM), R.id.race_list_fragment_recycler_view))
        // Each row is reduced to its first text that starts with "PRIX", so only race names are
        // compared, and exactly one race must be listed.
        assertEquals(listOf("PRIX DE L'OISE"), races.map { row -> row.first { it.startsWith("PRIX") } })
        val meetings = Home.list(Home.find(main, MeetingListFragment::class.java, Day.CUSTOM), R.id.meeting_list_fragment_recycler_view)
        // The custom day's meeting list must hold exactly one item for the same date.
        assertEquals(1, meetings.adapter!!.itemCount)
    }

    @Test
    fun aPickerOpenWhenTheScreenIsRebuiltComesBackAndItsCancelGoesBackToTheDayLeft() {
        val tabs = Home.launch().requireView().findViewById<TabLayout>(R.id.tab_layout)
        // Tab 1 is selected before tab 3 so that it is the day the cancel has to return to.
        tabs.getTabAt(1)!!.select()
        tabs.getTabAt(3)!!.select()
        Host.settle(500)
        // The rebuilt activity replaces Home.activity before Home.nav is read, because the old
        // activity's fragments are gone.
        Home.activity = Host.recreate() as FragmentActivity
        // single() fails the test if the rebuild leaves no MainFragment or more than one.
        val main = Home.nav.childFragmentManager.fragments.filterIsInstance<MainFragment>().single()
        // The restored picker comes first (the custom tab, selected again, may open another).
        main.childFragmentManager.fragments.filterIsInstance<DatePickerDialogFragment>().first().dialog!!.cancel()
        Host.settle(500)
        assertEquals(1, main.requireView().findViewById<TabLayout>(R.id.tab_layout).selectedTabPosition)
    }
}
