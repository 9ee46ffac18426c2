/*
 * Keeps only the runners passed in by PerfStateHandler that have both a meeting and a race, sorts
 * them newest first, and hands the list to the in-app filters view model.
 */
package com.ixvanex.live.features.perf.domain.coldperf

import com.ixvanex.live.features.perf.domain.OnlineFiltersViewModel
import com.ixvanex.live.features.perf.domain.PerfInAppFiltersViewModel
import com.ixvanex.live.models.Runner
import com.ixvanex.live.redux.states.FilterState

class ColdPerfOnlineFiltersViewModelImpl(
    private val inAppFiltersViewModel: PerfInAppFiltersViewModel
) : OnlineFiltersViewModel {

    override fun applyOnlineFilters(
        state: FilterState,
        filteredRunners: List<Runner>,
        currentRunner: Runner?
    ) {
        // Displays only the perfs for which a Meeting & a Race are defined,
        // most recent first
        inAppFiltersViewModel.updateFilteredPerfs(filteredRunners.filter {
            it.meeting != null && it.race != null
        }.sortedByDescending {
            // If dateOfRace can be null, those runners end up last, because Kotlin orders null
            // below any value.
            it.dateOfRace
        })

    }
}
