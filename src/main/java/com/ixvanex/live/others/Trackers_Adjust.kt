package com.ixvanex.live.others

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
    var AppToken: String? = null,
    var EventSignupToken: String? = null,
    var EventSubscriptionStartedToken: String? = null,
    val EventFirstPageLoaded: String? = null,
    val EventBonusAdsTapped: String? = null,
)
