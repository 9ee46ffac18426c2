/*
 * Loads operator configuration from the ptliveConfig collection, dispatching RequestsStart before
 * the query and handing a successful snapshot to the shared operators handler.
 */
package com.ixvanex.live.redux.thunks

import com.google.firebase.firestore.FirebaseFirestore
import com.ixvanex.live.redux.actions.ConfigurationAction
import com.ixvanex.live.redux.states.AppState
import com.rekotlin.core.Action
import timber.log.Timber

class OperatorsFetcher(private val db: FirebaseFirestore, private val previousError: String?) {
    operator fun invoke(dispatch: (Action) -> Unit, getState: () -> AppState?) {
        dispatch(ConfigurationAction.Configuration.RequestsStart())

        db.collection("ptliveConfig").get()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val querySnapshot = task.result
                    ConfigurationThunks.Configuration.handleOperatorsQuerySnapshot(querySnapshot, dispatch)
                } else {
                    // A failed task with a null exception dispatches nothing further, so
                    // RequestsStart is left without a closing action.
                    task.exception?.let { exception ->
                        Timber.d("Error ${exception.localizedMessage}")
                        dispatch(ConfigurationAction.Configuration.RequestsError())
                        // With a non-null previousError, RequestsError is dispatched twice;
                        // neither action carries the exception message.
                        if (previousError != null) {
                            dispatch(ConfigurationAction.Configuration.RequestsError())
                        }
                    }
                }
            }

    }
}
