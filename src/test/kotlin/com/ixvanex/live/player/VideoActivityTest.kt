/*
 * Plays a finished race's replay from today's race list, checks that the player loads the URL the
 * replay service computes for it, then closes the player during a picture-in-picture switch. The
 * URL is computed just before and just after the tap because it depends on the second it is signed
 * in. The player's URI must match one of the two.
 */
package com.ixvanex.live.player

import android.view.View
import com.google.android.exoplayer2.ui.PlayerView
import com.ixvanex.live.R
import com.ixvanex.live.Sessions
import com.ixvanex.live.features.lists.race.RaceListFragment
import com.ixvanex.live.features.main.Day
import com.ixvanex.live.features.main.Home
import com.ixvanex.live.services.ReplayService
import com.ixvanex.live.store
import com.ixvanex.live.utils.GetResources
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.host.Host

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class VideoActivityTest {

    @Test
    fun finishedRacesReplayButtonPlaysTheReplayServiceUrl() {
        Sessions.newProcess()
        val today = Home.find(Home.launch(), RaceListFragment::class.java, Day.TODAY)
        // The first row is today's finished race (1001) with its replay in the data.
        val replay = store.state.mainState.racesReplays.items.getValue(1001)
        // The URL is signed to the second: the one computed at the tap is one of these two.
        val computed = { runBlocking { ReplayService.getReplayURL(replay, GetResources.getCredentialsResources(Home.activity)) } }
        val before = computed()
        Home.list(today, R.id.race_list_fragment_recycler_view).getChildAt(0).findViewById<View>(R.id.item_race_replay_button).performClick()
        // The pause lets the tap's own computation run before the second sample, so the two
        // samples bracket it.
        Thread.sleep(200)
        val after = computed()
        Host.settle(1000)

        val video = Host.follow() as VideoActivity
        val uri = video.findViewById<PlayerView>(R.id.player_view).player!!.currentMediaItem!!.localConfiguration!!.uri
        assertTrue("$uri", uri.toString() in setOf(before, after))
        // The URL is built on the server address held in the stub.server.url property, under its
        // replay path.
        assertTrue(before!!.startsWith(System.getProperty("stub.server.url") + "/replay?videoId="))

        // Closed while its switch to picture-in-picture is pending, the replay leaves quietly.
        video.findViewById<View>(R.id.pip_button).performClick()
        video.findViewById<View>(R.id.close_button).performClick()
        Host.follow()
        // The test passes if settling after the close raises nothing.
        Host.settle(3000)
    }
}
