package com.ixvanex.live.adManager

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.ixvanex.live.utils.AdMobUtils
import timber.log.Timber

/**
 * Loading starts in the constructor, and the outcome is reported only through onTaskEnded.
 */
class RewardedAdManager(context: Context?, adUnitId: String, onTaskEnded: (TaskEndStatus) -> Unit) {

    private var rewardedAd: RewardedAd? = null

    init {
        loadAd(context, adUnitId, onTaskEnded)
    }

    // Load an ad
    private fun loadAd(context: Context?, adUnitId: String, onTaskEnded: (TaskEndStatus) -> Unit) {
        // With no context, DECLINED is reported synchronously, inside the constructor.
        if (context == null) {
            onTaskEnded(TaskEndStatus.DECLINED)
            return
        }
        val adRequest = AdRequest.Builder().build()
        RewardedAd.load(context, adUnitId, adRequest, object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                Timber.d("AdRewardMessage Ad Was Loaded")
                rewardedAd = ad
                ad.setOnPaidEventListener { adValue -> AdMobUtils.getPaidEventHandler(ad).invoke(adValue) }
                // GRANTED is reported only when the user earns the reward.
                showAd(context as Activity) { onTaskEnded(TaskEndStatus.GRANTED) }
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                Timber.tag("TEMP - AD").d("TEMP - Reward Ad failed to load - Code:" + loadAdError.code + " - Message:" + loadAdError.message + " - Domain:" + loadAdError.domain + " - Cause:" + loadAdError.cause + " - String:" + loadAdError)

                rewardedAd = null
                // Only error code 3 maps to UNLOCK. Every other failure is DECLINED.
                if(loadAdError.code == 3){
                    onTaskEnded(TaskEndStatus.UNLOCK)
                } else {
                    onTaskEnded(TaskEndStatus.DECLINED)
                }
            }
        })
    }

    // Show the ad
    fun showAd(activity: Activity, onUserEarnedReward: () -> Unit) {
        // Does nothing if no ad has loaded.
        rewardedAd?.let { ad ->
            ad.show(activity) { rewardItem: RewardItem ->
                onUserEarnedReward()
            }
        }
    }

    companion object {
        enum class TaskEndStatus {
            GRANTED,
            DECLINED,
            UNLOCK
        }
    }
}
