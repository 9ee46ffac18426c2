/*
 * Collects styled text pieces and raw spannables in call order through chained calls, then build
 * joins them into one Spannable. Each element is appended and gets typeface, optional size, color
 * and superscript spans over exactly its own range, tracked by a running offset. An optional
 * separator element is rendered between consecutive entries. The style methods copy the element
 * with a fixed font and fall back to defaultColor, while fonted keeps the element as given.
 */
package com.ixvanex.live.extensions

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.SuperscriptSpan
import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat
import com.ixvanex.live.R
import com.ixvanex.live.utils.CustomTypefaceSpan

class SpannableSBuilder(
    private val context: Context,
    @ColorRes private val defaultColor: Int? = null
) {

    /**
     * Holds SpannableElement and Spannable entries in insertion order; build renders only these
     * two types.
     */
    private val spans = mutableListOf<Any>()
    /**
     * Null means no separator is drawn; one whose text is null is also skipped.
     */
    private var separator: SpannableElement? = null

    /**
     * Inclusive-exclusive: text later inserted at a span's start is covered by it, text typed
     * right after its end is not.
     */
    private val spannedType: Int = Spanned.SPAN_INCLUSIVE_EXCLUSIVE

    /**
     * Adds the element as given, with its own font, color and nullValue; null text is dropped
     * unless keepNull is set.
     */
    fun fonted(element: SpannableElement, keepNull: Boolean = false): SpannableSBuilder {
        addElement(element, keepNull)
        return this
    }

    fun fonted(elements: Iterable<SpannableElement>, keepNull: Boolean = false): SpannableSBuilder {
        elements.forEach { fonted(it, keepNull) }
        return this
    }

    fun italic(text: String?): SpannableSBuilder {
        return italic(SpannableElement(text = text))
    }

    /**
     * Copies the element with the italic font and with defaultColor when it has none; the copy
     * does not carry over nullValue, so it falls back to the empty default.
     */
    fun italic(element: SpannableElement, keepNull: Boolean = false): SpannableSBuilder {
        return addElement(
            SpannableElement(
                element.text,
                element.color ?: defaultColor,
                element.type,
                R.font.opensans_italic,
                element.size
            ),
            keepNull
        )
    }

    fun normal(text: String?): SpannableSBuilder {
        return normal(SpannableElement(text))
    }

    /**
     * Same copying as italic, with the regular font.
     */
    fun normal(element: SpannableElement, keepNull: Boolean = false): SpannableSBuilder {
        return addElement(
            SpannableElement(
                element.text,
                element.color ?: defaultColor,
                element.type,
                R.font.opensans,
                element.size
            ),
            keepNull
        )
    }

    fun bold(text: String?): SpannableSBuilder {
        return bold(SpannableElement(text))
    }

    /**
     * Same copying as italic, with the bold font.
     */
    fun bold(element: SpannableElement, keepNull: Boolean = false): SpannableSBuilder {
        return addElement(
            SpannableElement(
                element.text,
                element.color ?: defaultColor,
                element.type,
                R.font.opensans_bold,
                element.size
            ),
            keepNull
        )
    }

    fun semiBold(text: String?): SpannableSBuilder {
        return semiBold(SpannableElement(text))
    }

    /**
     * Same copying as italic, with the semibold font.
     */
    fun semiBold(element: SpannableElement, keepNull: Boolean = false): SpannableSBuilder {
        return addElement(
            SpannableElement(
                element.text,
                element.color ?: defaultColor,
                element.type,
                R.font.opensans_semibold,
                element.size
            ),
            keepNull
        )
    }

    /**
     * Only read by build, so whichever separator is set when build runs is used for every gap.
     */
    fun setSeparator(span: SpannableElement = SpannableElement(" \u2022 ", R.color.ptGray3)): SpannableSBuilder {
        separator = span
        return this
    }

    fun setSeparator(@ColorRes color: Int): SpannableSBuilder {
        return setSeparator(SpannableElement(" \u2022 ", color))
    }

    /**
     * Raw spannables keep their own spans; no default font or color is applied to them.
     */
    fun addSpan(span: Spannable): SpannableSBuilder {
        spans.add(span)
        return this
    }

    /**
     * start always equals the length of res, so each span covers only the text just appended: with
     * entries "ab" and "c" and separator " • ", "ab" spans 0..2, the separator 2..5 and "c" 5..6.
     */
    fun build(): Spannable {
        val res = SpannableStringBuilder()
        var hasStarted = false
        var start = 0
        spans.forEach {
            // The separator goes before every item except the first one
            if (hasStarted && separator?.text != null) {
                setSpan(res, separator!!, start)
                start += separator!!.text!!.length
            } else
                hasStarted = true
            // Appending a Spannable to a SpannableStringBuilder brings its spans along.
            if (it is Spannable) {
                res.append(it)
                start += it.length
            } else if (it is SpannableElement) {
                setSpan(res, it, start)
                start += (it.text ?: it.nullValue).length
            }
        }
        return SpannableString.valueOf(res)
    }

    /**
     * keepNull keeps a null-text element so build still renders its nullValue, and the separators
     * around it.
     */
    private fun addElement(element: SpannableElement, keepNull: Boolean = false): SpannableSBuilder {
        if (keepNull || element.text != null)
            spans.add(element)

        return this
    }

    private fun setSpan(
        res: SpannableStringBuilder,
        element: SpannableElement,
        start: Int
    ) {

        // Appending the same fallback text whose length build adds keeps start in step with res.
        val text = element.text ?: element.nullValue

        val end = start + text.length

        res.append(text)

        // Every element gets a typeface span, the regular font when none is set; no span is added
        // if getFont returns null.
        ResourcesCompat.getFont(context, element.font ?: R.font.opensans)?.let {
            res.setSpan(
                CustomTypefaceSpan("", it),
                start, end,
                spannedType
            )
        }

        // The true flag makes the size count in dp, not pixels.
        element.size?.let {
            res.setSpan(
                AbsoluteSizeSpan(element.size, true),
                start, end,
                spannedType
            )
        }

        // The element's color wins over defaultColor; with neither, the text keeps the view's own
        // color.
        if (element.color != null || defaultColor != null)
            res.setSpan(
                ForegroundColorSpan(
                    ResourcesCompat.getColor(
                        context.resources,
                        element.color ?: defaultColor!!,
                        null
                    )
                ),
                start, end,
                spannedType
            )

        // Superscript also shrinks the text to 65% of its size.
        if (element.type == StringType.SUPERSCRIPT) {
            res.setSpan(SuperscriptSpan(), start, end, spannedType)
            res.setSpan(RelativeSizeSpan(0.65f), start, end, spannedType)
        }
    }
}
