/*
 * A popup layout that, once its OK button is pressed, stays hidden on later showPopUp calls
 * because a true flag is stored in private shared preferences. showPopUp reads that flag to set
 * the view visible or gone. onClick inflates the binding and attaches the button listener that
 * writes the flag and hides the view, so it must run before the button can dismiss anything.
 */
package com.ixvanex.live.features.lists.runners.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button

import androidx.constraintlayout.widget.ConstraintLayout

import com.ixvanex.live.R
import com.ixvanex.live.databinding.ViewPopupOddBinding

class PopupOddView : ConstraintLayout {

    companion object {
        const val POPUP_WIDTH = 140
        const val POPUP_HEIGHT = 135
    }

    private var _binding: ViewPopupOddBinding? = null
    /**
     * Throws until onClick has inflated the binding.
     */
    val binding get() = _binding!!
    private var isDismissed = false
    private lateinit var buttonOk: Button

    val prefs_name = "MyPrefsFile"
    val prefs = context.getSharedPreferences(prefs_name, Context.MODE_PRIVATE)

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.view_popup_odd, this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.view_popup_odd, this)
    }

    fun hideView() {
        this.visibility = View.GONE
    }

    private fun visibleView() {
        this.visibility = View.VISIBLE
    }

    fun showPopUp() {
        // The preferences file name doubles as the key; a missing key reads as false, so the popup
        // shows.
        isDismissed = prefs.getBoolean(prefs_name, false)
        if (!isDismissed) {
            visibleView()
        } else {
            hideView()
        }
    }

    fun onClick() {
        _binding = ViewPopupOddBinding.inflate(LayoutInflater.from(context), this, true)

        buttonOk = binding.cancelDialogBtn
        buttonOk.setOnClickListener {
            val editor = prefs.edit()
            editor.putBoolean(prefs_name, true)
            editor.apply()
            hideView()
        }
    }

}
