package com.ixvanex.live.others

/**
 * All three values default to null and need a null check before use.
 */
data class DisplayTracking (
    var APIKey: String? = null,
    var APIURL: String? = null,
    var FilterKey: String? = null
)
