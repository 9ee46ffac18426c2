package com.ixvanex.live.features.main

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.ixvanex.live.R
import com.ixvanex.live.features.daytab.DatePickerDialogFragment
import com.ixvanex.live.features.daytab.DayTabFragment
import com.ixvanex.live.features.lists.meeting.MeetingListFragment
import com.ixvanex.live.features.lists.race.RaceListFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.host.Host
import java.io.File
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class HomeExploreTest {
    var n = 0
    private fun shot(a: android.app.Activity) {
        val root = a.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/home-${++n}.png"); file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
    private fun rows(rv: RecyclerView): List<List<String>> = (0 until rv.childCount).map { Host.texts(rv.getChildAt(it)) }
    private fun <T : Fragment> find(f: Fragment, c: Class<T>, day: String): T? {
        f.childFragmentManager.fragments.forEach {
            if (c.isInstance(it) && (it.arguments?.getString("ARGS_DAY") == day)) return c.cast(it)
            find(it, c, day)?.let { r -> return r }
        }
        return null
    }

    @Test
    fun explore() {
        RuntimeEnvironment.getApplication().getSharedPreferences("OnboardingPrefs", Context.MODE_PRIVATE).edit().putBoolean("ShowOnboarding", false).commit()
        val activity = Host.launch() as FragmentActivity
        Host.settle(2000)
        val nav = activity.supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment
        val main = nav.childFragmentManager.fragments.first { it is MainFragment } as MainFragment
        shot(activity)
        val today = find(main, RaceListFragment::class.java, "TODAY")!!
        val rv = today.view!!.findViewById<RecyclerView>(R.id.race_list_fragment_recycler_view)
        println("TODAY rows: " + rows(rv))
        // meetings
        val dayTab = find(main, DayTabFragment::class.java, "TODAY")!!
        dayTab.view!!.findViewById<View>(R.id.switch_right_button).performClick()
        Host.settle(1000); shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); Host.settle(200)
        val ml = find(main, MeetingListFragment::class.java, "TODAY")!!
        val mrv = ml.view!!.findViewById<RecyclerView>(R.id.meeting_list_fragment_recycler_view)
        println("MEETINGS rows: " + rows(mrv))
        mrv.getChildAt(0)?.performClick(); Host.settle(1000)
        println("MEETINGS expanded rows: " + rows(mrv))
        shot(activity)
        // yesterday
        val tabs = main.view!!.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout)
        tabs.getTabAt(0)!!.select(); Host.settle(1500)
        val yrv = find(main, RaceListFragment::class.java, "YESTERDAY")!!.view!!.findViewById<RecyclerView>(R.id.race_list_fragment_recycler_view)
        println("YESTERDAY rows: " + rows(yrv))
        shot(activity)
        // picked date
        tabs.getTabAt(3)!!.select(); Host.settle(500)
        val dlg = main.childFragmentManager.findFragmentByTag("dialogFragment") as DatePickerDialogFragment?
        println("DIALOG $dlg")
        val c = Calendar.getInstance(); c.add(Calendar.DAY_OF_MONTH, -20)
        dlg!!.onDateSet(null, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
        dlg.dismiss()
        Host.settle(2000)
        val crv = find(main, RaceListFragment::class.java, "CUSTOM")!!.view!!.findViewById<RecyclerView>(R.id.race_list_fragment_recycler_view)
        println("CUSTOM rows: " + rows(crv) + " selected=" + tabs.selectedTabPosition)
        shot(activity)
        val cml = find(main, MeetingListFragment::class.java, "CUSTOM")!!.view!!.findViewById<RecyclerView>(R.id.meeting_list_fragment_recycler_view)
        println("CUSTOM meetings: " + (cml.adapter?.itemCount))
        // tap
        tabs.getTabAt(1)!!.select(); Host.settle(1000)
        rv.getChildAt(0).findViewById<View>(R.id.item_race_replay_button).performClick(); Host.settle(2000)
        println("STARTED " + shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.getStringExtra("url_video"))
        rv.getChildAt(1).performClick(); Host.settle(2000)
        println("DEST " + nav.navController.currentDestination)
        shot(activity)
        Host.texts(activity.window.decorView).forEach { println("  $it") }
    }
}
