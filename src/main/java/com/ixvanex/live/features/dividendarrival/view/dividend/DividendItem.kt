/*
 * Binds one bet type's dividends: it shows the bet logo for the operator and fills a nested list
 * with DividendRowItem rows. bind walks raceDividendsList in order. Entries of type "OPT" are laid
 * out two winner options per row by setOptionMax, and every other entry gets one row from
 * setDividendToView. Both paths append rows through addDividendSubview, so rows appear in list
 * order.
 */
package com.ixvanex.live.features.dividendarrival.view.dividend

import android.content.res.Resources
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.soldalor.live.models.BetType
import com.ixvanex.live.R
import com.ixvanex.live.databinding.GroupieItemDividendBinding
import com.ixvanex.live.extensions.capitalizeFirstLetter
import com.ixvanex.live.extensions.isUpperCase
import com.ixvanex.live.extensions.toOptimizedString
import com.ixvanex.live.extensions.toThousandSeparatedString
import com.ixvanex.live.models.SoldalorBetDividend
import com.ixvanex.live.models.SoldalorDividendWinnerOption
import com.ixvanex.live.models.Operator
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.viewbinding.BindableItem

class DividendItem(
    private val raceDividendsList: List<SoldalorBetDividend>,
    private val betType: BetType,
    private val operator: Operator
) : BindableItem<GroupieItemDividendBinding>() {
    override fun initializeViewBinding(view: View): GroupieItemDividendBinding =
        GroupieItemDividendBinding.bind(view)

    override fun bind(binding: GroupieItemDividendBinding, position: Int) {
        // A new adapter is built on every bind, so rows from an earlier bind are never carried
        // over.
        val dividendAdapter = GroupAdapter<GroupieViewHolder>()

        binding.groupieItemDividendRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = dividendAdapter
            // Layout and scroll calls on the nested list are suppressed, so it behaves as a fixed
            // block inside the outer list.
            suppressLayout(true)
        }

        binding.groupieItemDividendBetLogo.setImageResource(
            betType.getDrawable(
                operator.label,
                binding.root.context
            )
        )

        for (dividend in raceDividendsList) {
            if (dividend.dividendType == "OPT") {
                setOptionMax(dividendAdapter, binding.root.resources, dividend.winnerOptions)
            } else {
                // parsing dividend type
                var dividendType =
                    dividend.originDividendType?.replace("_", " ") ?: ""
                // if originDividendType is missing, fall back to the bet type's readable name
                if (dividendType.isEmpty()) dividendType = dividend.betTypeCode?.readableName ?: ""
                // Only names that are entirely uppercase are lowercased and passed to
                // capitalizeFirstLetter. Mixed-case names stay as they are.
                if (dividendType.isUpperCase())
                    dividendType = dividendType.lowercase().capitalizeFirstLetter()

                setDividendToView(
                    dividendAdapter,
                    binding.root.resources,
                    dividendType,
                    dividend.combination,
                    dividend.dividend
                )
            }
        }
    }

    /**
     * Pairs consecutive winner options into rows. An option at an even index is held as the left
     * half, and the next odd-index option emits a row with itself on the right. With three options
     * the result is row(0, 1), then row(2, blank). An empty list adds no rows.
     */
    private fun setOptionMax(
        dividendAdapter: GroupAdapter<GroupieViewHolder>,
        res: Resources,
        winnerOptions: List<SoldalorDividendWinnerOption>
    ) {
        var groupHasLast: Boolean
        var leftTitle = ""
        var leftValue = ""
        winnerOptions.forEachIndexed { i, winnerOption ->
            groupHasLast = winnerOption == winnerOptions.lastOrNull()
            if (i % 2 == 0) {
                leftTitle = res.getString(
                    R.string.dividend_row_max_opt,
                    winnerOption.coefficient.toOptimizedString()
                )
                leftValue = winnerOption.winnerNumber

                // Only an even-index last option has no partner, so its row is emitted here with
                // an empty right half that is hidden.
                if (groupHasLast) {
                    addDividendSubview(
                        dividendAdapter,
                        Pair(leftTitle, leftValue),
                        Pair("", ""),
                        false,
                        true
                    )
                }
            } else {// else to parse numbers by two
                // leftTitle and leftValue still hold the preceding even-index option, because each
                // even index sets them before its odd partner arrives.
                addDividendSubview(
                    dividendAdapter,
                    Pair(leftTitle, leftValue),
                    Pair(
                        res.getString(
                            R.string.dividend_row_max_opt,
                            winnerOption.coefficient.toOptimizedString()
                        ),
                        winnerOption.winnerNumber
                    )
                )
            }
        }
    }

    /**
     * The left half shows the readable type and the combination. The right half shows the
     * associated-bet text with a fixed "1" and the dividend with thousands separators.
     */
    private fun setDividendToView(
        dividendAdapter: GroupAdapter<GroupieViewHolder>,
        res: Resources,
        dividendType: String,
        combination: String,
        dividend: Double
    ) {
        addDividendSubview(
            dividendAdapter,
            Pair(
                dividendType,
                combination
            ),
            Pair(
                res.getString(R.string.dividend_row_associated_bet_text, "1"),
                res.getString(R.string.dividend_row_dividend_text, dividend.toThousandSeparatedString())
            )
        )
    }

    /**
     * Each call appends one row to the end of the adapter. Both halves are visible unless a hide
     * flag is set.
     */
    private fun addDividendSubview(
        dividendAdapter: GroupAdapter<GroupieViewHolder>,
        leftPair: Pair<String, String>,
        rightPair: Pair<String, String>,
        hideLeft: Boolean = false,
        hideRight: Boolean = false
    ) {
        dividendAdapter.add(
            DividendRowItem(
                leftPair,
                rightPair,
                hideLeft,
                hideRight
            )
        )
    }

    override fun getLayout(): Int = R.layout.groupie_item_dividend
}
