/*
 * Supplies the two journal pages by position, newspaper first and downloads second; an item count
 * of 2 keeps the pager from asking for the throwing branch.
 */
package com.ixvanex.live.features.journal

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.ixvanex.live.features.journal.downloads.DownloadsFragment
import com.ixvanex.live.features.journal.newspaper.newspaper.NewspaperFragment

class ViewPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> NewspaperFragment()
        1 -> DownloadsFragment()
        else -> throw IllegalStateException("Unexpected position: $position")
    }

    override fun getItemCount() = 2
}
