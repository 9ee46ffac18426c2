package com.ixvanex.live.others

import com.google.gson.annotations.SerializedName

/**
 * [Trackers_Amplitude]
 *
 * Configuration for the Amplitude SDK.
 *
 * @property AppToken The Amplitude app token.
 */
data class Trackers_Amplitude(
    @SerializedName("AppToken") var appToken: String? = null
)
