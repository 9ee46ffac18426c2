/*
 * Shows tab text that is bold when the tab is selected and normal otherwise, with its color taken
 * from a color state list.
 */
package com.ixvanex.live.views

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.ixvanex.live.R
import com.ixvanex.live.databinding.ViewTabCustomTextBinding

class TabTextCustomView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    private var _binding: ViewTabCustomTextBinding? = null
    val binding get() = _binding!!

    var text: String = ""
        set(value) {
            field = value
            refreshText()
        }

    init {
        _binding = ViewTabCustomTextBinding.inflate(LayoutInflater.from(context), this,true)
        // Runs after the binding is assigned because it writes to the text view; text_tab_common
        // is the default until setOnSelectedTabColor is called again.
        setOnSelectedTabColor(R.color.text_tab_common)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        refreshText()
    }

    /**
     * Rebuilds the span from the current text on every call. The span covers the whole string,
     * from 0 to its length, so empty text gives an empty span.
     */
    private fun refreshText() = with(binding.viewTabRaceInfoTextView) {
        val styleSpan: Any = if (this@TabTextCustomView.isSelected) StyleSpan(Typeface.BOLD) else StyleSpan(Typeface.NORMAL)
        val spannable = SpannableString(this@TabTextCustomView.text)
        spannable.setSpan(styleSpan, 0, this@TabTextCustomView.text.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        this.setText(spannable)
    }

    fun setOnSelectedTabColor(colorStateListResId: Int) {
        val color = ResourcesCompat.getColorStateList(resources, colorStateListResId, null)
        binding.viewTabRaceInfoTextView.setTextColor(color)
    }
}
