/*
 * Picks which runner performances are shown and always hands them to the in-app filters view
 * model, newest race first. Filtering happens only when the current runner's race has filters
 * enabled and either filters for that race or active filter types exist. In that case, the runners
 * referenced by the filter results are kept. Otherwise, or with no current runner, the whole list
 * passes through unchanged apart from sorting.
 */
package com.ixvanex.live.features.perf.domain.hotperf

import com.ixvanex.live.features.perf.domain.OnlineFiltersViewModel
import com.ixvanex.live.features.perf.domain.PerfInAppFiltersViewModel
import com.ixvanex.live.models.Runner
import com.ixvanex.live.redux.states.FilterState
import com.ixvanex.live.services.FilterType

class PerfOnlineFiltersViewModelImpl(
    private val inAppFiltersViewModel: PerfInAppFiltersViewModel
) : OnlineFiltersViewModel {

    override fun applyOnlineFilters(
        state: FilterState,
        filteredRunners: List<Runner>,
        currentRunner: Runner?
    ) {
        if (currentRunner != null) {
            val activeFilterType = state.activeFilters
            val race = currentRunner.race
            // This list is only checked for emptiness. It is always empty when the race is null.
            val filters =
                state.filters.items.values.filter { race != null && it.filteredRaceId == race.id }
            if (race?.areFiltersEnabled == true && (filters.isNotEmpty() || activeFilterType.isNotEmpty())) {
                val matchingFilters =
                    FilterType.executeFilters(activeFilterType, currentRunner, state.filters.items.values.toList())
                // Each filter result is matched by runnerId against filteredRunners, and results
                // with no matching runner are dropped. distinct() collapses a runner reached by
                // several filters into one entry.
                val matchedRunners: List<Runner> = matchingFilters.mapNotNull { filter ->
                    filteredRunners.find { it.id == filter.runnerId }
                }.distinct()
                // Kotlin orders null dates below any date, so runners with no dateOfRace come last
                // in this descending sort.
                inAppFiltersViewModel.updateFilteredPerfs(matchedRunners.sortedByDescending { it.dateOfRace })
            } else {
                inAppFiltersViewModel.updateFilteredPerfs(filteredRunners.sortedByDescending { it.dateOfRace })
            }
        } else {
            inAppFiltersViewModel.updateFilteredPerfs(filteredRunners.sortedByDescending { it.dateOfRace })
        }
    }
}
