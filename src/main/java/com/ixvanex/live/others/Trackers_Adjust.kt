package com.ixvanex.live.others

import com.google.gson.annotations.SerializedName

/**
 * [Trackers_Adjust]
 *
 * Configuration for the Adjust SDK: the app token and event tokens.
 *
 * @property AppToken The Adjust app token.
 * @property EventSignupToken The event token for sign-ups.
 * @property EventSubscriptionStartedToken The event token for a started subscription.
 * @property EventFirstPageLoaded The event token for the first page load.
 * @property EventBonusAdsTapped The event token for taps on bonus ads.
 */
data class Trackers_Adjust(
    @SerializedName("AppToken") var appToken: String? = null,
    @SerializedName("EventSignupToken") var eventSignupToken: String? = null,
    @SerializedName("EventSubscriptionStartedToken") var eventSubscriptionStartedToken: String? = null,
    @SerializedName("EventFirstPageLoaded") val eventFirstPageLoaded: String? = null,
    @SerializedName("EventBonusAdsTapped") val eventBonusAdsTapped: String? = null,
)
