/*
 * Top-level wrapper that groups several Result objects under one results list.
 */
package com.ixvanex.live.models.search

data class ResultBase(
    val results: List<Result>
)
