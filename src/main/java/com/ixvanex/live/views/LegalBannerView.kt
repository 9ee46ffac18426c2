/*
 * Banner with an age icon and a title whose colors follow a Theme. Setting theme stores the value
 * and calls prepare, which sets the background color, the icon drawable and the title color for
 * that theme. Init only inflates the layout, so no theme styling is applied until theme is
 * assigned, even for the YELLOW_DARK default.
 */
package com.ixvanex.live.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.ixvanex.live.R
import com.ixvanex.live.databinding.LegalBannerViewBinding

class LegalBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private var _binding: LegalBannerViewBinding? = null
    val binding get() = _binding!!

    /**
     * Assigning the same value again still reruns prepare.
     */
    var theme: Theme = Theme.YELLOW_DARK
        set(value) {
            field = value
            prepare()
        }

    init {
        _binding = LegalBannerViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private fun prepare() {
        // Each branch sets the same three views, so the views never keep a mix of styles from
        // different themes.
        when (theme) {
            Theme.LIGHT_GRAY -> {
                binding.legalBannerView.setBackgroundColor(Color.parseColor("#F2F2F2"))
                binding.icAgeEighteen.setImageResource(R.drawable.ic_age_less_eighteen)
                binding.titleAgeEighteen.setTextColor(Color.parseColor("#6B6B6B"))
            }
            Theme.YELLOW_DARK -> {
                binding.legalBannerView.setBackgroundColor(Color.parseColor("#FDE047"))
                binding.icAgeEighteen.setImageResource(R.drawable.ic_age_less_eighteen_colored)
                binding.titleAgeEighteen.setTextColor(Color.parseColor("#000000"))
            }
        }
    }
}
