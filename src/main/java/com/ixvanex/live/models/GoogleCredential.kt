/*
 * Wraps project info and a client list, and exposes the project ID, app ID and API key as plain
 * strings. The app ID and key are taken from the first client and its first key only. An empty
 * client or key list gives an empty string instead of throwing.
 */
package com.ixvanex.live.models

data class GoogleCredential (val project_info: ProjectInfo, val client: ArrayList<Client>) {

    val projectID: String
        get () = project_info.project_id

    val applicationID: String
        get () {
            if (client.isEmpty())
                return ""

            return client.first().client_info.mobilesdk_app_id
        }

    val apiKey: String
        get () {
            if (client.isEmpty())
                return ""

            val apiKeyList = client.first().api_key
            if (apiKeyList.isEmpty())
                return ""

            // A null current_key also gives an empty string, so apiKey is never null.
            return apiKeyList.first().current_key ?: ""
        }
}
