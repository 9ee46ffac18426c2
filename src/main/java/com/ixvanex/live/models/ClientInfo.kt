/*
 * Holds the mobile SDK app ID that GoogleCredential returns as applicationID.
 */
package com.ixvanex.live.models

data class ClientInfo(val mobilesdk_app_id: String)
