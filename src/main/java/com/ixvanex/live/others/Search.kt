package com.ixvanex.live.others

/**
 * [Search]
 *
 * Configuration for the Typesense search service.
 *
 * @property TypesenseAPIKey The API key for the Typesense service.
 * @property TypesenseURL The URL of the Typesense instance.
 */
data class Search(
    var TypesenseAPIKey: String? = null,
    var TypesenseURL: String? = null
)
