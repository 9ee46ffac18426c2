package com.ixvanex.live.others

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
    var ClientID: String? = null,
    var ClientSecret: String? = null,
    var SenderID: String? = null
)
