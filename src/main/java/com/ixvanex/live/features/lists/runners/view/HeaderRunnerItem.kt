/*
 * A Groupie item that binds the runner list header: it fills the saddle and odds titles, shows or
 * hides the odds column, points a sorting arrow at the sorted column and wires both column taps to
 * the contract. Everything shown comes from the view model at bind time. The taps only report the
 * wanted order to the contract, so the header changes only once the item is bound again.
 */
package com.ixvanex.live.features.lists.runners.view

import android.content.Context
import android.view.View
import com.ixvanex.live.R
import com.ixvanex.live.databinding.GroupieItemRunnerHeaderBinding
import com.ixvanex.live.features.lists.runners.Sort
import com.xwray.groupie.viewbinding.BindableItem

/**
 * Column titles of the runner list. A tap on the saddle or odds column sorts by it, ascending
 * first, and a second tap on the same column turns the order round.
 */
class HeaderRunnerItem(
    private val ctx: Context,
    private val viewModel: HeaderRunnerViewModel,
    private val contract: HeaderRunnerItemContract
) : BindableItem<GroupieItemRunnerHeaderBinding>() {

    interface HeaderRunnerItemContract {
        fun sortBy(sort: Sort)
    }

    override fun initializeViewBinding(view: View): GroupieItemRunnerHeaderBinding =
        GroupieItemRunnerHeaderBinding.bind(view)

    override fun bind(binding: GroupieItemRunnerHeaderBinding, position: Int) {
        // Read once per bind, and the click listeners compare against this value, so toggling
        // relies on the item being rebound after each sort.
        val sort = viewModel.sort
        binding.runnerHeaderSaddle.text = ctx.getString(R.string.runner_header_saddle)
        binding.runnerHeaderOdds.text = viewModel.oddTime
            ?.let { ctx.getString(R.string.runner_header_odds_time, viewModel.currentOperatorName, it) }
            ?: ctx.getString(R.string.runner_header_odds, viewModel.currentOperatorName)
        // INVISIBLE keeps the odds column's space, so the header layout does not shift when odds
        // are hidden.
        val oddsVisibility = if (viewModel.showOdds) View.VISIBLE else View.INVISIBLE
        binding.runnerHeaderOddLayout.visibility = oddsVisibility
        binding.runnerHeaderOdds.visibility = oddsVisibility

        val bySaddle = sort == Sort.SADDLE_ASCENDING || sort == Sort.SADDLE_DESCENDING
        binding.runnerHeaderSortingArrowsLeft.visibility = if (bySaddle) View.VISIBLE else View.INVISIBLE
        binding.runnerHeaderSortingArrowsRight.visibility = if (bySaddle) View.INVISIBLE else View.VISIBLE
        // E.g. ODD_DESCENDING shows runnerHeaderSortingArrowsRight turned 180 degrees, while
        // SADDLE_ASCENDING shows runnerHeaderSortingArrowsLeft unturned.
        val rotation = if (sort == Sort.SADDLE_DESCENDING || sort == Sort.ODD_DESCENDING) 180f else 0f
        binding.runnerHeaderSortingArrowsLeft.rotation = rotation
        binding.runnerHeaderSortingArrowsRight.rotation = rotation

        binding.runnerHeaderSaddleLayout.setOnClickListener {
            contract.sortBy(if (sort == Sort.SADDLE_ASCENDING) Sort.SADDLE_DESCENDING else Sort.SADDLE_ASCENDING)
        }
        binding.runnerHeaderOddLayout.setOnClickListener {
            contract.sortBy(if (sort == Sort.ODD_ASCENDING) Sort.ODD_DESCENDING else Sort.ODD_ASCENDING)
        }
    }

    override fun getLayout(): Int = R.layout.groupie_item_runner_header
}
