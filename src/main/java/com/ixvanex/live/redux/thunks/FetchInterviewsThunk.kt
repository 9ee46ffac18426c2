/*
 * Loads the interviews of one race from the "interviews" collection of the Firestore instance
 * bound to the Firebase app "dataDB". RequestStart is dispatched before the query, then either
 * RequestSucceed with the parsed list or RequestCompleteWithError with the query failure.
 */
package com.ixvanex.live.redux.thunks

import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.app
import com.ixvanex.live.models.Interview
import com.ixvanex.live.redux.actions.MainActions
import com.ixvanex.live.redux.states.AppState
import com.rekotlin.core.Action
import com.rekotlin.thunk.Thunk
import timber.log.Timber

internal class FetchInterviewsThunk(private val raceId: Int) : Thunk<AppState> {
    override fun invoke(dispatch: (Action) -> Unit, state: () -> AppState?) {
        val db = Firebase.firestore(Firebase.app("dataDB"))
        dispatch(MainActions.Interviews.RequestStart())
        db.collection("interviews").whereEqualTo("raceId", raceId).get()
            .addOnSuccessListener { snapshot ->
                val interviews = snapshot.documents.mapNotNull { doc ->
                    try {
                        // A document that throws while mapping, maps to null or has a null text1
                        // is dropped, so the success list can be shorter than the snapshot, or
                        // empty.
                        doc.toObject(Interview::class.java)?.takeIf { it.text1 != null }
                    } catch (e: Exception) {
                        Timber.e("Interview parse error: ${e.localizedMessage}")
                        null
                    }
                }
                dispatch(MainActions.Interviews.RequestSucceed(interviews))
            }
            .addOnFailureListener { error ->
                dispatch(MainActions.Interviews.RequestCompleteWithError(error))
            }
    }
}
