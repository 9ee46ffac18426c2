/*
 * Groupie list row that acts as the column header of a performance table, picking its labels and
 * visible column group from the race's discipline. For Trot it shows the trot columns and hides
 * the galop ones; for any other discipline it does the reverse.
 */
package com.ixvanex.live.features.perfdetail.view

import android.view.View
import com.ixvanex.live.R
import com.ixvanex.live.databinding.GroupieItemPerfDetailsHeaderBinding
import com.ixvanex.live.models.Race
import com.ixvanex.live.models.RaceDiscipline
import com.ixvanex.live.models.RaceSpecialty
import com.xwray.groupie.viewbinding.BindableItem

class PerfDetailHeaderItem(private val race: Race) : BindableItem<GroupieItemPerfDetailsHeaderBinding>() {
    override fun bind(binding: GroupieItemPerfDetailsHeaderBinding, position: Int) {
        with(binding) {
            if (race.discipline == RaceDiscipline.Trot) {
                // Only Trot races with specialty A get the "Driver" label; every other Trot race
                // keeps "Jockey".
                horseJockey.text = if (race.specialty == RaceSpecialty.A) "Cheval / Driver" else "Cheval / Jockey"
                galopGroup.visibility = View.GONE
                trotGroup.visibility = View.VISIBLE
            } else {
                horseJockey.text = "Cheval / Jockey"
                galopGroup.visibility = View.VISIBLE
                trotGroup.visibility = View.GONE
            }
        }
    }

    override fun getLayout(): Int = R.layout.groupie_item_perf_details_header
    override fun initializeViewBinding(view: View): GroupieItemPerfDetailsHeaderBinding =
        GroupieItemPerfDetailsHeaderBinding.bind(view)
}
