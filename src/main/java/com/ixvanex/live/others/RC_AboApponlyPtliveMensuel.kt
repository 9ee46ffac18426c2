/*
 * Gson-mapped pair of optional strings read from the EntitlementID and OfferingID JSON keys.
 */
package com.ixvanex.live.others

import com.google.gson.annotations.SerializedName

data class RC_AboApponlyPtliveMensuel(
    @SerializedName("EntitlementID") var entitlementID: String? = null,
    @SerializedName("OfferingID") var offeringID: String? = null
)
