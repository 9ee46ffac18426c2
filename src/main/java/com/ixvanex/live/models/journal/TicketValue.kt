package com.ixvanex.live.models.journal

import kotlinx.serialization.Serializable

/**
 * mid names the archive that opens issue.
 */
@Serializable
data class TicketValue(
    val mid: String? = null,
    val issue: String? = null
)
