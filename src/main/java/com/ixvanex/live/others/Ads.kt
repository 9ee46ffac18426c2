/*
 * Holds advertising settings parsed by Gson: the top-level Ads object maps the AdMob,
 * GoogleAdManager and Vungle JSON keys to nested objects, whose string fields carry identifiers
 * and stay null when their key is missing.
 */
package com.ixvanex.live.others

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor that Gson can call,
 * leaving an empty nested object for any absent section; an explicit JSON null still overwrites
 * it.
 */
data class Ads(
    @SerializedName("AdMob") var adMob: Ads_AdMob = Ads_AdMob(),
    @SerializedName("GoogleAdManager") var googleAdManager: Ads_GoogleAdManager = Ads_GoogleAdManager(),
    @SerializedName("Vungle") var vungle: Ads_Vungle = Ads_Vungle()
)

/**
 * Serialized names are case-sensitive JSON keys; a differently spelled key leaves its field null.
 */
data class Ads_AdMob(
    @SerializedName("AdBannerHome") var adBannerHome: String? = null,
    @SerializedName("AdBannerHorse") var adBannerHorse: String? = null,
    @SerializedName("AdBannerRace") var adBannerRace: String? = null,
    @SerializedName("AdInterstitialOpening") var adInterstitialOpening: String? = null,
    @SerializedName("AdInterstitialRace") var adInterstitialRace: String? = null,
    @SerializedName("AdInterstitialRaceHigh") var adInterstitialRaceHigh: String? = null,
    @SerializedName("AdInterstitialRaceAverage") var adInterstitialRaceAverage: String? = null,
    @SerializedName("AdLargeBannerHomeMeetings") var adLargeBannerHomeMeetings: String? = null,
    @SerializedName("AdLargeBannerHomeRaces") var adLargeBannerHomeRaces: String? = null,
    @SerializedName("AdRewardInterviews") var adRewardInterviews: String? = null,
    @SerializedName("AdRewardItalics") var adRewardItalics: String? = null,
    @SerializedName("AdRewardTips") var adRewardTips: String? = null
)

data class Ads_GoogleAdManager(
    @SerializedName("AdBannerUnitIdAgenda") var adBannerUnitIdAgenda: String? = null,
    @SerializedName("AdBannerUnitIdRace") var adBannerUnitIdRace: String? = null,
    @SerializedName("AdInterstitialUnitId") var adInterstitialUnitId: String? = null
)

data class Ads_Vungle(
    @SerializedName("AppID") var appID: String? = null
)
