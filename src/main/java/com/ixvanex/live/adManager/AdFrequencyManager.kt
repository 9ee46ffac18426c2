/*
 * Decides on each page view whether an interstitial ad is due, then loads it and shows it.
 * checkAndLoadAdInterstitial refreshes the schedule from the store and skips the first session,
 * A/B-hidden ads and active reward periods. It counts page views in preferences and, when the
 * count matches the schedule, calls loadAdByPriority. That method picks an ad unit from the
 * bundled credentials and steps down the priority chain each time a load fails.
 */
package com.ixvanex.live.adManager

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixvanex.live.store
import com.ixvanex.live.others.Credentials
import com.ixvanex.live.utils.AdMobUtils
import com.ixvanex.live.utils.PrefUtils
import timber.log.Timber
import java.io.IOException

object AdFrequencyManager {

    const val PREFS_NAME = "ad_prefs"
    const val KEY_PAGE_COUNT = "page_count"

    /**
     * Defaults used until the store's ads configuration supplies values. adFirst is the page count
     * of the first interstitial and adFrequency is the number of pages between later ones.
     */
    private var adFirst = 5
    private var adFrequency = 10
    /**
     * Null until it is first read from preferences, then cached for the life of the process.
     */
    private var isFirstSession: Boolean? = null
    private var mInterstitialAd: InterstitialAd? = null
    var mOpeningAd: AppOpenAd? = null

    /**
     * Ordered fallback chain of interstitial ad units, tried from HIGH down to DEFAULT.
     */
    enum class AdPriority(val priorityName: String) {
        HIGH("High"),
        AVERAGE("Average"),
        DEFAULT("Default");

        fun getNextPriority(): AdPriority? {
            return when (this) {
                HIGH -> AVERAGE
                AVERAGE -> DEFAULT
                DEFAULT -> null
            }
        }
    }

    /**
     * Runs once, on first access. The ads configuration is loaded last by the splash screen, so
     * checkAndLoadAdInterstitial reads it again on each page.
     */
    init {
        fetchAdConfiguration()
    }

    /**
     * A null configuration or a null field keeps the current value, so the defaults of 5 and 10
     * stay in place until the config is loaded.
     */
    private fun fetchAdConfiguration() {
        val config = store.state.configurationState.adsConfig.item
        adFirst = config?.adFirst ?: adFirst
        adFrequency = config?.adFrequency ?: adFrequency
        Timber.tag("AdFrequencyManager adsConfig = ").d(config.toString())
    }

    fun checkAndLoadAdInterstitial(context: Context) {
        fetchAdConfiguration()
        if (isFirstSession == null) {
            isFirstSession = PrefUtils.getPrefBoolean(context, "key_is_first_open", "key_is_first_open", true)
        }

        // No interstitials during the whole first session
        if (isFirstSession == true) {
            // The stored flag becomes false for the next launch, while the cached true makes every
            // later call in this process return here.
            PrefUtils.putPrefBoolean(context, "key_is_first_open", "key_is_first_open", false)
            isFirstSession = true
            return
        }

        val abTests = store.state.configurationState.abTests.item
        if (abTests?.shouldHideAds == true) return
        // The count only grows after the first-session and A/B checks pass, so skipped pages do
        // not move the schedule forward.
        val count = PrefUtils.incrementPageViewCount(context)
        Timber.tag("AdFrequencyManager").d("Counter = $count")
        // The reward screens store the time their reward ends; interstitials wait until then.
        val rewardEndTime = PrefUtils.getPrefLong(context, "RewardStartTime", "RewardStartTime", 0L)
        // A missing value reads as 0, which means no reward period is active.
        val rewarded = System.currentTimeMillis() < rewardEndTime
        Timber.d("AdFrequencyManager ====== CheckRewarded in AdFrequencyManager : hasRewardPeriod = $rewarded isFirstOpen = $isFirstSession")
        if (!rewarded) {
            // With adFirst 5 and adFrequency 10, counts 5, 15 and 25 match; for 15, (15 - 5) % 10
            // == 0, and counts below 5 never match.
            if (count == adFirst || (count > adFirst && (count - adFirst) % adFrequency == 0)) {
                loadAdByPriority(AdPriority.HIGH, context)
            }
        }
    }

    fun loadAdByPriority(priority: AdPriority, context: Context?) {
        // The credentials are read from assets on every call. An IOException gives null, and like
        // a missing ad unit ID it means no ad is requested and no fallback is tried.
        val credentials = try {
            context?.assets?.open("credentials.json")?.bufferedReader()?.use { reader ->
                val json = reader.readText()
                Gson().fromJson<Credentials?>(
                    json,
                    object : TypeToken<Credentials>() {}.type
                )
            }
        } catch (e: IOException) {
            Timber.e(e.localizedMessage)
            null
        }
        val adUnitId = when (priority) {
            AdPriority.HIGH -> credentials?.ads?.adMob?.adInterstitialRaceHigh
            AdPriority.AVERAGE -> credentials?.ads?.adMob?.adInterstitialRaceAverage
            AdPriority.DEFAULT -> credentials?.ads?.adMob?.adInterstitialRace
        }

        if (adUnitId != null) {
            val adRequest = AdRequest.Builder().build()
            InterstitialAd.load(
                context as Context,
                adUnitId,
                adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        Timber.tag("AdFrequencyManager").d(adError.toString())
                        // Falls back from HIGH to AVERAGE to DEFAULT; a failure at DEFAULT returns
                        // null and ends the chain.
                        priority.getNextPriority()?.let { nextPriority ->
                            Timber.tag("AdFrequencyManager")
                                .d("Next priority is: ${nextPriority.priorityName} - Trying to load it")
                            loadAdByPriority(nextPriority, context)
                        }
                    }

                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        Timber.tag("AdFrequencyManager")
                            .d("${priority.priorityName} ad is loaded.")
                        mInterstitialAd = interstitialAd
                        interstitialAd.setOnPaidEventListener { adValue ->
                            AdMobUtils.getPaidEventHandler(
                                interstitialAd
                            ).invoke(adValue)
                        }
                        // The ad is shown as soon as it loads, so the context passed in must be an
                        // Activity.
                        mInterstitialAd?.show(context as Activity)
                    }
                })
        }
    }
}
