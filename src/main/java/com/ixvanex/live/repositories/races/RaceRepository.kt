/*
 * Keeps a live Firestore listener on one race document in the dataDB app and holds mutable
 * meeting, race and race-item fields that callers share; the registration from subscribing must be
 * kept to unsubscribe later.
 */
package com.ixvanex.live.repositories.races

import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.firestore.ktx.toObject
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.app
import com.ixvanex.live.models.Meeting
import com.ixvanex.live.models.Race
import com.ixvanex.live.views.NextRaceItem
import timber.log.Timber

class RaceRepository {
    private val raceRef = Firebase.firestore(Firebase.app("dataDB")).collection("races")

    var currentMeeting: Meeting? = null
    var currentRace: Race? = null
    var currentRaceItem: NextRaceItem? = null

    /**
     * The document id is the race id as text; the listener runs for each snapshot that maps to a
     * Race, while errors are only logged and a missing document is skipped.
     */
    fun subscribeToRaceUpdates(raceId: Int, listener: (Race) -> Unit): ListenerRegistration {
        val registration = raceRef.document(raceId.toString())
            .addSnapshotListener { value, error ->
                if (error != null) {
                    Timber.e(error)
                    return@addSnapshotListener
                }
                if (value != null) {
                    value.toObject<Race>()?.let(listener)
                }
            }
        return registration
    }

    /**
     * Removing the registration stops further listener calls for that subscription.
     */
    fun unsubscribeToRaceUpdates(registration: ListenerRegistration) = registration.remove()
}
