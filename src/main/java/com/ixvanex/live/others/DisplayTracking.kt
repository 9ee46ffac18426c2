/*
 * Gson-mapped string holder; APIKey and APIURL bind under their own property names.
 */
package com.ixvanex.live.others

import com.google.gson.annotations.SerializedName

data class DisplayTracking (
    var APIKey: String? = null,
    var APIURL: String? = null,
    @SerializedName("FilterKey") var filterKey: String? = null
)
