/*
 * Fills the race header with the start time, the name and two text lines built by CaraListUtils,
 * and keeps the last race it was given in race.
 */
package com.ixvanex.live.features.raceinfo.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ixvanex.live.R
import com.ixvanex.live.databinding.ViewHeaderRunnersBinding
import com.ixvanex.live.models.Race
import com.ixvanex.live.utils.CaraListUtils
import com.ixvanex.live.utils.format

class RaceInfoHeaderView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    var race: Race? = null

    var binding: ViewHeaderRunnersBinding

    init {
        binding = ViewHeaderRunnersBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setup(race: Race) {
        this.race = race

        val textTime = binding.runnerHeaderTextTime
        // The time colour is set on each setup, so whatever colour the view had before is replaced
        // by ptGray2.
        textTime.setTextColor(
            ContextCompat.getColor(
                textTime.context,
                R.color.ptGray2
            )
        )
        // Hour and minutes are formatted with the pattern HH'h'mm, whose quoted h is literal, for
        // example 14h05, then placed into the race_starting_time string.
        textTime.text = textTime.resources.getString(
            R.string.race_starting_time,
            format(race.dateTime, "HH'h'mm")
        )

        binding.runnerHeaderTextName.text = race.name

        binding.runnerHeaderCarList1
            .text = CaraListUtils.getCaraList1(context, race)

        binding.runnerHeaderCarList2
            .text = CaraListUtils.getCaraList2(context, race)
    }
}
