/*
 * Immutable record of seven fields, all required and non-null.
 */
package com.ixvanex.live.models

data class Affiliation(
        val operator: String,
        val category: String,
        val rank: Int,
        val imageSquare: String,
        val title: String,
        val cta: String,
        val url: String
)
