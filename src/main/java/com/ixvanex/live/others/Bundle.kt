/*
 * Same shape as Betslip: one nullable base URL under the BaseURL key.
 */
package com.ixvanex.live.others

import com.google.gson.annotations.SerializedName

data class Bundle(
    @SerializedName("BaseURL") var baseURL: String? = null
)
