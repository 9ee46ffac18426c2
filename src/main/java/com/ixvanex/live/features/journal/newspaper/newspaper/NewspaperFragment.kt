/*
 * Hosts the newspaper section as a four-page ViewPager2 with matching tabs, and can swap that
 * pager for an issue detail screen. onCreateView creates the binding, and onViewCreated then wires
 * up the adapter, the tab titles and a page callback. The public methods let child screens and the
 * parent JournalFragment hide or show the tabs and turn swiping off or on. Because the binding is
 * lateinit, no method that touches it may run before onCreateView.
 */
package com.ixvanex.live.features.journal.newspaper.newspaper

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayoutMediator
import com.ixvanex.live.R
import com.ixvanex.live.databinding.FragmentNewspaperBinding
import com.ixvanex.live.features.journal.JournalFragment
import com.ixvanex.live.features.journal.newspaper.subnewspaperDetail.SubNewspaperDetailFragment
import com.ixvanex.live.models.journal.Issue
import com.ixvanex.live.models.journal.Value

class NewspaperFragment : Fragment() {
    private lateinit var binding: FragmentNewspaperBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentNewspaperBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeTabs()
    }

    private fun initializeTabs() {
        // The adapter must be set before TabLayoutMediator.attach(), which reads the page count
        // from it. Titles cover positions 0 to 3, matching SubViewPagerAdapter's four pages, and
        // any other position gets no text.
        binding.viewPager.adapter = SubViewPagerAdapter(this@NewspaperFragment)
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = when (position) {
                0 -> getString(R.string.daily)
                1 -> getString(R.string.monthly)
                2 -> getString(R.string.special)
                3 -> getString(R.string.calendar)
                else -> null
            }
        }.attach()

        // Each selected position from 0 to 3 is passed unchanged to removeFragmentAtPosition. Any
        // other position does nothing.
        val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Remove the fragment at the current position
                when (position) {
                    0 -> {
                        removeFragmentAtPosition(0)

                    }

                    1 -> {
                        removeFragmentAtPosition(1)
                    }

                    2 -> {
                        removeFragmentAtPosition(2)
                    }

                    3 -> {
                        removeFragmentAtPosition(3)
                    }
                }
            }
        }
        binding.viewPager.registerOnPageChangeCallback(pageChangeListener)
    }

    /**
     * Looks in the activity's fragment manager, not the child one, for a fragment tagged with the
     * container id and the position. If none is found, nothing happens; otherwise commitNow
     * removes it synchronously before the page callback returns.
     */
    private fun removeFragmentAtPosition(position: Int) {
        val fragmentManager = requireActivity().supportFragmentManager
        val fragment = fragmentManager.findFragmentByTag("android:switcher:${R.id.pagerFragmentContainer}:$position")
        if (fragment != null) {
            fragmentManager.beginTransaction().remove(fragment).commitNow()
        }
    }

    /**
     * The safe cast skips the parent call when this fragment is not inside a JournalFragment.
     * Disabling user input also stops swipes while the pager is hidden.
     */
    private fun hideTabsAndViewPager() {
        // Hide TabLayout and ViewPager
        (parentFragment as? JournalFragment)?.hideTabs()
        binding.tabLayout.visibility = View.GONE
        binding.viewPager.visibility = View.GONE
        binding.viewPager.isUserInputEnabled = false
    }

    private fun showTabsAndViewPager() {
        // Show TabLayout and ViewPager
        (parentFragment as? JournalFragment)?.showTabs()
        binding.tabLayout.visibility = View.VISIBLE
        binding.viewPager.visibility = View.VISIBLE
        binding.viewPager.isUserInputEnabled = true
    }

    /**
     * The detail fragment replaces whatever is in layout_container_newspaper in the child manager
     * and is added to the back stack, so Back pops it. The tabs stay hidden until
     * showSubNewspaperFragment is called.
     */
    fun showDetailFragment(issue: Issue, value: Value) {
        // Hide TabLayout and ViewPager when showing the detail fragment
        hideTabsAndViewPager()

        val subNewspaperDetailFragment = SubNewspaperDetailFragment(
            issue = issue,
            value = value
        )
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.layout_container_newspaper, subNewspaperDetailFragment)
            .addToBackStack(null)
            .commit()
    }

    /**
     * Turns swiping off in both the parent JournalFragment's pager and this one, so a gesture
     * cannot move either level. enableViewpagerScrolling undoes both.
     */
    fun disableViewpagerScrolling() {
        (parentFragment as? JournalFragment)?.disableViewpagerScrolling()
        // To disable swipe gestures on the ViewPager
        binding.viewPager.isUserInputEnabled = false
    }

    fun enableViewpagerScrolling() {
        (parentFragment as? JournalFragment)?.enableViewpagerScrolling()
        // To enable swipe gestures on the ViewPager
        binding.viewPager.isUserInputEnabled = true
    }

    fun showSubNewspaperFragment() {
        showTabsAndViewPager()
    }


}
