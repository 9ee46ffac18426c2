/*
 * Opens a live Firestore listener on premium meetings dated from yesterday through tomorrow and
 * dispatches the returned registration inside an AddListener action. Every snapshot the listener
 * delivers goes to the shared meetings handler, so the meetings slice is refreshed each time
 * matching documents change. ThunkService decides from the current state whether to open the
 * listener; when it declines, a bare success action is dispatched instead.
 */
package com.ixvanex.live.redux.thunks

import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.app
import com.ixvanex.live.redux.actions.ListenerActions
import com.ixvanex.live.redux.actions.MainActions
import com.ixvanex.live.redux.states.AppState
import com.ixvanex.live.services.ThunkService
import com.ixvanex.live.utils.DateUtils
import com.ixvanex.live.utils.format
import com.rekotlin.core.Action

internal object StartListeningThunk : ((Action) -> Unit, () -> AppState?) -> Unit {

    override fun invoke(dispatch: (Action) -> Unit, getState: () -> AppState?) {
        val firestore = Firebase.firestore(Firebase.app("dataDB"))
        // Without a state nothing is dispatched and no listener is opened.
        val state = getState() ?: return

        val strMinDate = DateUtils.yesterday().format()
        val strMaxDate = DateUtils.tomorrow().format()

        if (ThunkService.Meetings.executeRetrieveMeetings(state)) {
            // Setup listener
            val listener = firestore
                .collection("meetings")
                .whereGreaterThanOrEqualTo("date", strMinDate)
                .whereLessThanOrEqualTo("date", strMaxDate)
                .whereEqualTo("isPremium", true)
                .addSnapshotListener { meetingsSnapshot, e ->
                    if (e != null) return@addSnapshotListener
                    // Handle meetings snapshot
                    if (meetingsSnapshot != null) {
                        // Snapshots that arrive with an error are dropped without any action.
                        MainThunks.Meetings.handleQuerySnapshot(meetingsSnapshot, dispatch)
                    }
                }
            // Add listener to state
            val actionListener = ListenerActions.Meetings.AddListener(listener)
            dispatch(actionListener)

        } else {
            dispatch(MainActions.Meetings.RequestSuccess())
        }
    }
}
