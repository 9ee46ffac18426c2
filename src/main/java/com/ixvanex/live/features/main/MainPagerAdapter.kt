/*
 * Supplies the main screen's pages from a caller-given fragment list and builds a matching view
 * for each tab. Titles and text tabs are fixed to positions 0 to 2 (yesterday, today, tomorrow);
 * any other position gets the unknown title and a calendar icon tab. Only the visible fragment is
 * resumed.
 */
package com.ixvanex.live.features.main

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.ixvanex.live.R
import com.ixvanex.live.views.TabIconCustomView
import com.ixvanex.live.views.TabTextCustomView

class MainPagerAdapter(
    fm: FragmentManager,
    private val context: Context,
    var list: List<Fragment>
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * The list's order decides which fragment sits at each position, and a position outside it
     * throws.
     */
    override fun getItem(position: Int): Fragment {
        return list[position]
    }

    override fun getCount(): Int {
        return list.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return when (position) {
            0 -> context.getString(R.string.home_tab_select_title_yesterday)
            1 -> context.getString(R.string.home_tab_select_title_today)
            2 -> context.getString(R.string.home_tab_select_title_tomorrow)
            else -> context.getString(R.string.default_unknown)
        }
    }

    fun getTabView(position: Int): View {
        // A fourth page at position 3, for example, shows the calendar icon rather than text.
        return if (position in 0..2) {
            getTabTextView(position)
        } else {
            getTabIconView()
        }
    }

    private fun getTabTextView(position: Int): View {
        return TabTextCustomView(context).apply {
            text = getPageTitle(position).toString()
        }
    }

    private fun getTabIconView(): View {
        return TabIconCustomView(context).apply {
            iconId = R.drawable.ic_calendar
        }
    }
}
