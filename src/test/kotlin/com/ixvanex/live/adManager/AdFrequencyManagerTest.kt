/*
 * Checks when AdFrequencyManager shows the opening ad and interstitials, counting ads with
 * Sessions.adsShown around each call. adPages simulates page views on one activity and returns the
 * pages that added an ad. banners walks the view tree and collects AdView instances. The tests set
 * the ad rules in a dataDB server document, the reward end in preferences and a remote-config file
 * through a system property, and then read which pages showed an ad.
 */
package com.ixvanex.live.adManager

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdView
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore
import com.ixvanex.live.Sessions
import com.ixvanex.live.Sessions.adsShown
import com.ixvanex.live.utils.PrefUtils
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.host.Host
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AdFrequencyManagerTest {
    /** The pages (1..[pages]) at which an interstitial shows, the screens calling the manager on each. */
    private fun adPages(activity: Activity, pages: Int): List<Int> {
        PrefUtils.resetPageViewCount(activity)
        // The page counter is reset first, so page numbers start from 1 on every call; a page
        // counts when the ad total grew while it was handled.
        return (1..pages).filter {
            val before = adsShown()
            AdFrequencyManager.checkAndLoadAdInterstitial(activity)
            Host.settle(50)
            adsShown() > before
        }
    }

    private fun banners(view: View): List<AdView> =
        if (view is AdView) listOf(view) else (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { banners(g.getChildAt(it)) } }.orEmpty()

    @After
    fun tearDown() {
        System.clearProperty("remoteconfig.data")
    }

    @Test
    fun openingAdBannersAndInterstitialsAtConfiguredPageCounts() {
        Sessions.newProcess()
        Sessions.prefs("key_is_first_open").edit().putBoolean("key_is_first_open", false).commit()
        FirebaseFirestore.writeOnServer(FirebaseApp.getInstance("dataDB"), "Configuration/Ads/data/main",
            mapOf("adFirst" to 3L, "adFrequency" to 4L))
        val main = Host.launch()
        assertEquals("opening ad", 1, adsShown())
        assertTrue(banners(main.window.decorView).any { it.responseInfo != null })
        // adFirst 3, then one every adFrequency 4 pages, gives pages 3, 7 and 11; the next one,
        // page 15, lies beyond the 12 pages checked.
        assertEquals(listOf(3, 7, 11), adPages(main, 12))
    }

    @Test
    fun noInterstitialInFirstSessionDuringRewardOrWhenTestHidesAds() {
        Sessions.newProcess()
        val main = Host.launch()
        assertEquals("first session", emptyList<Int>(), adPages(main, 6))

        Sessions.newProcess()
        // RewardStartTime holds the end of the reward: five minutes ahead means a reward is
        // running, one millisecond behind means it is over.
        PrefUtils.putPrefLong(main, "RewardStartTime", "RewardStartTime", System.currentTimeMillis() + 300_000)
        assertEquals("during a reward", emptyList<Int>(), adPages(main, 6))
        PrefUtils.putPrefLong(main, "RewardStartTime", "RewardStartTime", System.currentTimeMillis() - 1)
        assertEquals("reward over", listOf(5), adPages(main, 6))

        val config = File.createTempFile("remoteconfig", ".json").apply { writeText("""{"ptlive_abtest_noAds": "no_ads"}""") }
        // tearDown clears this property, so later tests in the same JVM start without the no-ads
        // file.
        System.setProperty("remoteconfig.data", config.path)
        Sessions.newProcess()
        val before = adsShown()
        val hidden = Host.launch()
        assertEquals("no opening ad", before, adsShown())
        assertEquals("A/B test without ads", emptyList<Int>(), adPages(hidden, 6))
    }
}
