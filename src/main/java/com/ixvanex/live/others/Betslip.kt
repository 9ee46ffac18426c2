/*
 * Holds one nullable base URL that Gson reads from the JSON key BaseURL.
 */
package com.ixvanex.live.others

import com.google.gson.annotations.SerializedName

data class Betslip(
    @SerializedName("BaseURL") var baseURL: String? = null
)
