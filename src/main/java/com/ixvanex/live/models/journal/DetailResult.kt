/*
 * Serializable detail payload whose lists decode as empty when their keys are absent.
 */
package com.ixvanex.live.models.journal

import kotlinx.serialization.Serializable

@Serializable
data class DetailResult(
    val messages: List<Message> = emptyList(),
    val value: List<DetailValue> = emptyList()
)
