/*
 * Produces the next ProfileState from each action, covering the loading and error flags for
 * profile requests, the signed-in user, favorite horses and notes kept in maps on that user, and
 * per-key opt-in errors. User-scoped changes go through safe calls, so when there is no user they
 * leave the copied state as it is.
 */
package com.ixvanex.live.redux.reducers

import com.ixvanex.live.redux.actions.ProfileActions
import com.ixvanex.live.redux.states.ProfileState
import com.rekotlin.core.Action

fun profileReducer(action: Action, state: ProfileState?): ProfileState {
    val newState = state?.copy() ?: ProfileState()
    when (action) {
        is ProfileActions.RequestStart -> {
            newState.isLoading = true
            newState.error = null
        }
        is ProfileActions.RequestEnd -> {
            newState.isLoading = false
            // RequestEnd always stores action.error, so a null there records a finished request
            // with no error.
            newState.error = action.error
        }
        is ProfileActions.RegisterUser -> {
            newState.user = action.user
        }
        is ProfileActions.Logout -> {
            newState.isLoading = false
            newState.error = null
            // Logout clears the user and both error fields but leaves optinsError as it was.
            newState.user = null
            newState.favError = null
        }
        is ProfileActions.Favorite.Add -> {
            // When there is no user or no favorites map the put is skipped, but favError is still
            // cleared.
            newState.user?.favorites?.put(action.horse.horseId, action.horse)
            newState.favError = null
        }
        is ProfileActions.Favorite.Remove -> {
            val removedHorse =
                newState.user?.favorites?.remove(action.horseId)
            newState.favError = null
        }
        is ProfileActions.Favorite.Error -> {
            newState.favError = action.errorDescription
        }
        is ProfileActions.Optins.AddOptinsError -> {
            newState.optinsError[action.key] = action.error
            newState.isLoading = false
        }
        is ProfileActions.Optins.EmptyOptinsErrors -> {
            newState.optinsError = mutableMapOf()
            newState.isLoading = false
        }
        is ProfileActions.Note.CreateOrUpdateNote -> {
            newState.user?.notes?.put(action.note.horseId, action.note)
        }
        is ProfileActions.Note.DeleteNote -> {
            val removedHorse =
                newState.user?.notes?.remove(action.horseId)
        }
        is ProfileActions.Note.UpdateNotesData -> {
            for (horse in action.horses) {
                // Only horses that already have a note keyed by horse.id are updated, and horses
                // without a note are skipped with no note created.
                newState.user?.notes?.get(horse.id)?.apply {
                    horseName = horse.name
                    horseDiscipline = horse.horseDiscipline
                }
            }
        }
    }
    return newState
}
