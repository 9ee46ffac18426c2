/*
 * A Box typed SLIDESHOW by default, holding a list of SlideShowImage entries plus an optional
 * title and description.
 */
package com.evdarix.onereader.data.product

data class SlideShowBox(
    override val x: Float,
    override val y: Float,
    override val width: Float,
    override val height: Float,
    override var type: BoxType = BoxType.SLIDESHOW,
    override var icon: IconBox? = null,
    val imageList: List<SlideShowImage>,
    val title: String?,
    val description: String?
) : Box(x, y, width, height, type, icon)
