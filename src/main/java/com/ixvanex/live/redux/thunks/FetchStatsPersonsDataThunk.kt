/*
 * Reads one document, keyed by the given id, from the "statsPersons" collection of the "dataDB"
 * Firestore instance and reports it through JockeyActions. It follows the same start, success or
 * error sequence as the persons read, but with the generic RequestStart, RequestSuccess and
 * RequestError actions.
 */
package com.ixvanex.live.redux.thunks

import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.app
import com.ixvanex.live.models.StatsPersons
import com.ixvanex.live.redux.actions.JockeyActions
import com.ixvanex.live.redux.states.AppState
import com.rekotlin.core.Action
import com.rekotlin.thunk.Thunk

internal class FetchStatsPersonsDataThunk(private val id: String) : Thunk<AppState> {
    override fun invoke(dispatch: (Action) -> Unit, state: () -> AppState?) {
        val db = Firebase.firestore(Firebase.app("dataDB"))

        dispatch(JockeyActions.RequestStart())

        // An exception, or a missing or unmappable document, dispatches RequestError.
        db.collection("statsPersons").document(id).get().addOnCompleteListener {
            if (it.exception != null) {
                // The exception's own message is preferred; the fixed text is used only when that
                // message is null.
                dispatch(JockeyActions.RequestError(error = it.exception?.message ?: "Error while retrieving statsPersons"))
                return@addOnCompleteListener
            }

            it.result?.toObject(StatsPersons::class.java)?.let { persons ->
                dispatch(JockeyActions.RequestSuccess(jockeyStatsPersons = persons))
            } ?: dispatch(JockeyActions.RequestError(error = "Error while retrieving statsPersons"))
        }
    }
}
