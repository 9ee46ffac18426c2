package com.ixvanex.live.others

/**
 * Every nested section is non-null and defaults to its own fresh instance. Only
 * AffiliationEngineURL and WebsiteBaseURL can be null.
 */
data class Credentials(
    var Ads: Ads = Ads(),
    var Affiliation: Affiliation = Affiliation(),
    var AffiliationEngineURL: String? = null,
    var Bundle: Bundle = Bundle(),
    var Didomi: Didomi = Didomi(),
    var DisplayTracking: DisplayTracking = DisplayTracking(),
    var RevenueCat: RevenueCat = RevenueCat(),
    var Trackers: Trackers = Trackers(),
    var Video: Credentials_Video = Credentials_Video(),
    var WonderPush: WonderPush = WonderPush(),
    var Betslip: Betslip = Betslip(),
    var Newspaper: Newspaper = Newspaper(),
    var Search: Search = Search(),
    var WebsiteBaseURL: String? = null
)
