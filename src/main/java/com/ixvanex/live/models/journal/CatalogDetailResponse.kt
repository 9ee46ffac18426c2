package com.ixvanex.live.models.journal

import kotlinx.serialization.Serializable

/**
 * JSON-RPC reply to "summary": the rubrics and articles of one issue.
 */
@Serializable
data class CatalogDetailResponse(
    val jsonrpc: String? = null,
    val id: String? = null,
    val result: DetailResult? = null
)
