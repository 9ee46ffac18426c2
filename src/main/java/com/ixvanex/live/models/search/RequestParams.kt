/*
 * Holds the query parameters that each search Result carries in its request_params field.
 */
package com.ixvanex.live.models.search

data class RequestParams(
    val q: String,
    val queryBy: String,
    val queryByWeights: String,
    val sortBy: String,
    val numTypos: Int,
    val perPage: Int,
    val highlightFullFields: String,
    val collection: String
)
