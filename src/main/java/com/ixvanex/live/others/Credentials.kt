/*
 * Top-level configuration model that Gson fills from JSON, grouping nested settings objects and
 * two nullable URL strings under their capitalised JSON keys. Each nested object defaults to a
 * fresh instance, so when a key is absent the caller still gets an object rather than null.
 */
package com.ixvanex.live.others

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor, which Gson uses
 * and so keeps these defaults.
 */
data class Credentials(
    @SerializedName("Ads") var ads: Ads = Ads(),
    @SerializedName("Affiliation") var affiliation: Affiliation = Affiliation(),
    @SerializedName("AffiliationEngineURL") var affiliationEngineURL: String? = null,
    @SerializedName("Bundle") var bundle: Bundle = Bundle(),
    @SerializedName("Didomi") var didomi: Didomi = Didomi(),
    @SerializedName("DisplayTracking") var displayTracking: DisplayTracking = DisplayTracking(),
    @SerializedName("RevenueCat") var revenueCat: RevenueCat = RevenueCat(),
    @SerializedName("Trackers") var trackers: Trackers = Trackers(),
    @SerializedName("Video") var video: Credentials_Video = Credentials_Video(),
    @SerializedName("WonderPush") var wonderPush: WonderPush = WonderPush(),
    @SerializedName("Betslip") var betslip: Betslip = Betslip(),
    @SerializedName("Newspaper") var newspaper: Newspaper = Newspaper(),
    @SerializedName("Search") var search: Search = Search(),
    @SerializedName("WebsiteBaseURL") var websiteBaseURL: String? = null
)
