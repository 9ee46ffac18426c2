/*
 * Holds one styled text piece for SpannableSBuilder; build appends nullValue when text is null.
 */
package com.ixvanex.live.extensions

import androidx.annotation.ColorRes
import androidx.annotation.FontRes

data class SpannableElement(
    var text: String?,
    @ColorRes val color: Int? = null,
    val type: StringType = StringType.NORMAL,
    @FontRes val font: Int? = null,
    val size: Int? = null,
    val nullValue: String = ""
) {
    companion object {
        /**
         * Bullet separators, bare and space-padded.
         */
        const val dot: String = "\u2022"
        const val spacedDot: String = " \u2022 "
    }
}
