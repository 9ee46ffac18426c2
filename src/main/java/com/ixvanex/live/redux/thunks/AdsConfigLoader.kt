/*
 * Loads ad settings from the "ads" named Firestore query on the "dataDB" Firebase app, reading
 * only the local cache. It is called with the store's dispatch and a state getter. It dispatches
 * the start action at once, then on an IO coroutine merges the snapshot's document changes into
 * one AdsConfiguration and dispatches success with it; any thrown exception becomes an error
 * action.
 */
package com.ixvanex.live.redux.thunks

import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.Source
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.app
import com.ixvanex.live.models.AdsConfiguration
import com.ixvanex.live.redux.actions.ConfigurationAction
import com.ixvanex.live.redux.states.AppState
import com.rekotlin.core.Action
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

object AdsConfigLoader : ((Action) -> Unit, () -> AppState) -> Unit {
    override fun invoke(dispatch: (Action) -> Unit, appState: () -> AppState) {
        // Connect to Cloud Firestore
        val db = Firebase.firestore(Firebase.app("dataDB"))
        // This accumulator's fields stay null until a document supplies them, and it is the object
        // sent on success.
        val adsConfiguration = AdsConfiguration()
        // Dispatched on the caller's thread before the launch, so it precedes any result action.
        dispatch(ConfigurationAction.ConfigurationAds.RequestsStart())
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Used asynchronous method to obtain data from persistent cache
                // Use corresponding namedQuery
                val queryDataTask  = db.getNamedQuery("ads").await().get(Source.CACHE)
                val querySnapshot = queryDataTask.await()
                // No return follows, so an empty snapshot still goes on to the loop and the
                // success dispatch.
                if (querySnapshot.isEmpty) {
                    dispatch(ConfigurationAction.ConfigurationAds.RequestsError().also { it.error = "Query is empty" })
                }
                if (queryDataTask.isSuccessful) {
                    val documentList = queryDataTask.result.documentChanges
                    for (data in documentList) {
                        when (data.type) {
                            DocumentChange.Type.ADDED, DocumentChange.Type.MODIFIED -> {
                                val configDto: AdsConfiguration = data.document.toObject(AdsConfiguration::class.java)
                                // Both fields are copied while either is null: documents (3, null)
                                // then (2, 5) give (2, 5), and a third (1, 1) is ignored.
                                if (adsConfiguration.adFirst == null || adsConfiguration.adFrequency == null) {
                                    adsConfiguration.adFirst = configDto.adFirst
                                    adsConfiguration.adFrequency = configDto.adFrequency
                                }
                            }
                            else -> {
                                // Only REMOVED changes reach here; they are logged and skipped.
                                println("Document does not exist or has invalid data.")
                            }
                        }
                    }
                    dispatch(ConfigurationAction.ConfigurationAds.RequestSuccess(adsConfiguration))
                } else {
                    println(queryDataTask.exception!!.message)
                }
            } catch (e: Exception) {
                println("Error: \n${e.message}")
                dispatch(ConfigurationAction.ConfigurationAds.RequestsError().also { it.error = e.message })
            }
        }
    }
}
