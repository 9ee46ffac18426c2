/*
 * Loads the list of free filters from the "freeFilters" named Firestore query on the "dataDB" app,
 * reading only the local cache. Unlike the ads loader, it dispatches the start action inside the
 * IO coroutine, so start arrives on a worker thread after invoke returns. Every added or modified
 * document contributes its freeFilters entries to one list, which is dispatched on success. An
 * exception is dispatched as an error carrying its message, or its toString when the message is
 * null.
 */
package com.ixvanex.live.redux.thunks

import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.Source
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.app
import com.ixvanex.live.models.FreeFilters
import com.ixvanex.live.redux.actions.ConfigurationAction
import com.ixvanex.live.redux.states.AppState
import com.rekotlin.core.Action
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

object FiltersConfigLoader : ((Action) -> Unit, () -> AppState) -> Unit {
    override fun invoke(dispatch: (Action) -> Unit, getState: () -> AppState) {
        // Connect to Cloud Firestore
        val db = Firebase.firestore(Firebase.app("dataDB"))
        // Captured by the coroutine and filled in document order.
        val currentFreeFilters: ArrayList<String> = arrayListOf()
        CoroutineScope(Dispatchers.IO).launch {
            dispatch(ConfigurationAction.ConfigurationFilters.RequestsStart())
            try {
                val queryDataTask  = db.getNamedQuery("freeFilters").await().get(Source.CACHE)
                val querySnapshot = queryDataTask.await()
                // Execution continues after this error, so success is still dispatched, with an
                // empty list.
                if (querySnapshot.isEmpty) {
                    dispatch(ConfigurationAction.ConfigurationFilters.RequestsError().also { it.error = "Query is empty" })
                }
                if (queryDataTask.isSuccessful) {
                    val documentList = queryDataTask.result.documentChanges
                    for (data in documentList) {
                        when (data.type) {
                            DocumentChange.Type.ADDED, DocumentChange.Type.MODIFIED -> {
                                val filtersDto: FreeFilters = data.document.toObject(FreeFilters::class.java)
                                // Entries are appended without deduplication: documents ["a","b"]
                                // and ["b"] give ["a","b","b"].
                                currentFreeFilters.addAll(filtersDto.freeFilters)
                            }
                            else -> {
                                println("Document does not exist or has invalid data.")
                            }
                        }
                    }
                    // The mutable list itself is passed, not a copy.
                    dispatch(ConfigurationAction.ConfigurationFilters.RequestSuccess(currentFreeFilters))
                } else {
                    println(queryDataTask.exception!!.message)
                }
            } catch (e: Exception) {
                println("Error: \n${e.message}")
                dispatch(ConfigurationAction.ConfigurationFilters.RequestsError().also { it.error = e.message ?: e.toString() })
            }
        }
    }
}
