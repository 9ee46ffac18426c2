package com.ixvanex.live.models.journal

import kotlinx.serialization.Serializable

/**
 * The catalog's titles; null when the reply carries none.
 */
@Serializable
data class Result(
    val value: List<Value>? = emptyList()
)
