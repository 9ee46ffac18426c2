/*
 * Fills the header row of the arrival table with column titles that depend on the race. Trot races
 * set both the rider column and the performance column title. Other races set only the performance
 * column title. The operator label is set in every case.
 */
package com.ixvanex.live.features.dividendarrival.view.arrival

import android.view.View
import com.ixvanex.live.R
import com.ixvanex.live.databinding.GroupieItemArrivalTableHeaderBinding
import com.ixvanex.live.models.Race
import com.ixvanex.live.models.RaceDiscipline
import com.ixvanex.live.models.RaceSpecialty
import com.xwray.groupie.viewbinding.BindableItem

class ArrivalTableHeaderItem(
    private val race: Race,
    private val operator: String
) : BindableItem<GroupieItemArrivalTableHeaderBinding>() {

    override fun initializeViewBinding(view: View) = GroupieItemArrivalTableHeaderBinding.bind(view)

    override fun bind(binding: GroupieItemArrivalTableHeaderBinding, position: Int) {
        // Only trot races change the rider column. Specialty A shows the driver title and other
        // specialties show the jockey title. Non-trot races keep the layout's own rider title and
        // use the distance title instead of the reduction title.
        if (race.discipline == RaceDiscipline.Trot) {
            binding.arrivalHeaderHorseJockey.text =
                if (race.specialty == RaceSpecialty.A) {
                    binding.root.context.getString(R.string.horse_driver)
                } else {
                    binding.root.context.getString(R.string.horse_jockey)
                }
            binding.arrivalHeaderRedKmDist.text =
                binding.root.context.getString(R.string.horse_perf_title_red)
        } else {
            binding.arrivalHeaderRedKmDist.text =
                binding.root.context.getString(R.string.horse_perf_title_distance)
        }
        // The operator string is shown unchanged whatever the discipline.
        binding.arrivalHeaderOddOperatorTrot.text = operator
    }

    override fun getLayout() = R.layout.groupie_item_arrival_table_header
}
