/*
 * Walks from a horse card to a run's detail and checks that the runner comment sits behind a lock
 * until the rewarded-video button is tapped, after which the lock hides and the comment text
 * shows.
 */
package com.ixvanex.live.features.perfdetail

import android.view.View
import com.ixvanex.live.R
import com.ixvanex.live.features.perf.Journey
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.host.Host

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class PerfDetailFragmentTest {
    @Test
    fun theRunnerCommentStaysLockedUntilARewardedAdIsWatched() {
        val activity = Journey.horseCard()
        // Tapping the row showing ENGHIEN opens that run's detail.
        Journey.tap(activity, "ENGHIEN")
        val lock = activity.findViewById<View>(R.id.layout)
        assertTrue(lock.isShown)

        Journey.tap(activity, "Débloquer avec une vidéo")
        assertFalse(activity.findViewById<View>(R.id.layout).isShown)
        assertTrue(Host.find(activity.window.decorView, "Bien placée au second échelon, elle a fini fort sans pouvoir rejoindre la gagnante.") != null)
    }
}
