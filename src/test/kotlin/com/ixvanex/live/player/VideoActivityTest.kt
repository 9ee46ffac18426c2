package com.ixvanex.live.player

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.tabs.TabLayout
import com.ixvanex.live.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.host.Host

@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class VideoActivityTest {
    fun find(v: View, id: Int): List<View> = (if (v.id == id && v.isShown) listOf(v) else emptyList()) +
        if (v is ViewGroup) (0 until v.childCount).flatMap { find(v.getChildAt(it), id) } else emptyList()

    @Test
    fun explore() {
        RuntimeEnvironment.getApplication().getSharedPreferences("OnboardingPrefs", Context.MODE_PRIVATE)
            .edit().putBoolean("ShowOnboarding", false).commit()
        println("now=" + System.currentTimeMillis())
        val activity = Host.launch() as FragmentActivity
        activity.findViewById<TabLayout>(R.id.tab_layout).getTabAt(0)!!.select()
        Host.settle(4000)
        val vp = activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.main_fragment_view_pager)
        println("vp current=" + vp.currentItem)
        val root2 = activity.window.decorView
        val bm = android.graphics.Bitmap.createBitmap(root2.width, root2.height, android.graphics.Bitmap.Config.ARGB_8888)
        root2.draw(android.graphics.Canvas(bm))
        java.io.File("/tmp/rt-search-yesterday.png").outputStream().use { bm.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        val buttons = find(activity.window.decorView, R.id.item_race_replay_button)
        println("replay buttons=" + buttons.size)
        Host.texts(activity.window.decorView).forEach { println("  T: $it") }
        val all = mutableListOf<View>(); fun walk(v: View) { if (v.visibility != View.VISIBLE) return; if (v.id == R.id.item_race_replay_button) all += v; if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) } }
        walk(activity.window.decorView); all.forEach { var p: View = it; repeat(4) { p = p.parent as View }; println("  R: " + Host.texts(p) + " " + it.visibility) }; println("all replay=" + all.map { it.visibility.toString() + "/" + it.isShown })
        buttons.first().performClick(); Host.settle(1000)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        println("intent=" + intent?.component?.className + " url=" + intent?.getStringExtra("url_video"))
        val c = Robolectric.buildActivity(VideoActivity::class.java, intent).setup()
        Host.settle(1000)
        val pv = c.get().findViewById<PlayerView>(R.id.player_view)
        println("player=" + pv.player + " uri=" + pv.player?.currentMediaItem?.localConfiguration?.uri + " state=" + pv.player?.playbackState + " err=" + pv.player?.playerError)
    }
}
