/*
 * A two-column dividend row: each column shows a title and a value taken from a pair. A hide flag
 * turns its column fully transparent without removing it.
 */
package com.ixvanex.live.features.dividendarrival.view.dividend

import android.view.View
import com.ixvanex.live.R
import com.ixvanex.live.databinding.GroupieItemDividendRowBinding
import com.xwray.groupie.viewbinding.BindableItem

class DividendRowItem(
    private val left: Pair<String, String>,
    private val right: Pair<String, String>,
    private val hideLeft: Boolean = false,
    private val hideRight: Boolean = false
) : BindableItem<GroupieItemDividendRowBinding>() {
    override fun initializeViewBinding(view: View): GroupieItemDividendRowBinding =
        GroupieItemDividendRowBinding.bind(view)

    override fun bind(binding: GroupieItemDividendRowBinding, position: Int) {
        binding.groupieItemDividendRowDividendType.title = left.first
        binding.groupieItemDividendRowDividendType.value = left.second

        binding.groupieItemDividendRowDividend.title = right.first
        binding.groupieItemDividendRowDividend.value = right.second

        // Alpha is used instead of visibility, so a hidden column still takes up its space. The
        // visible column therefore keeps the same width and position as in full rows.
        binding.groupieItemDividendRowDividendType.alpha = if (hideLeft) 0f else 1f
        binding.groupieItemDividendRowDividend.alpha = if (hideRight) 0f else 1f
    }

    override fun getLayout(): Int = R.layout.groupie_item_dividend_row
}
