/*
 * Draws a span's text normally, then draws a dashed line a fixed distance below the baseline.
 * getSize reports the width of the laid-out range. The underline's length comes from the
 * constructor's text, measured with the layout's paint.
 */
package app.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.text.style.ReplacementSpan
import android.util.TypedValue
import androidx.annotation.ColorRes

class DashedUnderlineSpan(
    private val context: Context,
    @ColorRes private val colorRes: Int,
    private val text: String
) : ReplacementSpan() {

    private var textWidth = 0f
    private var measuredWidth = 0
    private var widthMeasured = false
    /**
     * Sizes are dp converted by display density. At density 2.0 the stroke is 4px, dashes and gaps
     * are 8px, and the line sits 8px below the baseline.
     */
    private val strokeWidth = dpToPx(2)
    private val dashLength = strokeWidth * 2
    private val underlineOffset = dpToPx(4)
    /**
     * Built on first draw and used only for the underline; the paint passed into draw renders the
     * text.
     */
    private val paint: Paint by lazy {
        Paint().apply {
            color = context.resources.getColor(colorRes, context.theme)
            style = Paint.Style.STROKE
            pathEffect = DashPathEffect(floatArrayOf(dashLength, dashLength), 0f)
            strokeWidth = this@DashedUnderlineSpan.strokeWidth
            strokeCap = Paint.Cap.ROUND
        }
    }

    private fun dpToPx(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics)

    private fun dpToPx(value: Int): Float = dpToPx(value.toFloat())

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        canvas.drawText(text ?: "", start, end, x, y.toFloat(), paint)
        if (!widthMeasured) {
            textWidth = paint.measureText(this.text)
        }
        // A horizontal path from x to x plus textWidth, at baseline y shifted down by
        // underlineOffset.
        val path = Path().apply {
            moveTo(x, y.toFloat() + underlineOffset)
            lineTo(x + textWidth, y.toFloat() + underlineOffset)
        }
        canvas.drawPath(path, this.paint)
    }

    override fun getSize(
        paint: Paint, text: CharSequence?, start: Int, end: Int, fontMetricsInt: Paint.FontMetricsInt?
    ): Int {
        // The result is the span's width in the line; fontMetricsInt is left untouched.
        measuredWidth = paint.measureText(text, start, end).toInt()
        return measuredWidth
    }
}
