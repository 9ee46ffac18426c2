/*
 * Hosts a two-tab pager whose tabs are tied to its pages by TabLayoutMediator, and blocks back
 * navigation while the fragment is active. Other code can hide the tabs and lock swiping together,
 * or lock swiping alone. All these methods use the binding, so they must only be called after
 * onCreateView.
 */
package com.ixvanex.live.features.journal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.addCallback
import androidx.fragment.app.Fragment

import com.google.android.material.tabs.TabLayoutMediator
import com.ixvanex.live.R
import com.ixvanex.live.databinding.FragmentJournalBinding

class JournalFragment : Fragment() {

    private lateinit var binding: FragmentJournalBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentJournalBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.viewPager.adapter = ViewPagerAdapter(this)
        // Tab titles by position must match the page order in ViewPagerAdapter; any other position
        // gets no title.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = when (position) {
                0 -> getString(R.string.newspaper)
                1 -> getString(R.string.downloaded)
                else -> null
            }
        }.attach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Swallow back presses while this fragment is active
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            // Nothing
        }
    }

    /**
     * Hiding the tabs also stops swiping, so pages can't change while no tab is visible; showTabs
     * restores both.
     */
    fun hideTabs() {
        binding.tabLayout.visibility = View.GONE
        binding.viewPager.isUserInputEnabled = false
    }

    fun disableViewpagerScrolling() {
        binding.viewPager.isUserInputEnabled = false
    }

    fun enableViewpagerScrolling() {
        binding.viewPager.isUserInputEnabled = true
    }

    fun showTabs() {
        binding.tabLayout.visibility = View.VISIBLE
        binding.viewPager.isUserInputEnabled = true
    }
}
