/*
 * Carries the optional result of a JSON-RPC response: messages and value.
 */
package com.ixvanex.live.models.journal

import kotlinx.serialization.Serializable

/**
 * Absent messages decode as an empty list, explicit JSON null as null.
 */
@Serializable
data class TicketResult(
    val messages: List<Message>? = emptyList(),
    val value: TicketValue? = null
)
