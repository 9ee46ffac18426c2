/*
 * The home tabs start on position 1. After tab 0 is selected, yesterday's RaceListFragment must
 * show exactly one laid-out row with CAGNES-SUR-MER and PRIX DE LA CROISETTE.
 */
package com.ixvanex.live.features.main

import com.google.android.material.tabs.TabLayout
import com.ixvanex.live.R
import com.ixvanex.live.features.lists.race.RaceListFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.host.Host

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MainFragmentTest {

    @Test
    fun theYesterdayTabShowsYesterdaysRaces() {
        val main = Home.launch()
        val tabs = main.requireView().findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(1, tabs.selectedTabPosition)
        tabs.getTabAt(0)!!.select()
        Host.settle(1500)
        val rows = Home.rows(Home.list(Home.find(main, RaceListFragment::class.java, Day.YESTERDAY), R.id.race_list_fragment_recycler_view))
        // Each row is reduced to the venue name and texts starting with "PRIX", so other texts
        // such as times or results do not affect the comparison.
        assertEquals(listOf(listOf("CAGNES-SUR-MER", "PRIX DE LA CROISETTE")), rows.map { row -> row.filter { it == "CAGNES-SUR-MER" || it.startsWith("PRIX") } })
    }
}
