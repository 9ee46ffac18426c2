package com.ixvanex.live.others

/**
 * Each network section defaults to its own empty instance, so a section is never null unless
 * assigned null. Only the individual ids inside it can be missing.
 */
data class Ads(
    var AdMob: Ads_AdMob = Ads_AdMob(),
    var GoogleAdManager: Ads_GoogleAdManager = Ads_GoogleAdManager(),
    var Vungle: Ads_Vungle = Ads_Vungle()
)

/**
 * Every ad unit id defaults to null when absent.
 */
data class Ads_AdMob(
    var AdBannerHome: String? = null,
    var AdBannerHorse: String? = null,
    var AdBannerRace: String? = null,
    var AdInterstitialOpening: String? = null,
    var AdInterstitialRace: String? = null,
    var AdInterstitialRaceHigh: String? = null,
    var AdInterstitialRaceAverage: String? = null,
    var AdLargeBannerHomeMeetings: String? = null,
    var AdLargeBannerHomeRaces: String? = null,
    var AdRewardInterviews: String? = null,
    var AdRewardItalics: String? = null,
    var AdRewardTips: String? = null
)

data class Ads_GoogleAdManager(
    var AdBannerUnitIdAgenda: String? = null,
    var AdBannerUnitIdRace: String? = null,
    var AdInterstitialUnitId: String? = null
)

data class Ads_Vungle(
    var AppID: String? = null
)
