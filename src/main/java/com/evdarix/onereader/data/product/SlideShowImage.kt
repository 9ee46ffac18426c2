/*
 * One slideshow image, known only by a URL that may be null.
 */
package com.evdarix.onereader.data.product

data class SlideShowImage(
    val url: String?,
)
