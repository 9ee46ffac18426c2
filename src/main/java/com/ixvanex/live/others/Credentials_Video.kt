/*
 * Wraps the Equidia video settings, read from the JSON key Equidia.
 */
package com.ixvanex.live.others

import com.google.gson.annotations.SerializedName

data class Credentials_Video(
    @SerializedName("Equidia") var equidia: Video_Equidia = Video_Equidia()
)
