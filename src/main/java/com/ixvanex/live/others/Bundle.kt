package com.ixvanex.live.others

/**
 * BaseURL defaults to null, so an all-default Bundle carries no URL.
 */
data class Bundle(
    var BaseURL: String? = null
)
