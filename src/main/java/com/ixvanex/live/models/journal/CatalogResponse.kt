/*
 * Serializable JSON-RPC reply envelope for a catalog request; result may be null.
 */
package com.ixvanex.live.models.journal

import kotlinx.serialization.Serializable

@Serializable
data class CatalogResponse(
    val jsonrpc: String,
    val result: Result?,
    val id: String
)
