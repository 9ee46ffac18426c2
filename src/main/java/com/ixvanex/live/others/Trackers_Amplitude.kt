package com.ixvanex.live.others

/**
 * [Trackers_Amplitude]
 *
 * Configuration for the Amplitude SDK.
 *
 * @property AppToken The Amplitude app token.
 */
data class Trackers_Amplitude(
    var AppToken: String? = null
)
