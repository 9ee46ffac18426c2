package com.ixvanex.live.others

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
    var Adjust: Trackers_Adjust = Trackers_Adjust(),
    var Amplitude: Trackers_Amplitude = Trackers_Amplitude()
)
