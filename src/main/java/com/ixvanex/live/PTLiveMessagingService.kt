/*
 * Receives Firebase Cloud Messaging token refreshes and hands each new token to
 * FCMTokenManager.register.
 */
package com.ixvanex.live

import com.google.firebase.messaging.FirebaseMessagingService
import com.ixvanex.live.services.FCMTokenManager

class PTLiveMessagingService : FirebaseMessagingService() {

    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)
        FCMTokenManager.register(newToken)
    }
}
