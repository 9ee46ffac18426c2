/*
 * Shows a two-button switch between the race and meeting tables, with the selected side
 * highlighted. The constructor inflates the layout, sets the buttons' font and applies the initial
 * RACE styling. A tap sets tableType, whose private setter restyles both buttons, and then the
 * matching callback runs. Click listeners are attached only when a callback property is assigned,
 * so taps do nothing before that. selectTableType changes the selection from code without firing
 * any callback.
 */
package com.ixvanex.live.features.daytab.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.ixvanex.live.R
import com.ixvanex.live.databinding.ViewMeetingRaceSwitchBinding

class MeetingRaceSwitchView : ConstraintLayout {

    /**
     * Assigning this property, even to null, attaches the race button listener, and a tap then
     * still switches the selection.
     */
    var onRaceButtonClicked: (() -> Unit)? = null
        set(value) {
            field = value

            binding.switchRaceButton.setOnClickListener(this::onRaceButtonTapped)
        }
    var onMeetingButtonClicked: (() -> Unit)? = null
        set(value) {
            field = value

            binding.switchMeetingButton.setOnClickListener(this::onMeetingButtonTapped)
        }
    var tableType: MeetingRaceTableType = MeetingRaceTableType.RACE
        /**
         * Every assignment restyles the buttons, so outside code can change the selection only
         * through selectTableType.
         */
        private set(value) {
            field = value
            updateUI()
        }

    private var _binding: ViewMeetingRaceSwitchBinding? = null
    /**
     * Throws if read before the constructor has inflated the layout.
     */
    val binding get() = _binding!!

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this._binding = ViewMeetingRaceSwitchBinding
            .inflate(LayoutInflater.from(context), this, true)

        binding.switchRaceButton.typeface = ResourcesCompat.getFont(context, R.font.opensans)
        binding.switchMeetingButton.typeface = ResourcesCompat.getFont(context, R.font.opensans)
        // tableType starts as RACE, so the left button is drawn selected.
        updateUI()
    }

    private fun onRaceButtonTapped(view: View) {
        tableType = MeetingRaceTableType.RACE
        updateUI()
        // The callback runs after restyling, so it already sees the new tableType.
        onRaceButtonClicked?.invoke()
    }

    private fun onMeetingButtonTapped(view: View) {
        tableType = MeetingRaceTableType.MEETING
        updateUI()
        onMeetingButtonClicked?.invoke()
    }

    fun selectTableType(type: MeetingRaceTableType) {
        tableType = type
    }

    private fun updateUI() {
        // The meeting button is the right half and the race button the left, and the flag picks
        // the drawable for that side.
        shouldSetSelected(binding.switchMeetingButton, tableType == MeetingRaceTableType.MEETING, true)
        shouldSetSelected(binding.switchRaceButton, tableType == MeetingRaceTableType.RACE, false)
    }

    /**
     * A selected button gets the selected drawable and bold white text; otherwise it gets the
     * plain drawable and normal black text.
     */
    private fun shouldSetSelected(button: Button, isSelected: Boolean, rightButton: Boolean) {
        if (isSelected) {
            button.background = ContextCompat.getDrawable(button.context,
                    if (rightButton) R.drawable.bg_switch_right_selected else R.drawable.bg_switch_left_selected)
            button.setTextColor(ContextCompat.getColor(button.context, R.color.ptWhite))
            button.setTypeface(null, Typeface.BOLD)
        } else {
            button.background = ContextCompat.getDrawable(button.context,
                    if (rightButton) R.drawable.bg_switch_right else R.drawable.bg_switch_left)
            button.setTextColor(ContextCompat.getColor(button.context, R.color.ptBlack))
            button.setTypeface(null, Typeface.NORMAL)
        }
    }
}
