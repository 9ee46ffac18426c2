/*
 * Title and summary of one article; each defaults to empty text.
 */
package com.ixvanex.live.models.journal

import kotlinx.serialization.Serializable

@Serializable
data class Article(
    val title: String? = "",
    val summary: String? = ""
)
