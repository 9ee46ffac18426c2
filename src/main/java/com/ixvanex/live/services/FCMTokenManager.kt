/*
 * Process-wide holder for the current token, null until registered or after clear.
 */
package com.ixvanex.live.services

object FCMTokenManager {
    var token: String? = null
        private set

    fun register(newToken: String) {
        token = newToken
    }

    fun clear() {
        token = null
    }
}
