/*
 * Builds the next MainState for a ReKotlin store from each dispatched action, working on a copy of
 * the given state or on a new MainState when the given state is null. Most data slices (meetings,
 * races, replays, runners, odds, horses, race cards, dividends, tips) follow one pattern: a start
 * action raises isLoading, an error action lowers it and stores the error, and a success action
 * merges new items into the slice's map and then drops deleted keys. Interviews replace their
 * items instead of merging them, and a few actions set single fields. An action that matches no
 * branch falls through, and the copy is returned unchanged.
 */
package com.ixvanex.live.redux.reducers

import com.ixvanex.live.redux.actions.MainActions
import com.ixvanex.live.redux.states.MainState
import com.rekotlin.core.Action

fun mainReducer(action: Action, state: MainState?): MainState {
    // A null state means no MainState exists yet, so a default one is built; otherwise copy() is
    // called, and the when block below changes the value returned here.
    val newState = state?.copy() ?: MainState()
    when (action) {
        is MainActions.Meetings.RequestsStart -> {
            // Start only raises the flag, and an earlier error stays in place until a success or a
            // new error replaces it.
            newState.meetings.isLoading = true
        }
        is MainActions.Meetings.RequestsError -> {
            newState.meetings.isLoading = false
            newState.meetings.error = action.error
        }
        is MainActions.Meetings.RequestSuccess -> {
            newState.meetings.isLoading = false
            newState.meetings.error = null
            // Merging comes before deletion, so a key that is in both action.items and
            // action.deletedItems ends up removed. For example, stored keys {c} with items {a, b}
            // and deletedItems [b] give {a, b, c} after putAll and {a, c} after the loop. Keys
            // that appear in neither stay as they were.
            newState.meetings.items.putAll(action.items)
            // Removing a key that is not in the map does nothing, so deletedItems may list ids
            // that were never stored.
            for (item in action.deletedItems) newState.meetings.items.remove(item)
        }
        is MainActions.Races.RequestsStart -> {
            newState.races.isLoading = true
        }
        is MainActions.Races.RequestsError -> {
            newState.races.isLoading = false
            newState.races.error = action.error
        }
        is MainActions.Races.RequestSuccess -> {
            newState.races.isLoading = false
            newState.races.error = null
            newState.races.items.putAll(action.items)
            for (item in action.deletedItems) newState.races.items.remove(item)
        }
        is MainActions.RacesReplays.RequestsStart -> {
            newState.racesReplays.isLoading = true
        }
        is MainActions.RacesReplays.RequestsError -> {
            newState.racesReplays.isLoading = false
            newState.racesReplays.error = action.error
        }
        is MainActions.RacesReplays.RequestSuccess -> {
            newState.racesReplays.isLoading = false
            newState.racesReplays.error = null
            newState.racesReplays.items.putAll(action.items)
            for (item in action.deletedItems) newState.racesReplays.items.remove(item)
        }
        is MainActions.SoldalorRaces.RequestsStart -> {
            newState.soldalorRaces.isLoading = true
        }
        is MainActions.SoldalorRaces.RequestsError -> {
            newState.soldalorRaces.isLoading = false
            newState.soldalorRaces.error = action.error
        }
        is MainActions.SoldalorRaces.RequestSuccess -> {
            newState.soldalorRaces.isLoading = false
            newState.soldalorRaces.error = null
            newState.soldalorRaces.items.putAll(action.items)
            for (item in action.deletedItems) newState.soldalorRaces.items.remove(item)
        }
        is MainActions.RaceCards.RequestsStart -> {
            newState.raceCards.isLoading = true
        }
        is MainActions.RaceCards.RequestsError -> {
            newState.raceCards.isLoading = false
            newState.raceCards.error = action.error
        }
        is MainActions.RaceCards.RequestSuccess -> {
            newState.raceCards.isLoading = false
            newState.raceCards.error = null
            newState.raceCards.items.putAll(action.items)
            for (item in action.deletedItems) newState.raceCards.items.remove(item)
        }
        is MainActions.Runners.RequestsStart -> {
            newState.runners.isLoading = true
        }
        is MainActions.Runners.RequestsError -> {
            newState.runners.isLoading = false
            newState.runners.error = action.error
        }
        is MainActions.Runners.RequestSuccess -> {
            newState.runners.isLoading = false
            newState.runners.error = null
            newState.runners.items.putAll(action.items)
            for (item in action.deletedItems) newState.runners.items.remove(item)
        }
        is MainActions.RunnerOdds.RequestsStart -> {
            newState.runnersOdds.isLoading = true
        }
        is MainActions.RunnerOdds.RequestsError -> {
            newState.runnersOdds.isLoading = false
            newState.runnersOdds.error = action.error
        }
        is MainActions.RunnerOdds.RequestSuccess -> {
            newState.runnersOdds.isLoading = false
            newState.runnersOdds.error = null
            newState.runnersOdds.items.putAll(action.items)
            for (item in action.deletedItems) newState.runnersOdds.items.remove(item)
        }
        is MainActions.Horses.RequestsStart -> {
            newState.horses.isLoading = true
        }
        is MainActions.Horses.RequestsError -> {
            newState.horses.isLoading = false
            newState.horses.error = action.error
        }
        is MainActions.Horses.RequestSuccess -> {
            newState.horses.isLoading = false
            newState.horses.error = null
            newState.horses.items.putAll(action.items)
            for (item in action.deletedItems) newState.horses.items.remove(item)
        }
        is MainActions.RaceDividends.RequestSuccess -> {
            // Dividends handle only success and error here, so this reducer never sets
            // raceDividends.isLoading to true. Here the items are merged before the flags are
            // cleared, which gives the same end result as the other slices because all three steps
            // finish before the state is returned.
            newState.raceDividends.items.putAll(action.items)
            newState.raceDividends.isLoading = false
            newState.raceDividends.error = null
            for (item in action.deletedItems) newState.raceDividends.items.remove(item)
        }
        is MainActions.RaceDividends.RequestsError -> {
            newState.raceDividends.isLoading = false
            newState.raceDividends.error = action.error
        }
        is MainActions.Interviews.RequestStart -> {
            // Unlike the generic start cases above, interview and tip starts also clear the stored
            // error, so the error reads null for the whole load.
            newState.interviews.isLoading = true
            newState.interviews.error = null
        }
        is MainActions.Interviews.RequestSucceed -> {
            // Interviews are assigned as a whole and not merged: action.items becomes the entire
            // interviews.items value, and there is no deletion step.
            newState.interviews.items = action.items
            newState.interviews.isLoading = false
            newState.interviews.error = null
        }
        is MainActions.Interviews.RequestCompleteWithError -> {
            // The error is stored and loading is cleared. Items keep their current values.
            newState.interviews.isLoading = false
            newState.interviews.error = action.error
        }
        is MainActions.AddRetrievedHorsePerfs -> {
            // This branch records horseId in retrievedHorsePerfs, and no other case in this
            // reducer reads or clears that collection.
            newState.retrievedHorsePerfs.add(action.horseId)
        }
        is MainActions.Tips.RequestsStart -> {
            newState.tips.isLoading = true
            newState.tips.error = null
        }
        is MainActions.Tips.RequestSuccess -> {
            newState.tips.items.putAll(action.items)
            newState.tips.isLoading = false
            newState.tips.error = null
            for (item in action.deletedItems) newState.tips.items.remove(item)
        }
        is MainActions.Tips.RequestsError -> {
            newState.tips.isLoading = false
            newState.tips.error = action.error
        }
        is MainActions.CheckIsForced -> {
            // isForced is taken straight from the action, so a false value clears an earlier true.
            newState.isForced = action.isForced
        }
    }
    // An action that matches no branch reaches this point with the value built at the top and no
    // field changed.
    return newState
}
