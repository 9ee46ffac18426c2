/*
 * Builds the display text for a horse's parentage and its recent form figures. Parentage is
 * returned in one of three shapes: a single styled phrase, separate styled label-and-name pieces
 * for each parent, or plain text for search results. Missing parents are shown as "-". Form
 * figures are trimmed to a maximum count, or replaced by a placeholder string when absent.
 */
package com.ixvanex.live.utils

import android.content.Context
import android.content.res.Resources
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import androidx.core.content.res.ResourcesCompat

import com.ixvanex.live.R
import com.ixvanex.live.extensions.SpannableElement
import com.ixvanex.live.extensions.SpannableSBuilder
import com.ixvanex.live.models.Horse
import com.ixvanex.live.models.search.HorseResult

object HorseUtils {

    fun getHorseOrigins(context: Context, horse: Horse?): SpannableString {
        // With sire "Abc" and dam "Xyz" this gives "par Abc et Xyz"; a null horse or a null parent
        // shows "-" instead.
        val origins = "par ${horse?.sire ?: "-"} et ${horse?.dam ?: "-"}"

        val semiBoldFont = ResourcesCompat.getFont(context, R.font.opensans_semibold)

        val spannablePhrase = SpannableString(origins)
        // Defaults to 1 so that, for a null sire, the span still covers the one-character "-" put
        // in its place.
        var sireLength = 1
        horse?.sire?.let {
            sireLength = it.length
        }

        val firstSpan = ForegroundColorSpan(ResourcesCompat.getColor(context.resources, R.color.ptWhite, null))
        // The sire span covers indexes 4 to 4 + sireLength, e.g. 4..7 for "Abc"; the colour span
        // and the typeface span share the same range.
        spannablePhrase.setSpan(firstSpan, "par ".length, "par ".length + sireLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        // The font is forced non-null here, so a font resource that fails to load throws.
        spannablePhrase.setSpan(CustomTypefaceSpan("opensans", semiBoldFont!!), "par ".length, "par ".length + sireLength,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        val secondSpan = ForegroundColorSpan(ResourcesCompat.getColor(context.resources, R.color.ptWhite, null))
        // The dam span runs from just after " et " to the end of the string, e.g. 11..14 for "par
        // Abc et Xyz", so the dam must stay last in the phrase.
        spannablePhrase.setSpan(secondSpan, "par ".length + sireLength + " et ".length, origins.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        spannablePhrase.setSpan(CustomTypefaceSpan("opensans", semiBoldFont), "par ".length + sireLength + " et ".length,
                origins.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        return spannablePhrase
    }

    fun getHorseOriginsForSearch(context: Context, horse: HorseResult?): String? {
        val sire = horse?.sire ?: "-"
        val dam = horse?.dam ?: "-"
        // Returns null only when both parents are non-null empty strings, because null parents
        // were already turned into "-".
        return if (sire.isEmpty() && dam.isEmpty()) {
            null
        } else {
            // A single empty parent is shown as "-". For example, sire "" and dam "Xyz" give the
            // father label, "-", the mother label and "Xyz", joined by double spaces.
            val father = if (sire.isEmpty()) "-" else sire
            val mother = if (dam.isEmpty()) "-" else dam
            "${context.getString(R.string.father_text)}  " +
                    "$father  ${context.getString(R.string.mother_text)}  " +
                    mother
        }
    }

    fun getHorseOriginFather(context: Context, horse: Horse?): Spannable {
        val father = horse?.sire ?: "-"
        // The label uses ptGray2 with the semibold font. The sire name, or "-" when absent, is
        // then added through semiBold on a builder whose base colour is ptWhite.
        return SpannableSBuilder(context, R.color.ptWhite)
            .fonted(
                SpannableElement(
                    "${context.getString(R.string.father_text)} ",
                    R.color.ptGray2,
                    font = R.font.opensans_semibold,
                )
            )
            .semiBold(father)
            .build()
    }

    fun getHorseOriginMother(context: Context, horse: Horse?): Spannable {
        // Same layout as the father piece, except the label has a leading space so this piece can
        // directly follow the father text.
        val mother = horse?.dam ?: "-"
        return SpannableSBuilder(context, R.color.ptWhite)
            .fonted(
                SpannableElement(
                    " ${context.getString(R.string.mother_text)} ",
                    R.color.ptGray2,
                    font = R.font.opensans_semibold
                )
            )
            .semiBold(mother)
            .build()
    }

    fun getFormattedFormFigs(resources: Resources, formFigs: String?, sex: String?, max: Int = 5) : String {
        return if (formFigs != null) {
            // Splits on single spaces, keeps at most max tokens and joins them with no separator,
            // e.g. "1a 2a 3a 4a 5a 6a" with max 5 gives "1a2a3a4a5a".
            formFigs.split(' ').take(max).joinToString("")
        } else {
            // When there are no figures, a placeholder string is used: sex "F" selects one
            // resource, and any other value, including null, selects the other.
            val placeHolderId = if (sex == "F")
                R.string.runner_form_fig_inedite
            else
                R.string.runner_form_fig_inedit
            resources.getString(placeHolderId)
        }
    }
}
