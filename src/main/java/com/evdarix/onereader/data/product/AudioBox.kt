/*
 * A page Box for audio that adds the audio's Uri; its type defaults to AUDIO but stays settable.
 */
package com.evdarix.onereader.data.product

import android.net.Uri

data class AudioBox(
    override val x: Float,
    override val y: Float,
    override val width: Float,
    override val height: Float,
    override var type: BoxType = BoxType.AUDIO,
    override var icon: IconBox? = null,
    val uri: Uri,
) : Box(x, y, width, height, type, icon)
