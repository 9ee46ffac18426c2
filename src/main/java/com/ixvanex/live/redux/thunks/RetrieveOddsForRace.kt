/*
 * Reads the odds document of one race from Firestore and dispatches either a success carrying
 * those odds or an error with a message. The request is skipped when the store already holds a
 * non-null odds entry for the race id, and RequestsStart is dispatched before the read. Every read
 * that passes this check ends in exactly one success or error action.
 */
package com.ixvanex.live.redux.thunks

import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.app
import com.ixvanex.live.models.Race
import com.ixvanex.live.models.RunnersOdds
import com.ixvanex.live.redux.actions.MainActions
import com.ixvanex.live.redux.states.AppState
import com.rekotlin.core.Action

internal class RetrieveOddsForRace(
    private val race: Race,
) : ((Action) -> Unit, () -> AppState?) -> Unit {
    override operator fun invoke(dispatch: (Action) -> Unit, getState: () -> AppState?) {
        val db = Firebase.firestore(Firebase.app("dataDB"))
        val state = getState() ?: return
        // A missing key and a null value both let the request go ahead.
        val alreadyRequested = state.mainState.runnersOdds.items[race.id] != null

        if (alreadyRequested) {
            return
        }

        dispatch(MainActions.RunnerOdds.RequestsStart())

        db.collection("soldalorOdds")
            .document(race.id.toString())
            .get()
            .addOnCompleteListener OnCompleteListener@{ task ->
                if (task.exception != null) {
                    dispatch(
                        MainActions.RunnerOdds.RequestsError().apply {
                            // A failure without a message falls back to a fixed text.
                            error = task.exception?.message ?: "Error while retrieving odds"
                        }
                    )
                    return@OnCompleteListener
                }

                // A missing document, or one that does not convert, dispatches an error after
                // RequestsStart.
                task.result?.toObject(RunnersOdds::class.java)?.let {
                    val mainAction = MainActions.RunnerOdds.RequestSuccess().apply {
                        // The success payload holds a single entry keyed by this race's id.
                        items = mutableMapOf(
                            race.id to it
                        )
                    }
                    dispatch(mainAction)
                } ?: dispatch(
                    MainActions.RunnerOdds.RequestsError().apply {
                        error = "No odds found for this race"
                    }
                )
            }

    }
}
