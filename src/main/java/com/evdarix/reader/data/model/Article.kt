package com.evdarix.reader.data.model

/**
 * An article as the product's summary describes it; paths are relative to the summary's folder.
 */
data class Article(
    val thumbnail: String? = null,
    val summaryLayout: String? = null,
    val href: String? = null,
    val hrefJson: String? = null,
    val abbrev: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val rubrics: List<String>? = null,
    val readingTime: Int? = null,
    val page: Int? = null,
    val isAdvertisement: Boolean? = null,
)
