/*
 * Shows an operator's logo by matching the given label against the labels of known Operator
 * values. The UNKNOWN label reuses the PMU logo.
 */
package com.ixvanex.live.features.dividendarrival.view.dividend

import android.view.View
import androidx.core.content.ContextCompat
import com.ixvanex.live.R
import com.ixvanex.live.databinding.GroupieItemDividendTitleBinding
import com.ixvanex.live.models.Operator
import com.xwray.groupie.viewbinding.BindableItem

class DividendTitleItem(private val operator: String) :
    BindableItem<GroupieItemDividendTitleBinding>() {
    override fun initializeViewBinding(view: View): GroupieItemDividendTitleBinding =
        GroupieItemDividendTitleBinding.bind(view)

    override fun bind(binding: GroupieItemDividendTitleBinding, position: Int) {
        val ctx = binding.root.context
        binding.operatorLogo.setImageDrawable(
            when (operator) {
                Operator.PMU.label -> ContextCompat.getDrawable(ctx, R.drawable.ic_pmu)
                Operator.PMUfr.label -> ContextCompat.getDrawable(ctx, R.drawable.ic_pmu_fr)
                Operator.Genybet.label -> ContextCompat.getDrawable(ctx, R.drawable.ic_op_genybet)
                Operator.UNKNOWN.label -> ContextCompat.getDrawable(ctx, R.drawable.ic_pmu)
                else -> null
            }
        )
    }

    override fun getLayout(): Int = R.layout.groupie_item_dividend_title
}
