/*
 * Contract for loading a race's runners once or as live updates, ending those updates by their
 * ListenerRegistration, and holding a current runner selection.
 */
package com.ixvanex.live.repositories.runners

import com.google.firebase.firestore.ListenerRegistration
import com.ixvanex.live.models.Runner
import com.ixvanex.live.others.Resource

interface RunnerRepository {
    suspend fun fetchRunnersForRace(raceId: Int): Resource<List<Runner>>
    /**
     * The returned registration is the handle for unsubscribeToRunnersUpdates.
     */
    fun subscribeToRunnersUpdates(raceId: Int, onUpdate: (Resource<List<Runner>>) -> Unit): ListenerRegistration
    fun unsubscribeToRunnersUpdates(registration: ListenerRegistration)
    fun getCurrentRunner(): Runner?
    fun setCurrentRunner(runner: Runner?)
    fun requireCurrentRunner(): Runner?
}
