/*
 * Picks the ordering for one bet type. It keeps only dividends whose betTypeCode equals betType,
 * then chooses a sorter from betType.sort. Any unlisted sort value gets NoDividendSort. Each call
 * builds a new sorter, and the arrival-based ones read race.arrival when they are constructed.
 */
package com.ixvanex.live.features.dividendarrival.view.dividend.sort

import com.soldalor.live.models.BetDividendSort
import com.soldalor.live.models.BetType
import com.ixvanex.live.models.SoldalorBetDividend
import com.ixvanex.live.models.Race

class DividendSortFactory {

    fun getDividendSort(betType: BetType, race: Race, raceDividends: List<SoldalorBetDividend>): DividendSort {
        val filteredRaceDividends = raceDividends.filter { it.betTypeCode == betType }
        return when(betType.sort) {
            BetDividendSort.COUPLE -> CoupleDividendSort(race, filteredRaceDividends)
            BetDividendSort.DSQ -> DSQDividendSort(race, filteredRaceDividends)
            BetDividendSort.MULTI -> MultiDividendSort(filteredRaceDividends)
            BetDividendSort.ORDER -> OrderedDividendSort(filteredRaceDividends)
            BetDividendSort.PICK5 -> Pick5DividendSort(race, filteredRaceDividends)
            else -> NoDividendSort(filteredRaceDividends)
        }
    }
}
