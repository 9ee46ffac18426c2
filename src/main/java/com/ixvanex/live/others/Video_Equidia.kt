package com.ixvanex.live.others

import com.google.gson.annotations.SerializedName

/**
 * [Video_Equidia]
 *
 * Keys for the Equidia replay service, and the base URL of its live stream API.
 *
 * @property ReplayPrivateKey The private key for the replay service.
 * @property ReplayPublicKey The public key for the replay service.
 * @property LiveBaseURL The base URL of the live stream info API.
 */
data class Video_Equidia(
    @SerializedName("ReplayPrivateKey") var replayPrivateKey: String? = null,
    @SerializedName("ReplayPublicKey") var replayPublicKey: String? = null,
    @SerializedName("LiveBaseURL") var liveBaseURL: String? = null
)
