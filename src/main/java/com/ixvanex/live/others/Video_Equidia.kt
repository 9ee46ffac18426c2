package com.ixvanex.live.others

/**
 * [Video_Equidia]
 *
 * Keys for the Equidia replay service.
 *
 * @property ReplayPrivateKey The private key for the replay service.
 * @property ReplayPublicKey The public key for the replay service.
 */
data class Video_Equidia(
    var ReplayPrivateKey: String? = null,
    var ReplayPublicKey: String? = null
)
