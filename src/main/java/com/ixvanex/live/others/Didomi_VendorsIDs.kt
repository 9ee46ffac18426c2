/*
 * Gson-mapped holder of one nullable string per vendor name, read from the capitalised JSON keys
 * in each SerializedName.
 */
package com.ixvanex.live.others

import com.google.gson.annotations.SerializedName

/**
 * All fields default to null, allowing a no-argument constructor.
 */
data class Didomi_VendorsIDs (
    @SerializedName("Adjust") var adjust: String? =  null,
    @SerializedName("Amplitude") var amplitude: String? = null,
    @SerializedName("FirebaseAnalytics") var firebaseAnalytics: String? = null,
    @SerializedName("FirebaseCloudMessaging") var firebaseCloudMessaging: String? = null,
    @SerializedName("Meta") var meta: String? = null,
    @SerializedName("WonderPush") var wonderPush: String? = null,
    @SerializedName("Vungle") var vungle: String? = null
)
