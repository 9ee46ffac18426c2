/*
 * Loads a race's runners from the "runners" collection of the Firestore instance tied to the
 * Firebase app named "dataDB", either once as a suspend call or as a live snapshot listener, and
 * keeps one in-memory current runner. Both paths query by raceId with isRunnerState true, keep
 * only engaged runners with a positive saddle, and order them by saddle. The one-shot fetch turns
 * failures into Resource.Error, while the listener logs errors and skips that event. Each
 * registration from subscribe is stopped by passing it to unsubscribe.
 */
package com.ixvanex.live.repositories.runners

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.app
import com.ixvanex.live.models.Runner
import com.ixvanex.live.others.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await
import timber.log.Timber

class DefaultRunnerRepository : RunnerRepository {
    /**
     * Held only in this instance's memory and not read from or written to Firestore.
     */
    private var currentRunner: Runner? = null
    /**
     * Firebase.app("dataDB") throws if no app with that name is initialised when this class is
     * constructed.
     */
    private val runnerRef: CollectionReference = Firebase.firestore(Firebase.app("dataDB")).collection("runners")

    override suspend fun fetchRunnersForRace(raceId: Int): Resource<List<Runner>> {
        return withContext(Dispatchers.IO) {
            try {
                val querySnapshot = runnerRef.whereEqualTo("raceId", raceId)
                    .whereEqualTo("isRunnerState", true)
                    .get()
                    .await()
                val runners = querySnapshot.toObjects(Runner::class.java)
                // Keep only engaged runners with a saddle number, ordered by saddle
                val result = runners.filter { (it.saddle ?: 0) > 0 && it.engaged == true }.sortedBy { it.saddle }
                Resource.Success(result)
            } catch (e: Exception) {
                // A null exception message becomes this fixed text.
                Resource.Error(e.message ?: "Unknown error occurred!")
            }
        }
    }

    override fun subscribeToRunnersUpdates(raceId: Int, onUpdate: (Resource<List<Runner>>) -> Unit): ListenerRegistration {
        return runnerRef.whereEqualTo("raceId", raceId)
            .whereEqualTo("isRunnerState", true)
            .addSnapshotListener { snapshot, error ->
                if (error != null) {
                    Timber.e(error.localizedMessage)
                    // onUpdate is not called on error, so observers keep their last list.
                    return@addSnapshotListener
                }
                val runners = mutableListOf<Runner>()
                // A null snapshot gives an empty Success list.
                snapshot?.documents?.forEach { doc ->
                    try {
                        val runner = doc.toObject(Runner::class.java)
                        if (runner != null && (runner.saddle ?: 0) > 0 && runner.engaged == true) {
                            runners.add(runner)
                        }
                    } catch (e: Exception) {
                        // Only the document that fails to parse is dropped; the rest still reach
                        // onUpdate.
                        Timber.e("Runner Parse error: " + e.localizedMessage)
                    }
                }
                if (runners.size > 1) runners.sortBy { it.saddle }
                onUpdate(Resource.Success(runners))
            }
    }

    override fun unsubscribeToRunnersUpdates(registration: ListenerRegistration) {
        registration.remove()
    }

    override fun getCurrentRunner(): Runner? {
        return currentRunner
    }

    override fun setCurrentRunner(runner: Runner?) {
        currentRunner = runner
    }

    /**
     * Returns exactly what getCurrentRunner returns, including null.
     */
    override fun requireCurrentRunner(): Runner? {
        return getCurrentRunner()
    }
}
