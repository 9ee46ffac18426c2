package com.ixvanex.live.others

/**
 * All URLs may be null. Only BannerBaseURL cannot be reassigned.
 */
data class Affiliation(
    val BannerBaseURL: String? = null,
    var BaseURL: String? = null,
    var CDNBaseURL: String? = null
)
