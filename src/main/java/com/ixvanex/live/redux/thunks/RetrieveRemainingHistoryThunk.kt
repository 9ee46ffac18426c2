/*
 * Fetches the races and meetings for the given ids from the "dataDB" Firestore instance in one
 * batch. Ids are deduplicated, the per-collection tasks built by ThunkService are gathered into
 * one list, and once every task has finished, each successful RetrievedElement result goes to the
 * race or meeting snapshot handler of MainThunks according to its model. This thunk itself
 * dispatches no start or error action.
 */
package com.ixvanex.live.redux.thunks

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.app
import com.ixvanex.live.models.Model
import com.ixvanex.live.models.RetrievedElement
import com.ixvanex.live.redux.states.AppState
import com.ixvanex.live.services.ThunkService
import com.rekotlin.core.Action
import com.rekotlin.thunk.Thunk
import timber.log.Timber

internal class RetrieveRemainingHistoryThunk(private val racesIds: List<Int>,private val meetingsIds: List<Int>) :
    Thunk<AppState> {

    override fun invoke(dispatch: (Action) -> Unit, state: () -> AppState?) {
        val db = Firebase.firestore(Firebase.app("dataDB"))
        // Duplicates are removed so no id reaches the task builders twice, e.g. races [3, 3, 7]
        // become [3, 7].
        val distinctRaceIds = racesIds.distinct()
        val distinctMeetingIds = meetingsIds.distinct()

        val tasks = mutableListOf<Task<*>>()

        //We add race tasks to tasks
        db.collection("races").let {
            tasks.addAll(ThunkService.Races.createRacesTasks(ref = it, racesIds = distinctRaceIds))
        }

        //We add meeting tasks to tasks
        db.collection("meetings").let {
            tasks.addAll(
                ThunkService.Meetings.createMeetingsTasks(
                    ref = it,
                    meetingsIds = distinctMeetingIds
                )
            )
        }

        //whenAllComplete succeeds even if some of the tasks fail
        Tasks.whenAllComplete(tasks).addOnSuccessListener { results ->
            //Handle success
            for (result in results) {
                // A failed task is skipped without logging, so its race or meeting is simply
                // missing from what gets handled.
                if (!result.isSuccessful) continue
                // Results of any other type, and models other than RACE and MEETING, are ignored.
                when (val element = result.result) {
                    is RetrievedElement -> {
                        when (element.model) {
                            Model.RACE -> {
                                MainThunks.Races.handleQuerySnapshot(element.snapshot, dispatch)
                            }
                            Model.MEETING -> {
                                MainThunks.Meetings.handleQuerySnapshot(element.snapshot, dispatch)
                            }
                            else -> {}
                        }
                    }
                }
            }
        }.addOnFailureListener { error ->
            //Handle error
            Timber.e("Error ${error.localizedMessage}")
        }
    }
}
