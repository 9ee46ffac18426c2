/*
 * Carries one key string in the field current_key.
 */
package com.ixvanex.live.models

data class APIKey(
    val current_key: String
)
