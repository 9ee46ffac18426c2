/*
 * Common contract for ordering one bet type's dividends. Each implementation returns a sorted copy
 * of its list.
 */
package com.ixvanex.live.features.dividendarrival.view.dividend.sort

import com.ixvanex.live.models.SoldalorBetDividend

interface DividendSort {

    fun sort() : List<SoldalorBetDividend>

}
