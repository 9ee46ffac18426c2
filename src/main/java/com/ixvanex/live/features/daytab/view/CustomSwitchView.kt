/*
 * A two-button switch that inflates its layout into itself and reads its labels, backgrounds and
 * margins from XML attributes. Setting selectedType animates the chosen button to the selected
 * look. A tap sets selectedType, then updateUI applies the final styles, then the matching
 * callback runs. Click listeners are attached only in the callback setters, so taps do nothing
 * until onLeftButtonClicked or onRightButtonClicked is assigned. selectButtonType changes the
 * selection from code without calling either callback.
 */
package com.ixvanex.live.features.daytab.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Typeface
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.ixvanex.live.R
import com.ixvanex.live.databinding.ViewCustomSwitchBinding

class CustomSwitchView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    /**
     * Every assignment runs animateSwitch, even when the value does not change.
     */
    var selectedType = ButtonType.LEFT
        private set(value) {
            field = value
            animateSwitch()
        }

    var onLeftButtonClicked: (() -> Unit)? = null
        set(value) {
            field = value
            // The listener is attached even when null is assigned; tapping then still changes the
            // selection but calls nothing.
            binding.switchLeftButton.setOnClickListener(::onLeftButtonTapped)
        }

    var onRightButtonClicked: (() -> Unit)? = null
        set(value) {
            field = value
            binding.switchRightButton.setOnClickListener(::onRightButtonTapped)
        }

    private var buttonSelectedBackground = R.drawable.bg_switch_selected
        private set

    private var switchBackground = R.drawable.bg_switch_default
        private set

    private var _binding: ViewCustomSwitchBinding? = null
    /**
     * Throws if read before init has inflated the layout; init sets _binding first, before any
     * other use.
     */
    val binding get() = _binding!!

    private var buttonMargin = 0

    init {
        // attachToParent is true, so the inflated views become children of this layout.
        _binding = ViewCustomSwitchBinding.inflate(LayoutInflater.from(context), this, true)
        applyAttributes(context, attrs)
        updateUI()
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet) {
        // The typed array must be recycled, which happens at the end of this method.
        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.CustomSwitchView, 0, 0)
        val leftBtnText = attributes.getString(R.styleable.CustomSwitchView_leftButtonText) ?: "Left"
        val rightBtnText = attributes.getString(R.styleable.CustomSwitchView_rightButtonText) ?: "Right"
        buttonSelectedBackground = attributes.getResourceId(
            R.styleable.CustomSwitchView_buttonSelectedBackground,
            R.drawable.bg_switch_selected
        )
        switchBackground = attributes.getResourceId(R.styleable.CustomSwitchView_switchBackground, R.drawable.bg_switch_default)
        buttonMargin = attributes.getDimensionPixelSize(R.styleable.CustomSwitchView_buttonMargin, 0)

        binding.switchLeftButton.text = leftBtnText
        binding.switchRightButton.text = rightBtnText

        (binding.switchLeftButton.layoutParams as ViewGroup.MarginLayoutParams).apply {
            setMargins(buttonMargin, buttonMargin, buttonMargin, buttonMargin)
            binding.switchLeftButton.layoutParams = this
        }

        (binding.switchRightButton.layoutParams as ViewGroup.MarginLayoutParams).apply {
            setMargins(buttonMargin, buttonMargin, buttonMargin, buttonMargin)
            binding.switchRightButton.layoutParams = this
        }

        binding.switchRoot.setBackgroundResource(switchBackground)

        attributes.recycle()
    }

    private fun onLeftButtonTapped(view: View?) {
        selectedType = ButtonType.LEFT
        updateUI()
        onLeftButtonClicked?.invoke()
    }

    private fun onRightButtonTapped(view: View?) {
        selectedType = ButtonType.RIGHT
        updateUI()
        onRightButtonClicked?.invoke()
    }

    fun selectButtonType(type: ButtonType) {
        selectedType = type
    }

    private fun animateSwitch() {
        // Animates the layout and background changes made in the rest of this method.
        TransitionManager.beginDelayedTransition(this)

        val selectedButton = if (selectedType == ButtonType.LEFT) binding.switchLeftButton else binding.switchRightButton
        val unselectedButton = if (selectedType == ButtonType.LEFT) binding.switchRightButton else binding.switchLeftButton

        val selectedColor = ContextCompat.getColor(context, R.color.ptBlack)
        val unselectedColor = ContextCompat.getColor(context, R.color.ptWhite)
        // Over 150 ms, the selected button's text goes from black to white while the other button
        // goes from white to black, matching the colours that shouldSetSelected sets.
        ValueAnimator.ofArgb(selectedColor, unselectedColor).apply {
            duration = 150
            addUpdateListener {
                selectedButton.setTextColor(it.animatedValue as Int)
            }
            start()
        }

        ValueAnimator.ofArgb(unselectedColor, selectedColor).apply {
            duration = 150
            addUpdateListener {
                unselectedButton.setTextColor(it.animatedValue as Int)
            }
            start()
        }

        selectedButton.setBackgroundResource(buttonSelectedBackground)
        selectedButton.setTypeface(null, Typeface.BOLD)

        unselectedButton.setBackgroundResource(android.R.color.transparent)
        unselectedButton.setTypeface(null, Typeface.NORMAL)
    }

    private fun updateUI() {
        // Applies the final styles at once. A tap calls this right after the setter has started
        // the colour animators, and those animators then run on to the same end colours.
        shouldSetSelected(binding.switchLeftButton, selectedType == ButtonType.LEFT, buttonSelectedBackground, android.R.color.transparent)
        shouldSetSelected(binding.switchRightButton, selectedType == ButtonType.RIGHT, buttonSelectedBackground, android.R.color.transparent)
    }

    /**
     * A selected button gets selectedBg with bold white text; an unselected one gets deselectedBg
     * with normal black text.
     */
    private fun shouldSetSelected(button: Button, isSelected: Boolean, selectedBg: Int, deselectedBg: Int) {
        if (isSelected) {
            button.setBackgroundResource(selectedBg)

            button.setTextColor(ContextCompat.getColor(button.context, R.color.ptWhite))
            button.setTypeface(null, Typeface.BOLD)
        } else {
            button.setBackgroundResource(deselectedBg)

            button.setTextColor(ContextCompat.getColor(button.context, R.color.ptBlack))
            button.setTypeface(null, Typeface.NORMAL)
        }
    }
}
