package com.ixvanex.live.utils.paywall

import android.view.View
import com.ixvanex.live.R
import com.ixvanex.live.Sessions
import com.ixvanex.live.revenuecat.PurchaseInstance
import com.ixvanex.live.store
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.EntitlementInfos
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResult
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.host.Host

@RunWith(RobolectricTestRunner::class)
class PaywallManagerTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun unpaidUserSeesAutoPaywallOnSecondSessionThenBuys() {
        val launches = PaywallActivityLauncher.launches
        Sessions.newProcess()
        val before = launches.size
        val first = Host.launch()
        assertEquals("no auto paywall in session 1", before, launches.size)
        first.findViewById<View>(R.id.subscribe_button).performClick()
        Host.settle(500)
        assertEquals("home button", before + 1, launches.size)

        Sessions.newProcess()
        val paid = CustomerInfo(EntitlementInfos(mapOf("premium" to EntitlementInfo("premium", true))), setOf("monthly"))
        PaywallActivityLauncher.setNextResult(PaywallResult.Purchased(paid))
        Host.launch()
        assertEquals("auto paywall in session 2", before + 2, launches.size)
        assertTrue(PurchaseInstance.isPremium && store.state.configurationState.isSubscribed)
    }

    @Test
    fun autoPaywallFollowsSessionsAndDays() {
        Sessions.newProcess()
        // As MainFragment asks, for a user at this day since the first session and session count.
        fun shows(days: Long, sessions: Int, shownToday: Boolean = false, onboarding: Boolean = false): Boolean {
            val now = System.currentTimeMillis()
            Sessions.prefs("user_sessions").edit().putLong("first_session_date", now - days * 86_400_000 - 60_000)
                .putInt("session_count", sessions).putLong("last_session_date", if (shownToday) now else 0).commit()
            PaywallManager.reset()
            return PaywallManager.shouldDisplayAutoPaywall(app, isUserSubscribed = null, isOnboarding = onboarding)
        }
        assertEquals(listOf(false, true, false), (1..3).map { shows(0, it) })
        assertEquals(listOf(true, true, true), (1L..3L).map { shows(it, 5) })
        assertEquals(listOf(false, false, true, false, true), listOf(4L, 5L, 6L, 7L, 9L).map { shows(it, 9) })
        assertFalse(shows(2, 5, shownToday = true) || shows(0, 2, onboarding = true))
        // Once shown, not again in the same process.
        assertTrue(shows(0, 2))
        assertFalse(PaywallManager.shouldDisplayAutoPaywall(app, isUserSubscribed = null, isOnboarding = false))
    }
}
