/*
 * Holds two optional integer ad settings, both null by default.
 */
package com.ixvanex.live.models

data class AdsConfiguration(
        var adFirst: Int? = null,
        var adFrequency: Int? = null
)
