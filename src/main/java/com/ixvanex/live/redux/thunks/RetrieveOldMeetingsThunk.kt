/*
 * Loads the premium meetings of a single date with a one-shot query, dispatching a start action
 * first in every case. Dates from yesterday through tomorrow skip the query and get an empty
 * success action straight away. For other dates a successful snapshot goes to the shared meetings
 * snapshot handler, and a failure becomes an error action with no message.
 */
package com.ixvanex.live.redux.thunks

import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.app
import com.ixvanex.live.redux.actions.MainActions
import com.ixvanex.live.redux.states.AppState
import com.ixvanex.live.utils.DateUtils
import com.ixvanex.live.utils.format
import com.rekotlin.core.Action
import java.util.Date

internal class RetrieveOldMeetingsThunk(
    private val date: Date
) : ((Action) -> Unit, () -> AppState?) -> Unit {

    override fun invoke(dispatch: (Action) -> Unit, getState: () -> AppState?) {
        val firestore = Firebase.firestore(Firebase.app("dataDB"))
        dispatch(MainActions.Meetings.RequestsStart())

        if (!DateUtils.isToday(date) && !DateUtils.isTomorrow(date) && !DateUtils.isYesterday(date)) {

            // date is outside yesterday..tomorrow, retrieve the premium meetings of that date
            val strDate = date.format()
            firestore
                .collection("meetings")
                .whereEqualTo("date", strDate)
                .whereEqualTo("isPremium", true)
                .get()
                .addOnCompleteListener { task ->
                    // Handle meetings snapshot
                    if (task.isSuccessful) {
                        // A successful task with a null result dispatches nothing after the start
                        // action.
                        task.result?.let {
                            MainThunks.Meetings.handleQuerySnapshot(it, dispatch)
                        }
                    } else {
                        dispatch(MainActions.Meetings.RequestsError())
                    }
                }

        } else {
            dispatch(MainActions.Meetings.RequestSuccess())
        }
    }
}
