/*
 * Holds a region's position, size, type and optional icon for Box, plus a zip file path and an
 * HTML file name as plain strings.
 */
package com.evdarix.onereader.data.product

data class HTMLBox(
    override val x: Float,
    override val y: Float,
    override val width: Float,
    override val height: Float,
    override var type: BoxType = BoxType.VIDEO,
    override var icon: IconBox? = null,
    val htmlZipFilePath: String,
    val htmlFileName: String,
) : Box(x, y, width, height, type, icon)
