/*
 * Gives the home tests one way to reach the start screen. launch marks the introductions as
 * passed, launches the app, keeps the activity for nav and returns the single MainFragment under
 * the NavHostFragment. find searches child fragments depth-first for the given type whose ARGS_DAY
 * argument names the day. Since activity is lateinit, nav and any helper that uses it need launch
 * to run first.
 */
package com.ixvanex.live.features.main

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.ixvanex.live.R
import com.ixvanex.live.Sessions
import stubs.host.Host

/** The home screen as the app starts it (past onboarding), for the home tests. */
object Home {
    lateinit var activity: FragmentActivity

    /**
     * Reading this before launch throws UninitializedPropertyAccessException.
     */
    val nav get() = activity.supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment

    fun launch(): MainFragment {
        Sessions.pastIntroductions()
        activity = Host.launch() as FragmentActivity
        // single() throws if the NavHost holds no MainFragment or more than one.
        return nav.childFragmentManager.fragments.filterIsInstance<MainFragment>().single()
    }

    /** The [type] fragment of [day]'s tab under [parent]. */
    fun <T : Fragment> find(parent: Fragment, type: Class<T>, day: Day): T =
        parent.childFragmentManager.fragments.firstNotNullOfOrNull {
            // A match needs both the type and ARGS_DAY equal to the enum name, such as "TODAY".
            // Otherwise the search goes into that fragment's children. runCatching turns a
            // subtree's NoSuchElementException into null, so the search moves on to the next
            // sibling.
            if (type.isInstance(it) && it.arguments?.getString("ARGS_DAY") == day.name) type.cast(it)
            else runCatching { find(it, type, day) }.getOrNull()
        } ?: throw NoSuchElementException("${type.simpleName} $day")

    fun list(fragment: Fragment, id: Int): RecyclerView = fragment.requireView().findViewById(id)

    /** The texts a person sees in each row of [list]. */
    fun rows(list: RecyclerView): List<List<String>> = (0 until list.childCount).map { Host.texts(list.getChildAt(it)) }

    /**
     * performClick and then 1500 ms of settling for the click's navigation and list updates.
     */
    fun View.tap() { performClick(); Host.settle(1500) }
}
