/*
 * Supplies the four fragments behind the newspaper tabs, building a fresh instance on each
 * createFragment call. Positions outside 0 to 3 throw.
 */
package com.ixvanex.live.features.journal.newspaper.newspaper

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class SubViewPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int {
        // This count must match the four tab titles set in NewspaperFragment.
        return 4 // Number of tabs
    }

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> DailyFragment()
            1 -> MonthlyFragment()
            2 -> SpecialFragment()
            3 -> CalendarFragment()
            else -> throw IllegalStateException("Unexpected position: $position")
        }
    }
}
