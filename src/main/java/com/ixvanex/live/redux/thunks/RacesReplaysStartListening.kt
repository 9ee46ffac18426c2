/*
 * Starts a live Firestore listener on race video replays whose meeting date lies between yesterday
 * and today, and hands the listener registration to the store. The ThunkService guard runs first;
 * when it declines, a success action is dispatched at once so the request counts as finished.
 * After that, each snapshot goes to MainThunks.RacesReplays.handleQuerySnapshot until the stored
 * registration is removed.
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
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class RacesReplaysStartListening : ((Action) -> Unit, () -> AppState?) -> Unit {
    override operator fun invoke(dispatch: (Action) -> Unit, getState: () -> AppState?) {
        val db = Firebase.firestore(Firebase.app("dataDB"))
        val state = getState() ?: return
        val startDate = DateUtils.yesterday()
        // When today() gives null, the end bound falls back to the current instant.
        val endDate = DateUtils.today() ?: Date()

        // Nothing is queried or registered in this branch; only the success action is dispatched.
        if (!ThunkService.RacesReplays.executeRetrieveRacesReplays(state)) {
            dispatch(MainActions.RacesReplays.RequestSuccess())
            return
        }

        // The query is built and the listener attached on an IO coroutine.
        CoroutineScope(Dispatchers.IO).launch {
            val ref = db.collection("racesVideoReplays")
            val query =
                ref.whereGreaterThanOrEqualTo("meetingDate", startDate.format())
                    .whereLessThanOrEqualTo("meetingDate", endDate.format())

            val newListener = query.addSnapshotListener { snapshot, e ->
                if (e != null) {
                    // Listener errors are dropped silently, and no error action is dispatched.
                    return@addSnapshotListener
                }

                if (snapshot != null) {
                    MainThunks.RacesReplays.handleQuerySnapshot(snapshot, dispatch)
                }
            }

            // The registration is handed to the store on the main thread
            withContext(Dispatchers.Main) {
                dispatch(ListenerActions.RacesReplays.AddListener(newListener))
            }
        }
    }
}
