package com.ixvanex.live.models.journal

import kotlinx.serialization.Serializable

/**
 * One rubric of an issue's summary with its articles.
 */
@Serializable
data class DetailValue(
    val rubric: String? = "",
    val article: List<Article> = emptyList()
)
