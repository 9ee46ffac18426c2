/*
 * Custom header view that inflates its own layout. Through setup it shows a race's date formatted
 * as dd/MM/yyyy, its name, and two characteristic lines built by CaraListUtils.
 */
package com.ixvanex.live.features.perfdetail.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixvanex.live.databinding.ViewHeaderPerfDetailsBinding
import com.ixvanex.live.models.Race
import com.ixvanex.live.utils.CaraListUtils
import com.ixvanex.live.utils.format

class PerfDetailsHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    private var _binding: ViewHeaderPerfDetailsBinding? = null
    /**
     * _binding is assigned once in init and never reset in this class, so the getter's !! holds
     * after construction.
     */
    val binding: ViewHeaderPerfDetailsBinding get() = _binding!!

    init {
        _binding = ViewHeaderPerfDetailsBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setup(race: Race) {
        binding.raceDate.text = format(race.dateTime, "dd/MM/yyyy")
        binding.raceName.text = race.name
        binding.caraList1.text = CaraListUtils.getCaraList1(context, race)
        binding.caraList2.text = CaraListUtils.getCaraList2(context, race)
    }
}
