/*
 * Follows the rewarded-ad path from the tip page of a race. A local broadcast opens race 1002, the
 * pager moves to its third page, and the reward button is clicked. The checks then expect one more
 * full-screen ad, the reward flag set in the store, the lock layout hidden, and a stored reward
 * end.
 */
package com.ixvanex.live.adManager

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import com.ixvanex.live.R
import com.ixvanex.live.Sessions
import com.ixvanex.live.databinding.FragmentTipBinding
import com.ixvanex.live.features.tip.TipFragment
import com.ixvanex.live.store
import com.ixvanex.live.utils.PrefUtils
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.host.Host

@RunWith(RobolectricTestRunner::class)
class RewardedAdManagerTest {
    /**
     * Searches depth-first through the fragments and their child managers and returns the first
     * TipFragment found.
     */
    private fun FragmentManager.tip(): TipFragment? =
        fragments.firstNotNullOfOrNull { it as? TipFragment ?: it.childFragmentManager.tip() }

    @Test
    fun rewardOnTipGivesFiveMinutesOfPremium() {
        Sessions.newProcess()
        val main = Host.launch() as FragmentActivity
        LocalBroadcastManager.getInstance(main).sendBroadcast(
            Intent("ACTION_RACE_INFO_ROUTER").putExtra("RaceInfoRouterImpl.ARGS_RACE_ID", 1002))
        Host.settle(3000)
        main.findViewById<ViewPager>(R.id.fragment_race_info_view_pager).currentItem = 2
        Host.settle(1000)
        val screen = FragmentTipBinding.bind(main.supportFragmentManager.tip()!!.requireView())
        val ads = Sessions.adsShown()
        val start = System.currentTimeMillis()
        screen.adRewardButton.performClick()
        Host.settle(1000)

        assertEquals("the rewarded ad", ads + 1, Sessions.adsShown())
        assertTrue(store.state.configurationState.hasReward)
        assertEquals(View.GONE, screen.lockLayout.visibility)
        // Stored as the reward's end, which AdFrequencyManager reads.
        val end = PrefUtils.getPrefLong(main, "RewardStartTime", "RewardStartTime", 0)
        // Five minutes is 300_000 ms; the range allows for the time between reading start and the
        // click storing the end.
        assertTrue(end - start in 299_000..302_000)
    }
}
