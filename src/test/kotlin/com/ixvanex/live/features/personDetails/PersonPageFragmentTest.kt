/*
 * Tests a jockey's page opened from a runner on a horse card. It checks that the name and the run
 * count show, that the stats ring draws the places colour where expected, and that the past races
 * list pages on scrolling until a page comes back empty. The ring check draws the race bar into a
 * bitmap with native graphics and reads one pixel. That pixel's place is worked out from the bar's
 * measured width and height.
 */
package com.ixvanex.live.features.personDetails

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixvanex.live.R
import com.ixvanex.live.features.lists.runners.view.RaceBarView
import com.ixvanex.live.features.perf.Journey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.host.Host
import java.time.Duration
import kotlin.math.cos
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1400dp")
class PersonPageFragmentTest {
    @Test
    fun aJockeyOpensHisPageWhoseStatsShowAndWhoseHistoryPagesOn() {
        val activity = Journey.horseCard("IRIS DU MOULIN")
        Journey.tap(activity, "J. MARCHAL")
        val person = Journey.started() as PersonActivity
        assertNotNull(Host.find(person.window.decorView, "J. Marchal"))
        assertNotNull(Host.find(person.window.decorView, "141"))

        // 141 runs, 18 wins, 13 places: the places arc reaches (18 + 13) / 141 of the ring past
        // the wins arc, so at 60 degrees (wins end near 46) the ring shows the places colour.
        shadowOf(person.mainLooper).idleFor(Duration.ofMillis(400))
        val bar = person.findViewById<RaceBarView>(R.id.runner_racebar)
        val bitmap = Bitmap.createBitmap(bar.width, bar.height, Bitmap.Config.ARGB_8888)
        bar.draw(Canvas(bitmap))
        // The sample point is 67% of the half width from the centre; for example, a bar 300 px
        // wide gives r = 150 × 0.67 = 100.5.
        val r = bar.width / 2f * (1 - 0.33f)
        val angle = Math.toRadians(60.0)
        // Angles run clockwise from the top, so x moves right by r·sin 60° ≈ 0.866 r and y moves
        // up by r·cos 60° = 0.5 r, since screen y grows downward.
        val pixel = bitmap.getPixel((bar.width / 2f + r * sin(angle)).toInt(), (bar.height / 2f - r * cos(angle)).toInt())
        assertEquals(ContextCompat.getColor(person, R.color.ptYellowOrange), pixel)

        val history = person.findViewById<RecyclerView>(R.id.past_races_list)
        // The first page holds 50 runs; scrolling far past the end loads the next page, which adds
        // 3 for a total of 53.
        assertEquals(50, history.adapter!!.itemCount)
        history.scrollBy(0, 100_000)
        Host.settle(2500)
        assertEquals(53, history.adapter!!.itemCount)
        // Past the last run: the next page is empty, and the loading ends.
        history.scrollBy(0, 100_000)
        Host.settle(2500)
        assertEquals(53, history.adapter!!.itemCount)
        assertFalse(person.findViewById<View>(R.id.loading).isShown)
    }
}
