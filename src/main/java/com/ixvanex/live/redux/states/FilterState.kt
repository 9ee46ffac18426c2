/*
 * Tracks filtering: the active filter types, the selected race and meeting, a keyed filter
 * dictionary, a readiness flag and race-history ids.
 */
package com.ixvanex.live.redux.states

import com.ixvanex.live.models.Meeting
import com.ixvanex.live.models.Race
import com.ixvanex.live.models.filter.Filter
import com.ixvanex.live.services.FilterType
import com.rekotlin.core.StateType
import com.rekotlin.thunk.DictState

data class FilterState(
    val activeFilters: MutableSet<FilterType> = mutableSetOf(),
    var currentRace: Race? = null,
    var currentMeeting: Meeting? = null,
    var areFiltersReady: Boolean = false,
    val filters: DictState<String, Filter> = DictState(),
    var retrievedRaceHistory: MutableSet<Int> = mutableSetOf()
) : StateType
