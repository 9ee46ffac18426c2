/*
 * A horizontal LinearLayout that can be created from XML through the generated constructor
 * overloads, with a private dp-to-pixel helper.
 */
package com.ixvanex.live.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import kotlin.math.roundToInt

class BetLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

    init {
        orientation = HORIZONTAL
    }

    /**
     * Scales by screen density and rounds to the nearest pixel, so 8dp at density 2.625 gives 21.
     */
    private fun dpToPx(dp: Int): Int {
        return (dp * context.resources.displayMetrics.density).roundToInt()
    }

}
