package com.ixvanex.live.redux.reducers

import com.ixvanex.live.redux.states.AppState
import com.rekotlin.core.Action

// //////////////////////////////////////////////
// Main Reducer merging sub reducers
// //////////////////////////////////////////////
fun appReducer(action: Action, state: AppState?): AppState {
    // Set initial state if null
    val state = state ?: AppState()
    // apply returns the same AppState instance, so the existing state object is updated in place
    // and returned. Every action is passed to every sub reducer, and each one gets only its own
    // slice.
    return state.apply {

        // Process main state
        mainState = mainReducer(action, mainState)

        // Process listeners
        listenerState = listenerReducer(action, listenerState)

        // Process Filters
        filterState = filterReducer(action, filterState)

        // Process user profile
        profileState = profileReducer(action, profileState)

        // Process configuration
        configurationState = configurationReducer(action, configurationState)

        // Process jockey
        jockeyState = jockeyReducer(action, jockeyState)
    }
}
