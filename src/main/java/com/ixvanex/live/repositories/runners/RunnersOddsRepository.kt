/*
 * Listens to one odds document per race in the "soldalorOdds" collection of the "dataDB" Firestore
 * and passes each decoded RunnersOdds to the caller. The registration it returns goes to
 * unsubscribeToRunnersOddsUpdates to stop updates.
 */
package com.ixvanex.live.repositories.runners

import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.firestore.ktx.toObject
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.app
import com.ixvanex.live.models.RunnersOdds
import timber.log.Timber

class RunnersOddsRepository {
    private val runnersOddsRef = Firebase.firestore(Firebase.app("dataDB")).collection("soldalorOdds")
    fun subscribeToRunnersOddsUpdates(raceId: Int, listener: (RunnersOdds) -> Unit) : ListenerRegistration {
        // One document per race, keyed by the race id as a string; race 42 reads soldalorOdds/42.
        return runnersOddsRef.document(raceId.toString()).addSnapshotListener { snapshot, e ->
            if (e != null) {
                // Execution continues after logging, but only a non-null snapshot is decoded.
                Timber.e(e)
            }

            if (snapshot != null) {
                try {
                    val oddsUpdate = snapshot.toObject<RunnersOdds>()
                    // A document that does not exist decodes to null, so the listener is not
                    // called.
                    oddsUpdate?.let { listener(it) }
                } catch (e: Exception) {
                    // Decode failures go to standard output rather than Timber, and that snapshot
                    // is dropped.
                    println(e.message)
                }
            }
        }
    }

    fun unsubscribeToRunnersOddsUpdates(registration: ListenerRegistration) {
        registration.remove()
    }
}
