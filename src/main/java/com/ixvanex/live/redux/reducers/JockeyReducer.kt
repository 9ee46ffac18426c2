/*
 * Tracks jockey data through three fetch cycles: stats, persons, and per-person history split by
 * role into jockey and trainer holders. Stats and persons share the single error field but have
 * separate loading flags, statsIsLoading and isLoading. History actions carry a role string, and
 * only the two literal roles matched here change state; any other role returns the copied state as
 * is. Last retrieved snapshots are kept per role in maps keyed by id. A reset drops stats and
 * history items but keeps persons and snapshots.
 */
package com.ixvanex.live.redux.reducers

import com.ixvanex.live.redux.actions.JockeyActions
import com.ixvanex.live.redux.states.JockeyState
import com.rekotlin.core.Action

/**
 * ////////////////////////////////////////////
 * Mange jockey id and stats data
 * ////////////////////////////////////////////
 */
fun jockeyReducer(action: Action, state: JockeyState?): JockeyState {
    // Set initial state if null
    val state = state?.copy() ?: JockeyState()

    return when {
        // Fetch jockey stats
        action is JockeyActions.RequestStart -> {
            state.apply {
                statsIsLoading = true
                error = null
            }
        }
        action is JockeyActions.RequestError -> {
            state.apply {
                statsIsLoading = false
                error = action.error
            }
        }
        // Success stores the stats but does not touch error, so an error left by an earlier failed
        // request stays set.
        action is JockeyActions.RequestSuccess -> {
            state.apply {
                statsIsLoading = false
                jockeyStats = action.jockeyStatsPersons
            }
        }

        // Fetch jockey id
        action is JockeyActions.RequestPersonsStart -> {
            state.apply {
                isLoading = true
                error = null
            }
        }
        action is JockeyActions.RequestPersonsError -> {
            state.apply {
                isLoading = false
                error = action.error
            }
        }
        action is JockeyActions.RequestPersonsSuccess -> {
            state.apply {
                isLoading = false
                jockeyPerson = action.jockeyPersons
            }
        }

        // FETCH JOCKEY PERSON HISTORY
        action is JockeyActions.PersonHistory.RequestsStart -> {
            // The role must match one of these strings exactly; a different spelling or case falls
            // to else, and no loading flag is set.
            when (action.role) {
                "JOCKEY_DRIVER_TYPE" -> state.apply {
                    this.jockeyHistory.isLoading = true
                }
                "TRAINER_TYPE" -> state.apply {
                    this.trainerHistory.isLoading = true
                }
                else -> state
            }
        }
        // This branch updates the top-level loading and error fields and clears the loading flag
        // of jockeyHistory and trainerHistory.
        action is JockeyActions.PersonHistory.RequestsError -> {
            state.apply {
                isLoading = false
                error = action.error
                jockeyHistory.isLoading = false
                trainerHistory.isLoading = false
            }
        }
        // Items are merged per role: putAll overwrites existing keys, then deletedItems are
        // removed, so an id sent in both lists is gone afterwards.
        action is JockeyActions.PersonHistory.RequestSuccess -> {
            when (action.role) {

                "JOCKEY_DRIVER_TYPE" -> state.apply {
                    this.jockeyHistory.apply {
                        // Set values
                        isLoading = false
                        error = null

                        // Add new history items and delete deleted item
                        this.items.putAll(action.items)
                        action.deletedItems.forEach {
                            items.remove(it)
                        }
                    }
                }

                "TRAINER_TYPE" -> state.apply {
                    this.trainerHistory.apply {
                        // Set values
                        isLoading = false
                        error = null

                        // Add new history items and delete deleted item
                        this.items.putAll(action.items)
                        action.deletedItems.forEach {
                            items.remove(it)
                        }
                    }
                }
                else -> state
            }
        }
        // Each id holds one snapshot per role; a later snapshot for the same id replaces the
        // earlier one.
        action is JockeyActions.PersonHistory.SetLastRetrievedSnapshot -> {
            when (action.role) {
                "JOCKEY_DRIVER_TYPE" -> state.apply {
                    this.lastJockeyRetrievedSnapshot[action.id] = action.snapshot
                }
                "TRAINER_TYPE" -> state.apply {
                    this.lastTrainerRetrievedSnapshot[action.id] = action.snapshot
                }
                else -> state
            }
        }
        // Only stats and history items are cleared; loading flags, errors, jockeyPerson and the
        // stored snapshots survive the reset.
        action is JockeyActions.ResetJockeyStatsAction -> {
            state.apply {
                jockeyStats = null
                jockeyHistory.items.clear()
                trainerHistory.items.clear()
            }
        }
        else -> state
    }
}
