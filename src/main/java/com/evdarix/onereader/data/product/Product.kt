/*
 * Describes a publication by title, page direction, optional logo, a mutable page list and an
 * articles flag.
 */
package com.evdarix.onereader.data.product

data class Product(
    val title: String,
    val subtitle: String?,
    val direction: PageDirection,
    val logoImage: String? = null,
    val pages: MutableList<Page>,
    val hasArticles: Boolean = true,
    @Suppress("unused")
    val pageNumberAd: Int? = null
)
