/*
 * Firestore bet type record whose fields all have defaults, so a no-argument constructor exists
 * for mapping.
 */
package com.ixvanex.live.models

import com.google.firebase.firestore.IgnoreExtraProperties

/**
 * Document fields that are not declared here are skipped when mapping.
 */
@IgnoreExtraProperties
data class SoldalorRaceBetType (
    var affiliationUrl: String? = null,
    val betType: String = "",
    var isActive: Boolean? = null,
    var originBetType: String? = null,
    val originBetTypeLabel: String = ""
)
