/*
 * Reads the ptliveConfig collection for the free filters configuration. RequestsStart goes out
 * synchronously, and once the query completes, a successful snapshot is passed to the shared
 * free-filters handler while a failure is logged and reported as RequestsError.
 */
package com.ixvanex.live.redux.thunks

import com.google.firebase.firestore.FirebaseFirestore
import com.ixvanex.live.redux.actions.ConfigurationAction
import com.ixvanex.live.redux.states.AppState
import com.rekotlin.core.Action
import timber.log.Timber

class FreeFiltersFetcher(private val db: FirebaseFirestore) {
    operator fun invoke(dispatch: (Action) -> Unit, getState: () -> AppState?) {
        val collectionRef = db.collection("ptliveConfig")

        dispatch(ConfigurationAction.ConfigurationFilters.RequestsStart())

        // Same collection as the ads fetch; only the handler that reads the snapshot differs.
        collectionRef.get()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val querySnapshot = task.result
                    ConfigurationThunks.Configuration.handleFreeFiltersQuerySnapshot(querySnapshot, dispatch)
                } else {
                    Timber.d("Error ${task.exception?.localizedMessage ?: "Unknown error"}")
                    dispatch(ConfigurationAction.ConfigurationFilters.RequestsError())
                }
            }
    }
}
