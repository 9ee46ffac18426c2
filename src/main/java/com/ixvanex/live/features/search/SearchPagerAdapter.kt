/*
 * Supplies a ViewPager2 with three search tabs: horses at position 0, races at 1 and persons at 2,
 * which is the same order in which SearchRepository lists its searches.
 */
package com.ixvanex.live.features.search

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.ixvanex.live.features.search.horsesearch.HorseSearchFragment
import com.ixvanex.live.features.search.personsearch.PersonSearchFragment
import com.ixvanex.live.features.search.racesearch.RaceSearchFragment

/**
 * Every call to createFragment returns a new instance of the fragment for that position.
 */
class SearchPagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
    /**
     * Must stay in step with the when branches below, because positions past 2 fall through to an
     * empty plain Fragment.
     */
    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> HorseSearchFragment()
            1 -> RaceSearchFragment()
            2 -> PersonSearchFragment()
            else -> Fragment()
        }
    }
}
