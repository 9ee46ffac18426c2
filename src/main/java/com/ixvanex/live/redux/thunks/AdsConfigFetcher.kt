/*
 * Loads the ads configuration from the ptliveConfig collection of the given Firestore instance.
 * RequestsStart is dispatched first. A successful snapshot goes to the shared ads handler, and a
 * failure is dispatched as RequestsError after invoke has already returned.
 */
package com.ixvanex.live.redux.thunks

import com.google.firebase.firestore.FirebaseFirestore
import com.ixvanex.live.redux.actions.ConfigurationAction
import com.ixvanex.live.redux.states.AppState
import com.rekotlin.core.Action
import timber.log.Timber

class AdsConfigFetcher(private val db: FirebaseFirestore) {
    operator fun invoke(dispatch: (Action) -> Unit, getState: () -> AppState?) {
        val collectionRef = db.collection("ptliveConfig")
        dispatch(ConfigurationAction.ConfigurationAds.RequestsStart())

        collectionRef.get().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val querySnapshot = task.result
                ConfigurationThunks.Configuration.handleAdsConfigQuerySnapshot(querySnapshot, dispatch)
            } else {
                // A failed task with no exception logs "Unknown error" but still dispatches
                // RequestsError.
                Timber.d("Error ${task.exception?.localizedMessage ?: "Unknown error"}")
                dispatch(ConfigurationAction.ConfigurationAds.RequestsError())
            }
        }
    }
}
