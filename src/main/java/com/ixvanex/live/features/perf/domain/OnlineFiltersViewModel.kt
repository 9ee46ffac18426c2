/*
 * Receives the filter state with runners to filter and an optional current runner.
 */
package com.ixvanex.live.features.perf.domain

import com.ixvanex.live.models.Runner
import com.ixvanex.live.redux.states.FilterState

interface OnlineFiltersViewModel {

    fun applyOnlineFilters(state: FilterState, filteredRunners: List<Runner>, currentRunner: Runner?)
}
