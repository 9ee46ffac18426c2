/*
 * Holds a page's number and ratio; width and height can be reassigned later.
 */
package com.evdarix.onereader.data.product

data class Page(
    val number: Int,
    val ratio: Float,
    var width: Float,
    var height: Float
)
