/*
 * Streams live dividend updates for one race from a Firestore document in the "dataDB" app. Each
 * snapshot is converted to SoldalorDividends and passed to the caller's listener. Callers must
 * keep the returned registration, because unsubscribeToRaceDividends needs it to stop the updates.
 */
package com.ixvanex.live.repositories.dividends

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.app
import com.ixvanex.live.models.SoldalorDividends
import timber.log.Timber

class DefaultDividendRepository : DividendRepository {
    // Peruse the dataDB Firestore
    private val raceDividendsRef: CollectionReference = Firebase.firestore(Firebase.app("dataDB")).collection("soldalorDividends")

    /**
     * The document ID is the race number as text, so race 7 reads soldalorDividends/7. When
     * Firestore reports an error, it is logged and the listener is not called.
     */
    override fun subscribeToRaceDividends(raceId: Int, listener: (SoldalorDividends) -> Unit): ListenerRegistration {
        // An error carries the exception if needed
        // A snapshot is an instant of current document for the application
        return raceDividendsRef.document(raceId.toString()).addSnapshotListener { snapshot: DocumentSnapshot?, e: FirebaseFirestoreException? ->
            if (e != null) {
                Timber.e(e)
                return@addSnapshotListener
            }
            if (snapshot != null) {
                try {
                    val dividend = snapshot.toObject(SoldalorDividends::class.java)
                    // A snapshot of a missing document converts to null, so nothing is delivered
                    // while the race has no dividends document.
                    if (dividend != null) listener(dividend)
                } catch (e: Exception) {
                    Timber.e("RaceDividend Parse error: ${e.localizedMessage}")
                }
            }
        }
    }

    override fun unsubscribeToRaceDividends(registration: ListenerRegistration) {
        // stop getting dividends
        registration.remove()
    }
}
