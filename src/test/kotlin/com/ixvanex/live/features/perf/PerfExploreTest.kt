package com.ixvanex.live.features.perf

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.host.Host
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1400dp")
class PerfExploreTest {
    private fun shot(activity: Activity, name: String) {
        val root = activity.window.decorView
        println("== $name (${activity.javaClass.simpleName})")
        Host.texts(root).forEach { println("  T: $it") }
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("/tmp/rtperf-screens/$name.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun dump(v: View, ind: String = "") {
        if (v.visibility == View.GONE) return
        val name = try { v.resources.getResourceEntryName(v.id) } catch (e: Exception) { "" }
        println("DUMP $ind${v.javaClass.simpleName} $name ${v.left},${v.top} ${v.width}x${v.height} ${(v as? TextView)?.text ?: ""}")
        if (v is ViewGroup) (0 until v.childCount).forEach { dump(v.getChildAt(it), "$ind  ") }
    }

    private fun find(v: View, text: String): View? = when {
        !v.isShown -> null
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    private fun tap(activity: Activity, text: String) {
        var v: View? = find(activity.window.decorView, text) ?: error("no '$text'")
        while (v != null && !v.hasOnClickListeners() && !v.isClickable) v = v.parent as? View
        v!!.performClick()
        Host.settle(3000)
    }

    private fun next(): Activity? {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return null
        @Suppress("UNCHECKED_CAST")
        val a = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        Host.settle(3000)
        return a
    }

    @Test
    fun explore() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("OnboardingPrefs", Context.MODE_PRIVATE).edit().putBoolean("ShowOnboarding", false).commit()
        val activity = Host.launch()
        tap(activity, "PRIX DE NORMANDIE")
        shot(activity, "race1002")
        tap(activity, "HERMINE BLEUE")
        shot(activity, "perf")
        dump(activity.window.decorView)
        tap(activity, "1 victoire")
        shot(activity, "perf-wins")
        tap(activity, "3 courses")
        tap(activity, "ENGHIEN")
        shot(activity, "detail")
        val rv = activity.findViewById<RecyclerView>(com.ixvanex.live.R.id.perf_detail_recycler_view)
        rv.scrollToPosition(rv.adapter!!.itemCount - 1)
        Host.settle(1000)
        shot(activity, "detail-end")
        tap(activity, "Débloquer avec une vidéo")
        Host.settle(2000)
        rv.scrollToPosition(rv.adapter!!.itemCount - 1)
        Host.settle(1000)
        shot(activity, "detail-unlocked")
        tap(activity, "LUNA ROSSA")
        val cold = next()!!
        shot(cold, "cold"); dump(cold.window.decorView)
        tap(cold, "ENGHIEN")
        shot(cold, "cold-detail")
        activity.onBackPressed(); Host.settle(1000)
        activity.onBackPressed(); Host.settle(1000)
        shot(activity, "back")
        tap(activity, "IRIS DU MOULIN")
        tap(activity, "J. MARCHAL")
        val person = next()!!
        shot(person, "person")
        dump(person.window.decorView)
        val past = person.findViewById<RecyclerView>(com.ixvanex.live.R.id.past_races_list)
        println("PAST ${past.adapter?.itemCount}")
        past.scrollBy(0, 100000)
        Host.settle(3000)
        println("PAST2 ${past.adapter?.itemCount}")
    }
}
