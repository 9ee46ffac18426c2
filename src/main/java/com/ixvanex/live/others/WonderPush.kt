package com.ixvanex.live.others

import com.google.gson.annotations.SerializedName

/**
 * [WonderPush]
 *
 * Credentials for the WonderPush push notification service.
 *
 * @property ClientID The WonderPush client ID.
 * @property ClientSecret The WonderPush client secret.
 * @property SenderID The push sender ID.
 */
data class WonderPush(
    @SerializedName("ClientID") var clientID: String? = null,
    @SerializedName("ClientSecret") var clientSecret: String? = null,
    @SerializedName("SenderID") var senderID: String? = null
)
