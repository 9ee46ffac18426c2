package com.ixvanex.live.models.journal

import kotlinx.serialization.Serializable

/**
 * One title of the catalog with its issues, grouped by version.
 */
@Serializable
data class Value(
    val title: String? = "",
    val versions: List<Version>? = emptyList()
)

/**
 * The issues of one version of a title, newest first.
 */
@Serializable
data class Version(
    val issues: List<Issue>? = emptyList()
)
