/*
 * APIKey has no SerializedName, so Gson matches it by its property name.
 */
package com.ixvanex.live.others

import com.google.gson.annotations.SerializedName

data class Didomi(
    var APIKey: String? = null,
    @SerializedName("VendorsIDs") var vendorsIDs: Didomi_VendorsIDs = Didomi_VendorsIDs()
)
