package com.ixvanex.live.models.journal

import kotlinx.serialization.Serializable

/** Réponse JSON-RPC. */
@Serializable
data class TicketResponse(
    val jsonrpc: String,
    val id: String,
    val result: TicketResult? = null
)
