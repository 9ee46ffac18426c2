package com.ixvanex.live.features.bonuses

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixvanex.live.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.host.Host

@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class BonusesFragmentTest {
    fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    @Test
    fun explore() {
        RuntimeEnvironment.getApplication().getSharedPreferences("OnboardingPrefs", Context.MODE_PRIVATE)
            .edit().putBoolean("ShowOnboarding", false).commit()
        val activity = Host.launch() as FragmentActivity
        // home sheet
        val see = activity.window.decorView.findViewById<View>(R.id.see_all_affiliations)
        println("see=" + see + " shown=" + see?.isShown)
        see?.performClick(); Host.settle(2000)
        val main = all(activity.supportFragmentManager).first { it.javaClass.simpleName == "MainFragment" }
        val root = main.requireView().findViewById<View>(R.id.affiliation)
        println("sheet state=" + BottomSheetBehavior.from(root).state)
        Host.texts(root).forEach { println("  H: $it") }
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.bonuses_fragment
        Host.settle(2000)
        val b = all(activity.supportFragmentManager).first { it is BonusesFragment }
        Host.texts(b.requireView()).forEach { println("  B: $it") }
        val rv = b.requireView().findViewById<RecyclerView>(R.id.affiliations_recycler_view)
        println("rows=" + rv.adapter?.itemCount + " children=" + rv.childCount + " rv=" + rv.width + "x" + rv.height + " shown=" + rv.isShown + " layoutReq=" + rv.isLayoutRequested + " root=" + b.requireView().isLayoutRequested)
        val g = b.requireView() as android.view.ViewGroup
        println("root " + g.width + "x" + g.height + " " + g.javaClass.simpleName)
        (0 until g.childCount).map { g.getChildAt(it) }.forEach { println("  c " + it.javaClass.simpleName + " " + activity.resources.getResourceEntryName(it.id) + " " + it.left + "," + it.top + " " + it.width + "x" + it.height + " vis=" + it.visibility) }
        println("rows=" + rv.adapter?.itemCount + " children=" + rv.childCount + " rv=" + rv.width + "x" + rv.height + " at " + android.os.SystemClock.uptimeMillis())
        Host.texts(b.requireView()).forEach { println("  B: $it") }
        val root2 = activity.window.decorView
        val bm = android.graphics.Bitmap.createBitmap(root2.width, root2.height, android.graphics.Bitmap.Config.ARGB_8888)
        root2.draw(android.graphics.Canvas(bm))
        java.io.File("/tmp/rt-search-bonuses.png").outputStream().use { bm.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        b.requireView().findViewById<View>(R.id.help_button).performClick(); Host.settle(1000)
        all(activity.supportFragmentManager).forEach { println("F: " + it.javaClass.simpleName) }
    }
}
