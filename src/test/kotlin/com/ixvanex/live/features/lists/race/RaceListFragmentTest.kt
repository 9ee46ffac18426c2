/*
 * Checks today's race list in three ways: the order of its RaceItems and the first row's shown
 * texts, navigation to the race card with its raceId argument, and the replay button starting
 * VideoActivity. Every test calls todayList, which launches home afresh, so no screen state is
 * shared between tests.
 */
package com.ixvanex.live.features.lists.race

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixvanex.live.R
import com.ixvanex.live.features.main.Day
import com.ixvanex.live.features.main.Home
import com.ixvanex.live.features.main.Home.tap
import com.ixvanex.live.player.VideoActivity
import com.ixvanex.live.views.RaceItem
import com.xwray.groupie.GroupAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class RaceListFragmentTest {

    /**
     * Each call launches home again and finds the RaceListFragment of Day.TODAY.
     */
    private fun todayList(): RecyclerView = Home.list(Home.find(Home.launch(), RaceListFragment::class.java, Day.TODAY), R.id.race_list_fragment_recycler_view)

    @Test
    fun todaysTabListsTheDaysRacesInTheViewModelsOrder() {
        val list = todayList()
        val items = (list.adapter as GroupAdapter<*>).let { adapter -> (0 until adapter.itemCount).map { adapter.getItem(it) as RaceItem } }
        // Finished, then the next race, then the rest; the quinté (PRIX DE NORMANDIE) stays aside.
        assertEquals(listOf("PRIX DE BRETAGNE", "PRIX DU JOCKEY DES BOIS", "PRIX DES LILAS"), items.map { it.race.name })
        assertTrue(Home.rows(list).first().containsAll(listOf("VINCENNES", "PRIX DE BRETAGNE", "3 • 1 • 5 • 2 • 4")))
    }

    @Test
    fun tappingARaceOpensItsRaceCard() {
        // In the order checked above, the second laid-out row is PRIX DU JOCKEY DES BOIS. Its tap
        // must navigate to race_info_fragment with raceId 1003.
        todayList().getChildAt(1).tap()
        assertEquals(R.id.race_info_fragment, Home.nav.navController.currentDestination?.id)
        assertEquals(1003, Home.nav.navController.currentBackStackEntry?.arguments?.getInt("raceId"))
    }

    @Test
    fun theReplayButtonOpensTheRacesVideo() {
        todayList().getChildAt(0).findViewById<View>(R.id.item_race_replay_button).tap()
        // Robolectric's shadow application records started intents, and nextStartedActivity
        // returns and removes the oldest one.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(VideoActivity::class.java.name, started.component?.className)
        // The video url must begin with the stub.server.url system property followed by
        // "/replay?videoId=".
        assertTrue(started.getStringExtra("url_video")!!.startsWith(System.getProperty("stub.server.url") + "/replay?videoId="))
    }
}
