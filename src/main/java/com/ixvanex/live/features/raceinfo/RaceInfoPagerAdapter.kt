/*
 * Feeds a fixed list of already created fragments to a view pager, one page per list entry, and
 * titles each tab by the fragment's type.
 */
package com.ixvanex.live.features.raceinfo

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.ixvanex.live.R
import com.ixvanex.live.features.dividendarrival.DividendArrivalFragment
import com.ixvanex.live.features.lists.runners.RunnersListFragment
import com.ixvanex.live.features.tip.TipFragment

class RaceInfoPagerAdapter(
    fm: FragmentManager,
    private val context: Context,
    private val fragmentList: List<Fragment>
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getCount(): Int {
        return fragmentList.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        // The title is chosen by type, so two fragments of the same type share a title and any
        // other type gets the default unknown text.
        return when (fragmentList[position]) {
            is RunnersListFragment -> context.getString(R.string.race_info_tab_layout_runners_list_title)
            is DividendArrivalFragment -> context.getString(R.string.race_info_tab_layout_arrival_title)
            is TipFragment -> context.getString(R.string.race_info_tab_layout_tip_title)
            else -> context.getString(R.string.default_unknown)
        }
    }

}
