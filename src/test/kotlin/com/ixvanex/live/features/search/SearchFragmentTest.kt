package com.ixvanex.live.features.search

import android.app.Activity
import android.content.Context
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.ixvanex.live.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.host.Host

@RunWith(RobolectricTestRunner::class)
class SearchFragmentTest {
    fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    @Test
    fun explore() {
        RuntimeEnvironment.getApplication().getSharedPreferences("OnboardingPrefs", Context.MODE_PRIVATE)
            .edit().putBoolean("ShowOnboarding", false).commit()
        val activity = Host.launch() as FragmentActivity
        activity.findViewById<android.view.View>(R.id.search_icon).performClick()
        Host.settle(500)
        val search = all(activity.supportFragmentManager).first { it is SearchFragment } as SearchFragment
        val field = search.binding.searchView.findViewById<EditText>(R.id.search_src_text)
        fun type(q: String, tab: Int) {
            field.setText(q); Host.settle(2500)
            search.binding.tabLayout.getTabAt(tab)?.select(); Host.settle(1000)
            println("== $q tabs=" + (0 until search.binding.tabLayout.tabCount).map { search.binding.tabLayout.getTabAt(it)?.text } + " tabsVisible=" + search.binding.tabLayout.isShown)
            Host.texts(search.binding.root).forEach { println("  T: $it") }
        }
        fun open(recycler: Int) {
            val page = all(activity.supportFragmentManager).filter { it.isResumed && it.view?.findViewById<RecyclerView>(recycler) != null }.first()
            val rv = page.requireView().findViewById<RecyclerView>(recycler)
            println("rows=" + rv.adapter?.itemCount + " children=" + rv.childCount)
            rv.getChildAt(0).performClick()
            Host.settle(500)
            val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            println("intent=" + intent?.component?.className + " " + intent?.extras?.keySet()?.map { it + "=" + intent.extras!!.get(it) })
            if (intent != null) {
                @Suppress("UNCHECKED_CAST")
                val c = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
                Host.settle(2000)
                Host.texts(c.get().window.decorView).take(15).forEach { println("   P: $it") }
                c.pause().stop().destroy()
            }
        }
        type("UL", 0)
        type("ULTRA DU PONT", 0)
        open(R.id.horseRecycler)
        type("ENGHIEN", 1)
        open(R.id.raceRecycler)
        type("Marchal", 2)
        open(R.id.personRecycler)
        type("PERE", 0)
        val page = all(activity.supportFragmentManager).first { it is com.ixvanex.live.features.search.horsesearch.HorseSearchFragment }
        page.requireView().findViewById<android.view.View>(R.id.seeMoreLayout).performClick()
        Host.settle(2500)
        println("== after see more tabs=" + (0 until search.binding.tabLayout.tabCount).map { search.binding.tabLayout.getTabAt(it)?.text })
        println("rows=" + page.requireView().findViewById<RecyclerView>(R.id.horseRecycler).adapter?.itemCount)
        field.setText("")
        Host.settle(1000)
        println("== cleared tabsVisible=" + search.binding.tabLayout.isShown + " rows=" + page.requireView().findViewById<RecyclerView>(R.id.horseRecycler).adapter?.itemCount)
    }
}
