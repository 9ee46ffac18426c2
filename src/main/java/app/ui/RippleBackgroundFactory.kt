/*
 * Builds a ripple over a rectangle with the same rounded radius on every corner, filled with
 * backgroundColor and outlined when stateColor is given.
 */
package app.ui

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import app.display.intDpToPx

abstract class RippleBackgroundFactory {
    companion object {
        @JvmStatic
        fun createRippleBackground(
            rippleCornerRadius: Int,
            backgroundColor: ColorStateList,
            rippleColor: ColorStateList,
            stateColor: ColorStateList?
        ): Drawable {
            val itemBackground = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                // cornerRadii holds an x and y radius per corner, so one converted radius fills
                // all eight slots.
                cornerRadii = (0..7).map { rippleCornerRadius.intDpToPx().toFloat() }.toFloatArray()
                color = backgroundColor
                stateColor?.let { setStroke(1.intDpToPx(), it) }
            }
            val rippleDrawable = RippleDrawable(rippleColor, itemBackground, null)
            return rippleDrawable
        }
    }
}
