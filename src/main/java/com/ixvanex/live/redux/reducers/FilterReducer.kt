/*
 * Maintains the in-app filter state: which filter types are active, the fetched filter items, the
 * selected meeting and race, a readiness flag and the ids of races already retrieved. The incoming
 * state is copied, or created when null, and the matching branch mutates that copy and returns it.
 * Other actions leave it untouched.
 */
package com.ixvanex.live.redux.reducers

import com.ixvanex.live.redux.actions.FilterActions
import com.ixvanex.live.redux.states.FilterState
import com.rekotlin.core.Action

// ////////////////////////////////////////////
// In App filter reducer
// ////////////////////////////////////////////
fun filterReducer(action: Action, state: FilterState?): FilterState {
    // Set initial state if null
    val state = state?.copy() ?: FilterState()

    return when {

        // Add one filter
        action is FilterActions.AddFilter -> {
            state.apply {
                activeFilters.add(action.type)
            }
        }

        // Remove one filter
        action is FilterActions.RemoveFilter -> {
            state.apply {
                activeFilters.remove(action.type)
            }
        }

        // Fetch filters
        action is FilterActions.Filters.RequestStart -> {
            state.apply {
                this.filters.isLoading = true
                this.filters.error = null
            }
        }
        action is FilterActions.Filters.RequestsError -> {
            state.apply {
                this.filters.isLoading = false
                this.filters.error = action.error
            }
        }
        // Success merges incrementally rather than replacing. New items overwrite entries with the
        // same key, then deleted keys are removed, so a key in both lists ends up absent. For
        // example, items {a, b} with new {b, c} and deleted [a, c] become {b}.
        action is FilterActions.Filters.RequestSuccess -> {
            state.apply {
                this.filters.apply {
                    isLoading = false
                    error = null

                    // Add new filter items and delete deleted item
                    items.putAll(action.items)

                    action.deletedItems.forEach {
                        items.remove(it)
                    }
                }
            }
        }

        // Set new current race
        action is FilterActions.SetCurrentRace -> {
            state.apply {
                currentRace = action.race
            }
        }

        // Set new current meeting
        action is FilterActions.SetCurrentMeeting -> {
            state.apply {
                currentMeeting = action.meeting
            }
        }
        // Set filters readiness
        action is FilterActions.SetFiltersReady -> {
            state.apply {
                areFiltersReady = action.areFiltersReady
            }
        }

        action is FilterActions.AddRetrievedRaceFilter -> {
            state.apply {
                retrievedRaceHistory.add(action.raceId)
            }
        }
        // Unlike RemoveAllFilters, a reset also clears readiness and the current meeting and race,
        // but it keeps the fetched filter items and the retrieved race history.
        action is FilterActions.ResetFilters -> {
            state.apply {
                areFiltersReady = false
                activeFilters.clear()
                currentMeeting = null
                currentRace = null
            }
        }
        action is FilterActions.RemoveAllFilters -> {
            state.apply {
                activeFilters.clear()
            }
        }
        else -> state
    }
}
