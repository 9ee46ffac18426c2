/*
 * Gson-mapped holder of seven optional strings, each left null when its JSON key is absent.
 */
package com.ixvanex.live.others

import com.google.gson.annotations.SerializedName

data class Evdarix(
    @SerializedName("PointOfSale") var pointOfSale: String? = null,
    @SerializedName("Business") var business: String? = null,
    @SerializedName("BasicAuth") var basicAuth: String? = null,
    @SerializedName("Secret") var secret: String? = null,
    var licenseKey: String? = null,
    @SerializedName("ArchivesBaseURL") var archivesBaseURL: String? = null,
    @SerializedName("APIURL") var apiURL: String? = null
)
