package com.ixvanex.live.others

import com.google.gson.annotations.SerializedName

/**
 * [Search]
 *
 * Configuration for the Typesense search service.
 *
 * @property TypesenseAPIKey The API key for the Typesense service.
 * @property TypesenseURL The URL of the Typesense instance.
 */
data class Search(
    @SerializedName("TypesenseAPIKey") var typesenseAPIKey: String? = null,
    @SerializedName("TypesenseURL") var typesenseURL: String? = null
)
