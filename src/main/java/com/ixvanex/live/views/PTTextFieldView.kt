/*
 * A ConstraintLayout that wraps an inflated edit text and an image button. setup must run first:
 * it stores the two images, sets the hint and input type, shows the button only when firstImage is
 * set, and passes the view itself to onClick. togglePasswordVisibility and toggleImageButton swap
 * the image by flipping isClicked.
 */
package com.ixvanex.live.views

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixvanex.live.databinding.ViewPtTextfieldBinding

/**
 * Text field of the login, sign-up and reset forms: an edit text with an optional image button
 * that shows firstImage, or secondImage once toggled.
 */
class PTTextFieldView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    private val binding = ViewPtTextfieldBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Kept as drawable ids so toggling can swap between them; a null image leaves the current one
     * in place.
     */
    private var firstImage: Int? = null
    private var secondImage: Int? = null
    private var isPasswordVisible = false

    var isClicked = false
        private set

    var text: String
        get() = binding.ptTextfieldTextfield.text.toString()
        set(value) = binding.ptTextfieldTextfield.setText(value)

    fun setup(
        hint: String,
        isEmail: Boolean = false,
        isPassword: Boolean = true,
        firstImage: Int? = null,
        secondImage: Int? = null,
        onClick: ((PTTextFieldView) -> Unit)? = null
    ) {
        this.firstImage = firstImage
        this.secondImage = secondImage
        binding.ptTextfieldTextfield.hint = hint
        // isEmail wins over isPassword, and isPassword is on by default, so a plain text field
        // needs isPassword = false.
        binding.ptTextfieldTextfield.inputType = when {
            isEmail -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            isPassword -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            else -> InputType.TYPE_CLASS_TEXT
        }
        binding.ptTextfieldButton.visibility = if (firstImage != null) View.VISIBLE else View.GONE
        firstImage?.let { binding.ptTextfieldButton.setImageResource(it) }
        binding.ptTextfieldButton.setOnClickListener { onClick?.invoke(this) }
    }

    fun togglePasswordVisibility() {
        isPasswordVisible = !isPasswordVisible
        // The cursor end is saved before inputType changes and put back afterwards; selectionEnd
        // is -1 when the field has no selection, hence coerceAtLeast(0).
        val selection = binding.ptTextfieldTextfield.selectionEnd
        binding.ptTextfieldTextfield.inputType = InputType.TYPE_CLASS_TEXT or
            if (isPasswordVisible) InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD else InputType.TYPE_TEXT_VARIATION_PASSWORD
        binding.ptTextfieldTextfield.setSelection(selection.coerceAtLeast(0))
        toggleImageButton()
    }

    fun toggleImageButton() {
        // Tracks only the image, so calling toggleImageButton alone leaves the password visibility
        // as it was.
        isClicked = !isClicked
        (if (isClicked) secondImage else firstImage)?.let { binding.ptTextfieldButton.setImageResource(it) }
    }

    fun setOnChangeCallback(callback: (String) -> Unit) {
        // Each call adds a new watcher, so every callback registered stays active; setting text
        // from code also triggers them.
        binding.ptTextfieldTextfield.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                callback(s.toString())
            }
        })
    }
}
