/*
 * Fetches races and meetings by id as one batch of Firestore tasks and sends each successful
 * result to the matching MainThunks handler. The caller supplies the Firestore instance. Results
 * are told apart by the model tag of the RetrievedElement that each task yields.
 */
package com.ixvanex.live.redux.thunks

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.firestore.FirebaseFirestore
import com.ixvanex.live.models.Model
import com.ixvanex.live.models.RetrievedElement
import com.ixvanex.live.redux.states.AppState
import com.ixvanex.live.services.ThunkService
import com.rekotlin.core.Action
import timber.log.Timber

internal class RetrieveRemainingHistory(
    private val racesIds: List<Int>,
    private val meetingsIds: List<Int>,
    private val db: FirebaseFirestore,
) : ((Action) -> Unit, () -> AppState?) -> Unit {
    override operator fun invoke(dispatch: (Action) -> Unit, getState: () -> AppState?) {
        // Duplicate ids are dropped so no record is queried twice.
        val racesIds = racesIds.distinct()
        val meetingsIds = meetingsIds.distinct()
        // Task<*> lets race tasks and meeting tasks share one list.
        val tasks: MutableList<Task<*>> = mutableListOf()

        tasks.addAll(ThunkService.Races.createRacesTasks(db.collection("races"), racesIds))
        tasks.addAll(
            ThunkService.Meetings.createMeetingsTasks(
                db.collection("meetings"),
                meetingsIds
            )
        )

        // The success listener runs even when some tasks failed, because whenAllComplete only
        // waits for every task to end.
        Tasks.whenAllComplete(tasks)
            .addOnSuccessListener { results ->
                for (result in results) {
                    // Failed tasks and results of any other type are skipped without logging, and
                    // models other than RACE and MEETING are ignored.
                    if (result.isSuccessful && result.result is RetrievedElement) {
                        val element = result.result as RetrievedElement

                        if (element.model == Model.RACE) {
                            MainThunks.Races.handleQuerySnapshot(element.snapshot, dispatch)
                        } else if (element.model == Model.MEETING) {
                            MainThunks.Meetings.handleQuerySnapshot(element.snapshot, dispatch)
                        }
                    }
                }
            }
            .addOnFailureListener { exception ->
                Timber.e("Error ${exception.localizedMessage}")
            }
    }
}
