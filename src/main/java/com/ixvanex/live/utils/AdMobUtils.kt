/*
 * Builds paid-event callbacks for AdMob ads that forward each reported revenue to Adjust, tagged
 * with the ad network that served it.
 */
package com.ixvanex.live.utils

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import timber.log.Timber

object AdMobUtils {

    fun getPaidEventHandler(ad: Any): (AdValue) -> Unit {
        // The source name is read once, when the handler is built, so an ad not yet loaded gets a
        // handler that does nothing, even after it loads.
        val adSourceName = when (ad) {
            is InterstitialAd -> ad.responseInfo.loadedAdapterResponseInfo?.adSourceName
            is AppOpenAd -> ad.responseInfo.loadedAdapterResponseInfo?.adSourceName
            is RewardedAd -> ad.responseInfo.loadedAdapterResponseInfo?.adSourceName
            is AdView -> ad.responseInfo?.loadedAdapterResponseInfo?.adSourceName
            else -> null
        }

        return if (adSourceName != null) {
            { adValue ->
                val currency = adValue.currencyCode
                sendAdRevenueToAdjust(adSourceName, currency, adValue.valueMicros)
            }
        } else {
            Timber.tag("getPaidEventHandler").d("Cannot track ad because of missing ad source or ad not loaded yet")
            return {}
        }
    }

    private fun sendAdRevenueToAdjust(adSourceName: String, currency: String, revenue: Long) {
        val adjustAdRevenue = AdjustAdRevenue("admob")
        adjustAdRevenue.setAdRevenueNetwork(adSourceName)
        // AdMob reports revenue in micros, so 1,500,000 becomes 1.5 in the ad's currency.
        adjustAdRevenue.setRevenue(revenue / 1000000.0, currency)
        Adjust.trackAdRevenue(adjustAdRevenue)
    }
}
