/*
 * Gson-mapped URL settings; bannerBaseURL is a val, the other two may be reassigned.
 */
package com.ixvanex.live.others

import com.google.gson.annotations.SerializedName

data class Affiliation(
    @SerializedName("BannerBaseURL") val bannerBaseURL: String? = null,
    @SerializedName("BaseURL") var baseURL: String? = null,
    @SerializedName("CDNBaseURL") var cDNBaseURL: String? = null
)
