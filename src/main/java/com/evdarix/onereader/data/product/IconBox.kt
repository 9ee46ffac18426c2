/*
 * Holds an icon region's position and size with an optional image Uri; its constructor hands Box a
 * null icon.
 */
package com.evdarix.onereader.data.product

import android.net.Uri

data class IconBox(
    override val x: Float,
    override val y: Float,
    override val width: Float,
    override val height: Float,
    override var type: BoxType = BoxType.ICON,
    val iconUri: Uri? = null,
) : Box(x, y, width, height, type, null)
