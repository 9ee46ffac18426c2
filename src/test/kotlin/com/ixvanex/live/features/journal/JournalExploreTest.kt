package com.ixvanex.live.features.journal

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ixvanex.live.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.host.Host

@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class JournalExploreTest {
    fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    fun shot(a: android.app.Activity, name: String) {
        val root = a.window.decorView
        val bitmap = android.graphics.Bitmap.createBitmap(root.width, root.height, android.graphics.Bitmap.Config.ARGB_8888)
        root.draw(android.graphics.Canvas(bitmap))
        java.io.File("/tmp/rt-journal-$name.png").outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun explore() {
        RuntimeEnvironment.getApplication().getSharedPreferences("OnboardingPrefs", Context.MODE_PRIVATE)
            .edit().putBoolean("ShowOnboarding", false).commit()
        val activity = Host.launch() as FragmentActivity
        activity.findViewById<View>(R.id.journal_fragment).performClick()
        Host.settle(3000)
        all(activity.supportFragmentManager).forEach { println("F: " + it.javaClass.simpleName + " " + it.isResumed) }
        println("T: " + Host.texts(activity.window.decorView))
        val news = all(activity.supportFragmentManager).first { it is com.ixvanex.live.features.journal.newspaper.newspaper.NewspaperFragment }
        val vp = news.requireView().findViewById<ViewPager2>(R.id.viewPager)
        for (i in 1..0) {
            val tabs = news.requireView().findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout)
            if (i == 2) vp.setCurrentItem(i, false) else tabs.getTabAt(i)!!.view.performClick()
            Host.settle(4000)
            println("TAB $i: " + Host.texts(activity.window.decorView))
            all(activity.supportFragmentManager).forEach { f -> println("  F: " + f.javaClass.simpleName + " res=" + f.isResumed + " shown=" + f.view?.isShown + " rv=" + f.view?.findViewById<RecyclerView>(R.id.recyclerView)?.let { it.adapter?.itemCount.toString() + "/" + it.childCount + " h=" + it.height + " lr=" + it.isLayoutRequested + " att=" + it.isAttachedToWindow + " root lr=" + it.rootView.isLayoutRequested }) }
            shot(activity, "tab$i")
            all(activity.supportFragmentManager).filter { it.isResumed && it.view?.findViewById<View>(R.id.loaderView) != null }.forEach { f ->
                var v: View = f.requireView().findViewById(R.id.recyclerView)
                while (true) { println("    " + v.javaClass.simpleName + " lr=" + v.isLayoutRequested + " h=" + v.height + " mh=" + v.measuredHeight); v = (v.parent as? View) ?: break; if (v is ViewPager2) break }
            }
        }

        val daily = all(activity.supportFragmentManager).first { it is com.ixvanex.live.features.journal.newspaper.newspaper.DailyFragment && it.isResumed }
        shot(activity, "daily")
        all(activity.supportFragmentManager).forEach { f -> println("  F: " + f.javaClass.simpleName + " res=" + f.isResumed + " shown=" + f.view?.isShown + " rv=" + f.view?.findViewById<RecyclerView>(R.id.recyclerView)?.let { it.adapter?.itemCount.toString() + "/" + it.childCount + " h=" + it.height }) }
        val rv = daily.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        println("rv count " + rv.adapter?.itemCount + " children " + rv.childCount + " h=" + rv.height + " root h=" + daily.requireView().height + " vp h=" + vp.height)
        var v: View = rv
        while (v.parent is View) { v = v.parent as View; println("  parent " + v.javaClass.simpleName + " h=" + v.height + " shown=" + v.isShown) }
        (rv.parent as android.view.ViewGroup).let { g -> (0 until g.childCount).forEach { val c = g.getChildAt(it); println("  sib " + c.javaClass.simpleName + " " + c.height + " " + c.visibility) } }
        rv.getChildAt(0).findViewById<View>(R.id.imageLayout).performClick()
        Host.settle(3000)
        shot(activity, "detail")
        println("DETAIL: " + Host.texts(activity.window.decorView))
        activity.findViewById<View>(R.id.downloadLayout).performClick()
        Host.settle(3000)
        val top = Host.follow()
        println("TOP " + top.javaClass.simpleName + " " + Host.texts(top.window.decorView))
        shot(top, "reader")
        println("FILES " + activity.getExternalFilesDir(null)!!.walkTopDown().map { it.path }.toList())
        println("PREFS " + activity.getSharedPreferences("shared_prefs", 0).all + activity.getSharedPreferences("catalog_prefs", 0).all.keys)
        top.onBackPressed()
        val back = Host.follow()
        println("BACK " + back.javaClass.simpleName + " " + Host.texts(back.window.decorView))
        shot(back, "back")
        val jvp = all(activity.supportFragmentManager).first { it is JournalFragment }.requireView().findViewById<ViewPager2>(R.id.viewPager)
        jvp.setCurrentItem(1, false)
        Host.settle(2000)
        println("DOWNLOADS " + Host.texts(activity.window.decorView))
        shot(activity, "downloads")
    }
}
