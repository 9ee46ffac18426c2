/*
 * Lists the kinds that a page Box's mutable type can take.
 */
package com.evdarix.onereader.data.product

enum class BoxType {
    VIDEO,
    HTML,
    AUDIO,
    ARTICLE,
    SLIDESHOW,
    INTERNAL_LINK,
    MAIL_LINK,
    LINK,
    OTHER,
    ICON,
}
