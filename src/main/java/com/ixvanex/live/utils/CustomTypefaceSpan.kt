/*
 * Measuring and drawing both set the same typeface on the paint, so text is laid out with the
 * widths it is drawn with. The family is only handed to the parent span.
 */
package com.ixvanex.live.utils

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

/**
 * Draws its text with the given typeface, e.g. one loaded from the app's fonts.
 */
class CustomTypefaceSpan(family: String, private val typeface: Typeface) : TypefaceSpan(family) {

    override fun updateDrawState(paint: TextPaint) = apply(paint)

    override fun updateMeasureState(paint: TextPaint) = apply(paint)

    private fun apply(paint: TextPaint) {
        paint.typeface = typeface
    }
}
