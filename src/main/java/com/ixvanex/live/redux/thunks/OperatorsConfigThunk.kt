/*
 * Fetches operator settings through the bundled named query of the Firebase app named dataDB, on a
 * Dispatchers.Default coroutine, so every dispatch here runs on that background thread rather than
 * the caller's. Results are read from the local cache only. An empty result or any thrown
 * exception becomes RequestsError with a message; otherwise the last added or modified document is
 * dispatched as RequestSuccess.
 */
package com.ixvanex.live.redux.thunks

import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.Source
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.app
import com.ixvanex.live.models.OperatorsData
import com.ixvanex.live.redux.actions.ConfigurationAction
import com.ixvanex.live.redux.states.AppState
import com.rekotlin.core.Action
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

object OperatorsConfigThunk {
    operator fun invoke(dispatch: (Action) -> Unit, getState: () -> AppState?) {
       val dataDB = Firebase.firestore(Firebase.app("dataDB"))
        // Starts as a default OperatorsData, which is what gets dispatched if no document change
        // is ADDED or MODIFIED.
        var operatorsData = OperatorsData()
        CoroutineScope(Dispatchers.Default).launch {
            dispatch(
                ConfigurationAction.Configuration.RequestsStart()
            )
            try {
                val task = dataDB.getNamedQuery("operators")
                .await() // Wait for the query to be fetched
            .get(Source.CACHE) // Read the query results from the local cache only
                val snapshot = task.await()
                // This dispatches RequestsError and returns, so RequestSuccess below does not
                // follow.
                if (snapshot.isEmpty)
                {
                    val requestsError = ConfigurationAction.Configuration.RequestsError()
                    requestsError.error = "Query is empty"
                    dispatch(requestsError)
                    return@launch
                }

                if (task.isSuccessful) {
                    // Each ADDED or MODIFIED change overwrites operatorsData, so only the last one
                    // in change order is kept; for example, two added documents yield the second.
                    for (dc in task.result.documentChanges) {
                        when (dc.type) {
                            DocumentChange.Type.ADDED,
                            DocumentChange.Type.MODIFIED -> {
                                operatorsData =  dc.document.toObject(OperatorsData::class.java)
                            }
                            else -> {
                                println("Document does not exist or has invalid data.")
                            }
                        }
                    }
                    dispatch(ConfigurationAction.Configuration.RequestSuccess(operatorsData))
                } else {
                    val exception = task.exception!!
                    println(exception.message)
                }
            } catch (e: Exception) {
                println("Error: \n" + e.localizedMessage)
                val requestsError = ConfigurationAction.Configuration.RequestsError()
                // Falls back to toString when the exception has no localized message, so error is
                // never null.
                requestsError.error = e.localizedMessage ?: e.toString()
                dispatch(requestsError)

            }

        }
    }
}
