/*
 * One search result set with match count, page number, parameters and hits.
 */
package com.ixvanex.live.models.search

data class Result(
    val found: Int,
    val page: Int,
    val request_params: RequestParams,
    val hits: List<Hit<*>>
)
