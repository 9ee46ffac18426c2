/*
 * Pairs one client's info with its list of API keys, read by GoogleCredential.
 */
package com.ixvanex.live.models

data class Client (val client_info: ClientInfo, val api_key: ArrayList<APIKey>)
