/*
 * A replay button layout inflated from view_button_replay, shown or hidden by showView and
 * hideView, which change only this container's visibility so its children follow.
 */
package com.ixvanex.live.features.lists.runners.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.ixvanex.live.R
import com.ixvanex.live.databinding.ViewPopupOddBinding

class ReplayView : ConstraintLayout {

    private var _binding: ViewPopupOddBinding? = null
    val binding get() = _binding!!

    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.view_button_replay, this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.view_button_replay, this)
    }

    fun hideView() {
        // GONE also frees the layout space, unlike INVISIBLE.
        this.visibility = View.GONE
    }

    fun showView() {
        this.visibility = View.VISIBLE
    }
}
