/*
 * Carries a single country string, which is non-null, unlike the Tip fields.
 */
package com.ixvanex.live.models

data class UserCountryResponse(val country: String)
