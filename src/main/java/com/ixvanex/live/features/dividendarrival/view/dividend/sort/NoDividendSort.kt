/*
 * Fallback ordering that sorts by dividendType's natural order and keeps input order on ties.
 */
package com.ixvanex.live.features.dividendarrival.view.dividend.sort

import com.ixvanex.live.models.SoldalorBetDividend

class NoDividendSort(
    private val raceDividends: List<SoldalorBetDividend>
) : DividendSort {

    override fun sort(): List<SoldalorBetDividend> = raceDividends.sortedBy { it.dividendType }

}
