/*
 * Shows one arrival entry as a Groupie row, filling three text views from the values given at
 * construction. The timer group is changed only when a timer string is present.
 */
package com.ixvanex.live.features.dividendarrival.view.arrival

import android.text.Spannable
import android.view.View
import com.ixvanex.live.R
import com.ixvanex.live.databinding.GroupieItemArrivalBinding
import com.xwray.groupie.viewbinding.BindableItem

class ArrivalItem(
    private val arrivalType: String,
    private val arrivalFormatted: Spannable,
    private val arrivalTimer: String
) : BindableItem<GroupieItemArrivalBinding>() {

    override fun bind(binding: GroupieItemArrivalBinding, position: Int) {
        binding.groupieItemArrivalArrivalType.text = arrivalType
        binding.groupieItemArrivalArrivalRunners.text = arrivalFormatted
        binding.groupieItemArrivalTimerTime.text = arrivalTimer
        // An empty timer string leaves the group's visibility as the layout defines it. Any
        // non-empty timer makes it visible.
        if (arrivalTimer.isNotEmpty()) binding.groupieItemArrivalTimerGroup.visibility =
            View.VISIBLE
    }

    override fun initializeViewBinding(view: View) = GroupieItemArrivalBinding.bind(view)

    override fun getLayout() = R.layout.groupie_item_arrival
}
