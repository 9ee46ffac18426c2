/*
 * Reads one person document, keyed by the given id, from the "persons" collection of the "dataDB"
 * Firestore instance and reports the outcome through JockeyActions: RequestPersonsStart first,
 * then RequestPersonsSuccess with the mapped Person or RequestPersonsError.
 */
package com.ixvanex.live.redux.thunks

import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.app
import com.ixvanex.live.models.user.Person
import com.ixvanex.live.redux.actions.JockeyActions
import com.ixvanex.live.redux.states.AppState
import com.rekotlin.core.Action
import com.rekotlin.thunk.Thunk

internal class FetchPersonsDataThunk(private val id: String) : Thunk<AppState> {
    override fun invoke(dispatch: (Action) -> Unit, state: () -> AppState?) {
        val db = Firebase.firestore(Firebase.app("dataDB"))

        // The start action is dispatched synchronously, before the read is issued, so it always
        // reaches the store ahead of the outcome action.
        dispatch(JockeyActions.RequestPersonsStart())

        // An exception, a missing document, or one that maps to null dispatches
        // RequestPersonsError.
        db.collection("persons").document(id).get().addOnCompleteListener {
            if (it.exception != null) {
                // The exception's own message is preferred; the fixed text is used only when that
                // message is null.
                dispatch(JockeyActions.RequestPersonsError(error = it.exception?.message ?: "Error while retrieving persons"))
                return@addOnCompleteListener
            }


            it.result?.toObject(Person::class.java)?.let { persons ->
                dispatch(JockeyActions.RequestPersonsSuccess(jockeyPersons = persons))
            } ?: dispatch(JockeyActions.RequestPersonsError(error = "Error while retrieving persons"))
        }
    }
}
