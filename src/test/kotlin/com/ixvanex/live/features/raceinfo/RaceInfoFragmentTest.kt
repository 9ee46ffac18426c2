package com.ixvanex.live.features.raceinfo

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ixvanex.live.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.host.Host
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
class RaceInfoFragmentTest {
    private fun shot(activity: FragmentActivity, name: String) {
        val root = activity.window.decorView
        println("== $name")
        Host.texts(root).forEach { println("  T: $it") }
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("/tmp/rt-racecard-screens/$name.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun find(v: View, text: String): View? = when {
        v is TextView && v.text.toString() == text && v.isShown -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    private fun tap(activity: FragmentActivity, text: String) {
        var v: View? = find(activity.window.decorView, text) ?: error("no $text")
        while (v != null && !v.hasOnClickListeners() && !v.isClickable) v = v.parent as? View
        v!!.performClick()
        Host.settle(1500)
    }

    private fun start(): FragmentActivity {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("OnboardingPrefs", Context.MODE_PRIVATE).edit().putBoolean("ShowOnboarding", false).commit()
        return Host.launch() as FragmentActivity
    }

    private fun dump(activity: FragmentActivity, id: Int) {
        val rv = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(id)
        val a = rv.adapter as com.xwray.groupie.GroupAdapter<*>
        println("ADAPTER ${a.itemCount} children=${rv.childCount} h=${rv.height}")
        for (i in 0 until a.itemCount) {
            val it = a.getItem(i)
            println("  " + it.javaClass.simpleName + " " + when (it) {
                is com.ixvanex.live.features.lists.runners.view.RunnerItem -> it.viewModel.runner.saddle.toString() + " " + it.viewModel.runner.horseName
                is com.ixvanex.live.features.dividendarrival.view.dividend.DividendItem -> it.toString()
                else -> ""
            })
        }
    }

    @Test
    fun explore() {
        val activity = start()
        shot(activity, "home")
        tap(activity, "PRIX DE NORMANDIE")
        Host.settle(2000)
        shot(activity, "race1002")
        dump(activity, R.id.runnerRecyclerView)
        tap(activity, "Cote PMU à 11h02")
        dump(activity, R.id.runnerRecyclerView)
        tap(activity, "N°")
        shot(activity, "race1002-saddledesc")
        tap(activity, "Pronostics")
        shot(activity, "race1002-tips")
        tap(activity, "Interviews")
        shot(activity, "race1002-interviews")
    }

    @Test
    fun explore2() {
        val activity = start()
        val app = RuntimeEnvironment.getApplication()
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("ACTION_RACE_INFO_ROUTER").putExtra("RaceInfoRouterImpl.ARGS_RACE_ID", 1001))
        Host.settle(4000)
        shot(activity, "race1001")
        dump(activity, R.id.fragment_dividend_arrival_recycler_view)
        tap(activity, "Opérateur")
        shot(activity, "race1001-opsheet")
        tap(activity, "GENYBET")
        Host.settle(1000)
        shot(activity, "race1001-genybet")
        tap(activity, "Pronostics")
        shot(activity, "race1001-tips")
    }

    @Test
    fun explore3() {
        val main = start()
        val intent = Intent(main, com.ixvanex.live.features.search.racesearch.RaceInfoActivity::class.java).putExtra("raceId", 1000).putExtra("meetingId", 100)
        val activity = org.robolectric.Robolectric.buildActivity(com.ixvanex.live.features.search.racesearch.RaceInfoActivity::class.java, intent).setup().get()
        Host.settle(4000)
        shot(activity, "race1000-search")
    }
}
