/*
 * Text view that shows a finishing place as "rank/total". The rank part is bold and black, and
 * everything from the slash onward is gray, three-quarter size and normal weight. Each property
 * setter rebuilds the whole text immediately, so the last value set for each property wins.
 * Initial values come from the attribute set by position.
 */
package com.ixvanex.live.features.perf.view

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat

import com.ixvanex.live.R
import com.ixvanex.live.models.bindings.RunnerIncidentBinding

class RankingView(context: Context, attrs: AttributeSet) :
    AppCompatTextView(context, attrs) {

    var rank: Int = -1
        set(rank) {
            field = rank
            updateText()
        }
    var running: Boolean = true
        set(running) {
            field = running
            updateText()
        }
    var total: Int = -1
        set(total) {
            field = total
            updateText()
        }
    var incident: String? = null
        set(incident) {
            field = incident
            updateText()
        }

    private fun updateText() {
        // Any total of zero or less is shown as "-".
        val totalText = if (total > 0) total.toString() else "-"
        // Rank 1 and higher ranks use separate resources. A rank of zero or less shows the
        // incident converted by RunnerIncidentBinding, or "0 " when there is no incident.
        val rankText = when {
            rank == 1 -> resources.getString(R.string.ranking_view_first, rank)
            rank > 1 -> resources.getString(R.string.ranking_view_ranking, rank)
            else -> {
                incident?.let {
                    RunnerIncidentBinding.getTransco(context, it)
                } ?: "0 "
            }
        }
        // Example: with rank text R and total 12, perf is "R/12". Indices 0 to R.length get the
        // rank styling, and the rest, from "/" to the end, gets the gray styling.
        val perf = "$rankText/$totalText"
        val builder = SpannableString(perf)
        builder.setSpan(StyleSpan(Typeface.BOLD), 0, rankText.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        builder.setSpan(
            ForegroundColorSpan(ResourcesCompat.getColor(resources, R.color.ptBlack, null)), 0, rankText.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        builder.setSpan(
            ForegroundColorSpan(ResourcesCompat.getColor(resources, R.color.ptGray2, null)), rankText.length,
            perf.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        builder.setSpan(RelativeSizeSpan(0.75f), rankText.length, perf.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        builder.setSpan(StyleSpan(Typeface.NORMAL), rankText.length, perf.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        text = builder
    }

    init {
        // Attribute index 1 holds the rank, index 0 the total
        attrs.getAttributeIntValue(1, -1).let {
            // Setting the rank rebuilds the text while the total is still -1, so "-" appears until
            // the next line sets the total.
            rank = it
        }
        attrs.getAttributeIntValue(0, -1).let {
            total = it
        }
        updateText()
    }
}
