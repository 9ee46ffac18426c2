/*
 * Loads the runner records of one horse flagged isRunnerState, unless that horse is already
 * recorded in the store, and routes the result through MainThunks.Runners.handleNewRunners.
 */
package com.ixvanex.live.redux.thunks

import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.app
import com.ixvanex.live.redux.actions.MainActions
import com.ixvanex.live.redux.states.AppState
import com.rekotlin.core.Action

internal class RetrieveHorsePerfs(
    private val horseId: Int,
) : ((Action) -> Unit, () -> AppState?) -> Unit {

    override operator fun invoke(dispatch: (Action) -> Unit, getState: () -> AppState?) {
        val db = Firebase.firestore(Firebase.app("dataDB"))
        val state = getState() ?: return
        // Horses already in retrievedHorsePerfs are skipped, so repeated calls make no query.
        val isAlreadyRetrieved = state.mainState.retrievedHorsePerfs.contains(horseId)

        if (isAlreadyRetrieved) {
            return
        }

        // Runners, races and meetings are all marked as loading before the query starts.
        dispatch(MainActions.Runners.RequestsStart())
        dispatch(MainActions.Races.RequestsStart())
        dispatch(MainActions.Meetings.RequestsStart())

        db.collection("runners")
            .whereEqualTo("horseId", horseId)
            .whereEqualTo("isRunnerState", true)
            .get()
            .addOnCompleteListener { task ->
                val snapshot = if (task.isSuccessful) task.result else null
                val exception = task.exception

                MainThunks.Runners.handleNewRunners(snapshot, exception, dispatch, true)
            }
    }
}
