/*
 * Redux-style thunk that loads the tips for one race from the "tips" Firestore collection of the
 * Firebase app named "dataDB". When invoked with dispatch and getState, it dispatches a start
 * action at once. When the asynchronous query completes, it dispatches an error action or hands
 * the snapshot to MainThunks.Tips.handleQuerySnapshot.
 */
package com.ixvanex.live.redux.thunks

import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.app
import com.ixvanex.live.redux.actions.MainActions
import com.ixvanex.live.redux.states.AppState
import com.rekotlin.core.Action

internal class RetrieveTipForRace(private val raceId: Int) :
    ((Action) -> Unit, () -> AppState) -> Unit {

    override fun invoke(
        dispatch: (Action) -> Unit,
        getState: () -> AppState
    ) {
        val dataFirestore = Firebase.firestore(Firebase.app("dataDB"))

        dispatch(MainActions.Tips.RequestsStart())
        val tipsCollection = dataFirestore.collection("tips")
            .whereEqualTo("raceId", raceId)
        val id = raceId

        tipsCollection.get()
            .addOnCompleteListener {
                // With no else branch, a task that has neither an exception nor a result
                // dispatches nothing after the start action.
                when {
                    it.exception != null -> dispatch(
                        MainActions.Tips.RequestsError().apply {
                            error = it.exception?.message ?: "error while retrieving tips"
                        }
                    )
                    it.result != null -> MainThunks.Tips.handleQuerySnapshot(
                        it.result!!, dispatch, id
                    )
                }
            }

    }
}
