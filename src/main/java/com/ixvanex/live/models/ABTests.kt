/*
 * Reads the remote config value "ptlive_abtest_noAds" and matches it to an AdsType label, ignoring
 * case. A match yields an ABTests holding the raw value and the type; any other value yields null.
 * The hide flags then follow from that type.
 */
package com.ixvanex.live.models

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.Locale

data class ABTests(
        var adsValue: String?,
        var adsType: AdsType?
) {

    companion object {
        fun init(rc: FirebaseRemoteConfig): ABTests? {
            val value = rc.getValue("ptlive_abtest_noAds").asString()
            val adsType = AdsType.initBy(value)
            // An unknown or null value gives no ABTests at all, so callers fall back to their own
            // defaults.
            return if (adsType == null) null else ABTests(adsValue = value, adsType = adsType)
        }
    }

    enum class AdsType(val label: String) {
        FULL_ADS("full_ads"),
        NO_ADS("no_ads"),
        ADS_NO_REWARD("ads_but_no_reward");

        val shouldShowAds get() = this == FULL_ADS || this == ADS_NO_REWARD
        val shouldHideAds get() = this == NO_ADS
        val shouldShowRewards get() = this != FULL_ADS
        val shouldHideRewards get() = this == NO_ADS || this == ADS_NO_REWARD

        companion object {
            /**
             * Both sides are lowercased with Locale.ROOT, so "No_Ads" matches NO_ADS through its
             * label "no_ads"; a null name returns null.
             */
            fun initBy(name: String?): AdsType? =
                    name?.let { values().find { it.label.lowercase(Locale.ROOT) == name.lowercase(Locale.ROOT) } }
        }

    }

    /**
     * When adsType is null, nothing is hidden.
     */
    val shouldHideAds get() = adsType?.shouldHideAds ?: false
    val shouldHideReward get() = adsType?.shouldHideRewards ?: false
}
