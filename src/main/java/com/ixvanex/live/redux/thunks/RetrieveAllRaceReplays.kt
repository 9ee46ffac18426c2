/*
 * Fetches the replays for a list of race ids in batched Firestore tasks and hands the combined
 * results to RetrieveAllRaceReplaysResult for dispatching.
 */
package com.ixvanex.live.redux.thunks

import com.google.android.gms.tasks.Tasks
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.app
import com.ixvanex.live.redux.states.AppState
import com.ixvanex.live.services.ThunkService
import com.rekotlin.core.Action
import timber.log.Timber

internal class RetrieveAllRaceReplays(
    private val raceIds: List<Int>,
) : ((Action) -> Unit, () -> AppState?) -> Unit {
    override operator fun invoke(dispatch: (Action) -> Unit, getState: () -> AppState?) {
        val db = Firebase.firestore(Firebase.app("dataDB"))
        // Duplicate ids are removed so no race is queried twice.
        val racesIds = raceIds.distinct()
        val ref = db.collection("racesVideoReplays")

        // whenAllComplete succeeds once every task has ended, failed ones included, so per-batch
        // errors do not reach the failure listener below.
        Tasks.whenAllComplete(ThunkService.RacesReplays.createRaceReplayTasks(ref, racesIds))
            .addOnSuccessListener { results ->
                // Each task gives the replays of one batch of races as a RetrievedElement.
                RetrieveAllRaceReplaysResult(dispatch)(results)
            }
            .addOnFailureListener { exception ->
                Timber.e("Error ${exception.localizedMessage}")
            }
    }
}
