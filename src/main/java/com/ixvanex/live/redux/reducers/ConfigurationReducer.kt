/*
 * Folds configuration actions into a ConfigurationState. Requests for operators, filters and ads
 * each pass through start, error and success actions: these toggle the request's isLoading flag
 * and, on success, clear its error and store the received item. Ticket, subscription and reward
 * actions each set one flag, and SetABTests stores its results directly as a finished load. The
 * incoming state is copied, or created when null, and the matching branch mutates that instance
 * with apply and returns it. Unknown actions return the copy unchanged.
 */
package com.ixvanex.live.redux.reducers

import com.ixvanex.live.redux.actions.ConfigurationAction
import com.ixvanex.live.redux.states.ConfigurationState
import com.rekotlin.core.Action

// ////////////////////////////////////////////
// App configuration reducer
// ////////////////////////////////////////////
fun configurationReducer(action: Action, state: ConfigurationState?): ConfigurationState {
    // Set initial state if null
    val state = state?.copy() ?: ConfigurationState()

    return when {

        // Fetch configuration operators
        action is ConfigurationAction.Configuration.RequestsStart -> {
            state.apply {
                operators.isLoading = true
            }
        }
        // On failure only the loading flag drops; error and the previously stored item are left as
        // they were, so the last successful operators stay in place.
        action is ConfigurationAction.Configuration.RequestsError -> {
            state.apply {
                operators.isLoading = false
            }
        }
        action is ConfigurationAction.Configuration.RequestSuccess -> {
            state.apply {
                operators.isLoading = false
                operators.error = null
                operators.item = action.item
            }
        }

        // Fetch configuration filters
        action is ConfigurationAction.ConfigurationFilters.RequestsStart -> {
            state.apply {
                filters.isLoading = true
            }
        }
        action is ConfigurationAction.ConfigurationFilters.RequestsError -> {
            state.apply {
                filters.isLoading = false
            }
        }
        action is ConfigurationAction.ConfigurationFilters.RequestSuccess -> {
            state.apply {
                filters.isLoading = false
                filters.error = null
                filters.items = action.item
            }
        }

        action is ConfigurationAction.TicketStatus -> {
            state.apply {
                ticket = action.hasTicket
            }
        }
        action is ConfigurationAction.SubscriptionStatus -> {
            state.apply {
                isSubscribed = action.isSubscribed
            }
        }
        action is ConfigurationAction.RewardStatus -> {
            state.apply {
                hasReward = action.hasReward
            }
        }
        action is ConfigurationAction.ConfigurationAds.RequestsStart -> {
            state.apply {
                adsConfig.isLoading = true
            }
        }
        action is ConfigurationAction.ConfigurationAds.RequestsError -> {
            state.apply {
                adsConfig.isLoading = false
            }
        }
        action is ConfigurationAction.ConfigurationAds.RequestSuccess -> {
            state.apply {
                adsConfig.isLoading = false
                adsConfig.error = null
                adsConfig.item = action.item
            }
        }
        // A/B tests have no start or error action here, so setting them marks the holder as loaded
        // with no error in a single step.
        action is ConfigurationAction.SetABTests -> {
            state.apply {
                abTests.isLoading = false
                abTests.error = null
                abTests.item = action.abTests
            }
        }
        else -> state
    }
}
