/*
 * Holds the handles of live data listeners, with one slot each for meetings, races, race replays,
 * race card, video replays, runners, dividends and user. Add actions store the handle carried by
 * the action. Remove actions call remove() on the stored handle before nulling the slot, so
 * detaching happens as a side effect inside the reducer. State is copied or created as in the
 * other reducers, and unknown actions return the copy untouched.
 */
package com.ixvanex.live.redux.reducers

import com.ixvanex.live.redux.actions.ListenerActions
import com.ixvanex.live.redux.states.ListenerState
import com.rekotlin.core.Action

// ////////////////////////////////////////////
// Listener in app reducer
// ////////////////////////////////////////////
fun listenerReducer(action: Action, state: ListenerState?): ListenerState {
    // Set initial state if null
    val state = state?.copy() ?: ListenerState()

    return when {
        // Main meetings listener lifecycle
        action is ListenerActions.Meetings.AddListener -> {
            // Storing overwrites the slot without calling remove() on a handle already there, so
            // detaching that handle depends on RemoveListener being dispatched before the next
            // AddListener.
            state.apply {
                meetingsListener = action.listener
            }
        }
        action is ListenerActions.Meetings.RemoveListener -> {
            // When no meetings listener is stored, the let block is skipped and the elvis returns
            // the copied state, making a repeated remove a no-op.
            state?.meetingsListener?.let {
                state.apply {
                    it.remove()
                    meetingsListener = null
                }
            } ?: state // Do nothing
        }

        // Main races listener lifecycle
        action is ListenerActions.Races.AddListener -> {
            state.apply {
                racesListener = action.listener
            }
        }
        action is ListenerActions.Races.RemoveListener -> {
            state?.racesListener?.let {
                state.apply {
                    it.remove()
                    racesListener = null
                }
            } ?: state // Do nothing
        }

        action is ListenerActions.RacesReplays.AddListener -> {
            state.apply {
                racesReplaysListener = action.listener
            }
        }
        action is ListenerActions.RacesReplays.RemoveListener -> {
            // remove() runs before the slot is cleared; clearing first would lose the only
            // reference to the handle and leave it attached.
            state?.racesReplaysListener?.let {
                state.apply {
                    it.remove()
                    racesReplaysListener = null
                }
            } ?: state // Do nothing
        }

        // Main race card listener lifecycle
        action is ListenerActions.RaceCard.AddListener -> {
            state.apply {
                raceCardListener = action.listener
            }
        }
        action is ListenerActions.RaceCard.RemoveListener -> {
            state?.raceCardListener?.let {
                state.apply {
                    it.remove()
                    raceCardListener = null
                }
            } ?: state // Do nothing
        }

        // Race replay listener lifecycle
        action is ListenerActions.RacesReplay.AddListener -> {
            state.apply {
                racesVideoReplaysListener = action.listener
            }
        }
        // RacesReplay, singular, manages racesVideoReplaysListener, a slot separate from the
        // racesReplaysListener used by RacesReplays.
        action is ListenerActions.RacesReplay.RemoveListener -> {
            state?.racesVideoReplaysListener?.let {
                state.apply {
                    it.remove()
                    racesVideoReplaysListener = null
                }
            } ?: state // Do nothing
        }

        // Race card runner listener lifecycle
        action is ListenerActions.Runners.AddListener -> {
            state.apply {
                runnersListener = action.listener
            }
        }
        action is ListenerActions.Runners.RemoveListener -> {
            state?.runnersListener?.let {
                state.apply {
                    it.remove()
                    runnersListener = null
                }
            } ?: state // Do nothing
        }

        // Race card dividends listener lifecycle
        action is ListenerActions.RaceDividends.AddListener -> {
            state.apply {
                raceDividendsListener = action.listener
            }
        }
        action is ListenerActions.RaceDividends.RemoveListener -> {
            state?.raceDividendsListener?.let {
                state.apply {
                    it.remove()
                    raceDividendsListener = null
                }
            } ?: state // Do nothing
        }

        // User listener lifecycle
        action is ListenerActions.User.AddListener -> {
            state.apply {
                userListener = action.listener
            }
        }
        // The user listener follows the same pattern: remove() on the stored handle, then null, or
        // nothing if the slot is already empty.
        action is ListenerActions.User.RemoveListener -> {
            state?.userListener?.let {
                state.apply {
                    it.remove()
                    userListener = null
                }
            } ?: state // Do nothing
        }
        else -> state
    }
}
