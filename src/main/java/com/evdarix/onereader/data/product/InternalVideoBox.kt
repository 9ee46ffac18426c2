/*
 * Holds a region's position and size with a required video Uri, passing every field except that
 * Uri on to Box's constructor.
 */
package com.evdarix.onereader.data.product

import android.net.Uri

data class InternalVideoBox(
    override val x: Float,
    override val y: Float,
    override val width: Float,
    override val height: Float,
    override var type: BoxType = BoxType.VIDEO,
    override var icon: IconBox? = null,
    val videoUri: Uri,
) : Box(x, y, width, height, type, icon)
