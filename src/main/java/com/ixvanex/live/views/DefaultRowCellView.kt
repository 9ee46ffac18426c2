/*
 * Row cell that shows a title and a value taken from XML attributes, with property setters that
 * push each change straight to the bound views. Init inflates the binding first because every
 * setter writes through binding. It then applies the styled attributes and falls back to a default
 * string when a text attribute is missing.
 */
package com.ixvanex.live.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.ixvanex.live.R
import com.ixvanex.live.databinding.ViewDefaultRowCellBinding

class DefaultRowCellView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    private var _binding: ViewDefaultRowCellBinding? = null
    val binding get() = _binding!!

    /**
     * The text view is updated before the field is stored; a null value clears the shown text.
     */
    var title: CharSequence? = null
        set(value) {
            binding.viewDefaultRowCellTitle.text = value
            field = value
        }

    var value: CharSequence? = null
        set(value) {
            binding.viewDefaultRowCellValue.text = value
            field = value
        }

    /**
     * Switches the value font between the icon font and Open Sans, both bold. Init always assigns
     * it, with false by default, so Open Sans is applied when the XML gives nothing.
     */
    var shoeingOrBlinkers: Boolean = false
        set(value) {
            field = value
            if (value) {
                binding.viewDefaultRowCellValue.setTypeface(ResourcesCompat.getFont(context, R.font.icons_ixvanex), Typeface.BOLD)
            }
            else {
                binding.viewDefaultRowCellValue.setTypeface(ResourcesCompat.getFont(context, R.font.opensans), Typeface.BOLD)
            }
        }

    /**
     * Holds a color resource ID, not a color int, and the setter resolves it. The initial value is
     * only stored; the text color changes only when this is assigned.
     */
    var valueColor : Int = R.color.ptBlack
        set(value) {
            field = value
            binding.viewDefaultRowCellValue.setTextColor(ResourcesCompat.getColor(resources, value, null))
        }

    var titleColor : Int = R.color.ptGray2
        set(value) {
            field = value
            binding.viewDefaultRowCellTitle.setTextColor(ResourcesCompat.getColor(resources, value, null))
        }

    /**
     * Keeps the current typeface family and changes only its style between bold and normal.
     */
    private var shouldBoldValue: Boolean = true
        set(value) {
            field = value
            if (value) binding.viewDefaultRowCellValue.setTypeface(binding.viewDefaultRowCellValue.typeface, Typeface.BOLD)
            else binding.viewDefaultRowCellValue.setTypeface(binding.viewDefaultRowCellValue.typeface, Typeface.NORMAL)
        }

    /**
     * Swaps the root background between the cell border drawable and none.
     */
    var shouldAddBorder: Boolean = true
        set(value) {
            field = value
            binding.viewDefaultRowCellRoot.background = if (value) ContextCompat.getDrawable(context, R.drawable.bg_pref_view_cell) else null
        }

    init {
        _binding = ViewDefaultRowCellBinding.inflate(LayoutInflater.from(context), this, true)
        // Reading binding here throws straight away if inflation left it null.
        binding
        // The attribute array must be recycled once it has been read, as done below.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DefaultRowCellView)

        val defaultString = resources.getString(R.string.default_no_data_available)
        title = typedArray.getString(R.styleable.DefaultRowCellView_title) ?: defaultString
        value = typedArray.getString(R.styleable.DefaultRowCellView_value) ?: defaultString
        shouldAddBorder = typedArray.getBoolean(R.styleable.DefaultRowCellView_shouldAddBorder, true)
        shouldBoldValue = typedArray.getBoolean(R.styleable.DefaultRowCellView_shouldBoldValue, true)
        shoeingOrBlinkers = typedArray.getBoolean(R.styleable.DefaultRowCellView_shoeingOrBlinkers, false)
        // Hands the array back to the framework, so it must not be read after this line.
        typedArray.recycle()
    }
}
