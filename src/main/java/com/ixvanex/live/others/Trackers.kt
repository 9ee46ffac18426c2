package com.ixvanex.live.others

import com.google.gson.annotations.SerializedName

/**
 * [Trackers]
 *
 * A container for the tracking SDK configurations, grouping [Trackers_Adjust]
 * and [Trackers_Amplitude].
 *
 * @property Adjust An instance of [Trackers_Adjust] holding the configuration for the Adjust SDK.
 * @property Amplitude An instance of [Trackers_Amplitude] holding the configuration for the Amplitude SDK.
 *
 * @see Trackers_Adjust
 * @see Trackers_Amplitude
 */
data class Trackers(
    @SerializedName("Adjust") var adjust: Trackers_Adjust = Trackers_Adjust(),
    @SerializedName("Amplitude") var amplitude: Trackers_Amplitude = Trackers_Amplitude()
)
