/*
 * Custom checkbox that inflates its layout, keeps a boolean checked flag and shows that flag by
 * swapping a background drawable. Clicks and setCheckedValue both go through toggle, so the flag
 * and the drawable always change together.
 */
package com.ixvanex.live.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixvanex.live.R
import com.ixvanex.live.databinding.ViewCheckboxBinding

class CheckboxView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    private var checked = false

    private var _binding: ViewCheckboxBinding? = null
    /**
     * Throws if it is read before init has inflated the binding.
     */
    val binding get() = _binding!!

    init {
        _binding = ViewCheckboxBinding.inflate(LayoutInflater.from(context), this, true)
        binding.viewCheckboxView.setOnClickListener { toggle(it) }
    }

    fun setCheckedValue(value: Boolean) {
        // Returns early when the box is already in the requested state, because toggle can only
        // flip it.
        if (checked == value) return
        toggle()
    }

    fun isChecked(): Boolean {
        return checked
    }

    /**
     * Defaults to the checkbox view, so calls from code update the same view that clicks pass in.
     */
    private fun toggle(view: View = binding.viewCheckboxView) {
        if (checked == true) {
            checked = false
            view.background = context.getDrawable(R.drawable.bg_checkbox_unselected)
        } else {
            checked = true
            view.background = context.getDrawable(R.drawable.bg_checkbox_selected)
        }
    }
}
