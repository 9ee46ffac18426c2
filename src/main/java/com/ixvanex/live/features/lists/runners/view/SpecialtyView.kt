/*
 * Shows labelled value groups for one runner, and the specialty of the runner's race decides which
 * groups appear and what they hold. setup is the entry point: it pushes the title and value
 * colours into all six groups, resets every value to the no-data text through clear, then the when
 * on RaceSpecialty sets visibility and fills the groups it shows. getWeightSpan reads the
 * valueColor field, so setValueColor must run before it. The layout is inflated in init, and
 * binding cannot be read before that.
 */
package com.ixvanex.live.features.lists.runners.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.ixvanex.live.R
import com.ixvanex.live.databinding.ViewSpecialtyBinding
import com.ixvanex.live.extensions.SpannableElement
import com.ixvanex.live.extensions.SpannableSBuilder
import com.ixvanex.live.extensions.toOptimizedString
import com.ixvanex.live.models.RaceSpecialty
import com.ixvanex.live.models.Runner
import java.text.NumberFormat
import java.util.Locale

class SpecialtyView(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    private var _binding: ViewSpecialtyBinding? = null
    /**
     * Throws if read before init has assigned _binding.
     */
    val binding get() = _binding!!

    /**
     * These are colour resource ids, not resolved colours, and their defaults match the setup
     * parameters.
     */
    private var titleColor = R.color.ptGray2
    private var valueColor = R.color.ptBlack

    /**
     * Resolved once at construction and used both by clear and as the fallback for every missing
     * value.
     */
    private val noDataString = context.resources.getString(R.string.default_no_data_available)

    private fun setTitleColor(value: Int) {
        titleColor = value
        with(binding) {
            sexAgeGroup.titleColor = value
            weightGroup.titleColor = value
            handicapGroup.titleColor = value
            drawGroup.titleColor = value
            recordGroup.titleColor = value
            winsGroup.titleColor = value
        }
    }

    private fun setValueColor(value: Int) {
        valueColor = value
        with(binding) {
            sexAgeGroup.valueColor = value
            weightGroup.valueColor = value
            handicapGroup.valueColor = value
            drawGroup.valueColor = value
            recordGroup.valueColor = value
            winsGroup.valueColor = value
        }
    }


    /**
     * Can be called again on the same view: the colours are reapplied and clear wipes the earlier
     * values before any branch fills them.
     */
    fun setup(
        runner: Runner,
        titleColor: Int = R.color.ptGray2,
        valueColor: Int = R.color.ptBlack
    ) {
        setTitleColor(titleColor)
        setValueColor(valueColor)
        // Resets the groups a branch hides, so a hidden group never keeps a previous runner's
        // value if a later call shows it.
        clear()

        val sexAgeLabel = resources.getString(
            R.string.race_specialty_view_sex_age_label,
            runner.sex.toString(),
            runner.age.toString()
        )

        // A null race or null specialty falls to the else branch, which hides all six groups. For
        // example, A shows sex/age, record and wins, while P shows sex/age, weight, handicap and
        // draw.
        when (runner.race?.specialty) {
            RaceSpecialty.P -> {
                binding.sexAgeGroup.isVisible = true
                binding.weightGroup.isVisible = true
                binding.handicapGroup.isVisible = true
                binding.drawGroup.isVisible = true
                binding.recordGroup.isGone = true
                binding.winsGroup.isGone = true
                binding.sexAgeGroup.value = sexAgeLabel
                binding.weightGroup.value = getWeightSpan(runner)
                // A missing handicapRatingKg shows the no-data text instead of an empty value.
                binding.handicapGroup.value = runner.handicapRatingKg?.toOptimizedString() ?: noDataString
                binding.drawGroup.value = runner.draw.toString()
            }
            RaceSpecialty.A -> {
                binding.sexAgeGroup.isVisible = true
                binding.weightGroup.isGone = true
                binding.handicapGroup.isGone = true
                binding.drawGroup.isGone = true
                binding.recordGroup.isVisible = true
                binding.winsGroup.isVisible = true
                binding.sexAgeGroup.value = sexAgeLabel
                binding.recordGroup.value = runner.absoluteRecord ?: noDataString
                // totalPrize goes through currencyFormat, and a null value falls back to the
                // no-data text.
                binding.winsGroup.value = runner.totalPrize?.let { currencyFormat(it) } ?: noDataString
            }
            RaceSpecialty.C -> {
                binding.sexAgeGroup.isVisible = true
                binding.weightGroup.isVisible = true
                binding.handicapGroup.isGone = true
                binding.drawGroup.isGone = true
                binding.recordGroup.isGone = true
                binding.winsGroup.isGone = true
                binding.sexAgeGroup.value = sexAgeLabel
                binding.weightGroup.value = getWeightSpan(runner)
            }
            RaceSpecialty.H, RaceSpecialty.S -> {
                binding.sexAgeGroup.isVisible = true
                binding.weightGroup.isVisible = true
                binding.handicapGroup.isVisible = true
                binding.drawGroup.isGone = true
                binding.recordGroup.isGone = true
                binding.winsGroup.isGone = true
                binding.sexAgeGroup.value = sexAgeLabel
                binding.weightGroup.value = getWeightSpan(runner)
                binding.handicapGroup.value = runner.handicapRatingKg?.toOptimizedString() ?: noDataString
            }
            RaceSpecialty.M -> {
                binding.sexAgeGroup.isVisible = true
                binding.weightGroup.isVisible = true
                binding.handicapGroup.isGone = true
                binding.drawGroup.isGone = true
                binding.recordGroup.isVisible = true
                binding.winsGroup.isVisible = true
                binding.sexAgeGroup.value = sexAgeLabel
                binding.weightGroup.value = getWeightSpan(runner)
                binding.recordGroup.value = runner.absoluteRecord ?: noDataString
                binding.winsGroup.value = runner.totalPrize?.let { currencyFormat(it) } ?: noDataString
            }
            else -> {
                // No value is assigned here, so every group keeps the no-data text that clear set.
                binding.sexAgeGroup.isGone = true
                binding.weightGroup.isGone = true
                binding.handicapGroup.isGone = true
                binding.drawGroup.isGone = true
                binding.recordGroup.isGone = true
                binding.winsGroup.isGone = true
            }
        }
    }

    private fun clear() {
        with(binding) {
            sexAgeGroup.value = noDataString
            weightGroup.value = noDataString
            handicapGroup.value = noDataString
            drawGroup.value = noDataString
            recordGroup.value = noDataString
            winsGroup.value = noDataString
        }
    }

    /**
     * Groups digits with the French number format, then turns any comma into a space. For example,
     * 1234567 comes out as 1 234 567, using the grouping character the locale supplies.
     */
    private fun currencyFormat(value: Int): String {
        return NumberFormat.getNumberInstance(Locale.FRENCH).format(value).replace(',', ' ')
    }

    /**
     * weightChanged alone picks the source. When it is true only liveWeightKg counts, so a null or
     * non-positive live weight gives the no-data text even if weightKg is set, and the reverse
     * holds when it is false. For example, true with liveWeightKg 57.5 gives a bold red "! "
     * marker followed by 57.5 in semibold valueColor.
     */
    private fun getWeightSpan(runner: Runner): Spannable {
        if (runner.weightChanged && runner.liveWeightKg != null) {
            runner.liveWeightKg?.let {
                if (it > 0.0)
                    return SpannableSBuilder(context)
                        .bold(SpannableElement("! ", R.color.ptRed))
                        .semiBold(SpannableElement(it.toOptimizedString(), valueColor))
                        .build()
            }
        } else if (!runner.weightChanged && runner.weightKg != null) {
            runner.weightKg?.let {
                if (it > 0.0)
                    return SpannableString(it.toOptimizedString())
            }
        }
        return SpannableString(noDataString)
    }

    /**
     * Runs after the property initializers above, so noDataString is already set. Inflating with
     * this as parent puts the layout's views inside this ConstraintLayout.
     */
    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.ptTransparent))
        _binding = ViewSpecialtyBinding.inflate(LayoutInflater.from(context), this)
    }
}
