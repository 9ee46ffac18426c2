/*
 * Read-only fields of one article hit: links to the article and its JSON, display texts, and its
 * first-to-last page span.
 */
package com.evdarix.onereader.feature.search.model

import android.net.Uri

/**
 * An article as a search result lists it.
 */
interface SearchResponseItemArticle {
    val mid: String
    val thumbnailPath: String?
    val uri: Uri
    val jsonUri: Uri
    val abbrev: String?
    val title: String?
    val rubric: String?
    val readingTime: Int?
    val firstPageNumber: Int
    val lastPageNumber: Int
}
