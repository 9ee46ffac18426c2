/*
 * Loads the runner records of one race flagged isRunnerState and passes them, or the error, to
 * MainThunks.Runners.handleNewRunners.
 */
package com.ixvanex.live.redux.thunks

import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.app
import com.ixvanex.live.models.Race
import com.ixvanex.live.redux.actions.MainActions
import com.ixvanex.live.redux.states.AppState
import com.rekotlin.core.Action

internal class RetrieveRunnersForRace(
    private val race: Race,
) : ((Action) -> Unit, () -> AppState?) -> Unit {
    override operator fun invoke(dispatch: (Action) -> Unit, getState: () -> AppState?) {
        val db = Firebase.firestore(Firebase.app("dataDB"))

        // Unlike RetrieveHorsePerfs, this does not check the store first, so every call queries
        // again.
        dispatch(MainActions.Runners.RequestsStart())
        db.collection("runners")
            .whereEqualTo("raceId", race.id)
            .whereEqualTo("isRunnerState", true)
            .get()
            .addOnCompleteListener { task ->
                MainThunks.Runners.handleNewRunners(if (task.isSuccessful) task.result else null, task.exception, dispatch)
            }
    }
}
