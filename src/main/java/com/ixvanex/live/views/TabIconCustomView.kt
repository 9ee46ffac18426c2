/*
 * Shows a tab icon tinted from the icon_tab color state list; setting iconId or changing the
 * selection reloads the image and reapplies the tint.
 */
package com.ixvanex.live.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.ixvanex.live.R
import com.ixvanex.live.databinding.ViewTabCustomIconBinding

class TabIconCustomView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private var _binding: ViewTabCustomIconBinding? = null
    val binding get() = _binding!!

    /**
     * Starts at 0 until set; each assignment immediately refreshes the image view.
     */
    var iconId: Int = 0
        set(value) {
            field = value
            refreshSrc()
        }

    init {
        _binding = ViewTabCustomIconBinding.inflate(LayoutInflater.from(context), this,true)
    }

    /**
     * Calls super first so the new selected state is in place before the image and tint are
     * reapplied.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        refreshSrc()
    }

    private fun refreshSrc() = with(binding.viewTabCustomIconImageView) {
        setImageResource(iconId)

        val color = ResourcesCompat.getColorStateList(resources,R.color.icon_tab, null)
        this.imageTintList = color
    }
}
