/*
 * Loads one meeting and one race by their document ids and dispatches each into its own slice of
 * state. Start actions for both slices go out first. The race request is issued only from inside
 * the meeting callback, so the two reads run one after another. The race is fetched whatever
 * happened to the meeting, so the races slice finishes with its own success or error even when the
 * meeting failed.
 */
package com.ixvanex.live.redux.thunks

import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.firestore.ktx.toObject
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.app
import com.ixvanex.live.models.Meeting
import com.ixvanex.live.models.Race
import com.ixvanex.live.redux.actions.MainActions
import com.ixvanex.live.redux.states.AppState
import com.rekotlin.core.Action
import timber.log.Timber

internal class GetMeetingAndRaceThunk(
    private val meetingId: Int,
    private val raceId: Int
) : ((Action) -> Unit, () -> AppState?) -> Unit {

    override fun invoke(dispatch: (Action) -> Unit, getState: () -> AppState?) {
        val firestore = Firebase.firestore(Firebase.app("dataDB"))

        // Dispatch start actions
        dispatch(MainActions.Meetings.RequestsStart())
        // Both start actions come before any network call, so each slice sees its start before its
        // matching success or error.
        dispatch(MainActions.Races.RequestsStart())

        // Fetch the specific meeting document
        firestore.collection("meetings")
            .document(meetingId.toString())
            .get()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val document = task.result
                    // A successful read of an unknown id returns a document that does not exist,
                    // and that case is dispatched as an error.
                    if (document != null && document.exists()) {
                        try {
                            val meeting = document.toObject<Meeting>()
                            // When mapping yields null, nothing is dispatched for meetings in this
                            // branch.
                            if (meeting != null) {
                                val actionSuccess = MainActions.Meetings.RequestSuccess()
                                // The single entry is keyed by the meeting's own id field rather
                                // than by the id used in the query.
                                actionSuccess.items = mapOf(meeting.id to meeting) as MutableMap<Int, Meeting>
                                dispatch(actionSuccess)
                            }
                        } catch (e: Exception) {
                            Timber.e("Error parsing meeting document: ${e.localizedMessage}")
                            dispatch(MainActions.Meetings.RequestsError())
                        }
                    } else {
                        Timber.e("Meeting document does not exist")
                        dispatch(MainActions.Meetings.RequestsError())
                    }
                } else {
                    Timber.e("Failed to fetch meeting: ${task.exception?.localizedMessage}")
                    dispatch(MainActions.Meetings.RequestsError())
                }

                // Fetch the specific race document after the meeting is fetched
                firestore.collection("races")
                    .document(raceId.toString())
                    .get()
                    .addOnCompleteListener { raceTask ->
                        if (raceTask.isSuccessful) {
                            val raceDocument = raceTask.result
                            if (raceDocument != null && raceDocument.exists()) {
                                try {
                                    val race = raceDocument.toObject<Race>()
                                    // As with the meeting, a null mapping dispatches nothing for
                                    // races here.
                                    if (race != null) {
                                        val actionSuccess = MainActions.Races.RequestSuccess()
                                        actionSuccess.items = mapOf(race.id to race) as MutableMap<Int, Race>
                                        dispatch(actionSuccess)
                                    }
                                } catch (e: Exception) {
                                    Timber.e("Error parsing race document: ${e.localizedMessage}")
                                    dispatch(MainActions.Races.RequestsError())
                                }
                            } else {
                                Timber.e("Race document does not exist")
                                dispatch(MainActions.Races.RequestsError())
                            }
                        } else {
                            Timber.e("Failed to fetch race: ${raceTask.exception?.localizedMessage}")
                            dispatch(MainActions.Races.RequestsError())
                        }
                    }
            }
    }
}
