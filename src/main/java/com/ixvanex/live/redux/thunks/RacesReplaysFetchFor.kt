/*
 * Does a one-time read of the replay videos for a single meeting date and reports it through the
 * RacesReplays actions. When ThunkService decides no fetch is needed, it dispatches an empty
 * RequestSuccess. Otherwise RequestsStart is dispatched first, a failed read yields RequestsError,
 * and a successful snapshot goes to MainThunks.RacesReplays.handleQuerySnapshot.
 */
package com.ixvanex.live.redux.thunks

import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.app
import com.ixvanex.live.redux.actions.MainActions
import com.ixvanex.live.redux.states.AppState
import com.ixvanex.live.services.ThunkService
import com.ixvanex.live.utils.format
import com.rekotlin.core.Action
import java.util.Date

class RacesReplaysFetchFor(private val date: Date): ((Action) -> Unit, () -> AppState?) -> Unit {
    override operator fun invoke(dispatch: (Action) -> Unit, getState: () -> AppState?) {
        val db = Firebase.firestore(Firebase.app("dataDB"))
        val state = getState() ?: return
        val shouldFetch = ThunkService.RacesReplays.shouldFetchRacesReplays(state, date)
        if (!shouldFetch) return dispatch(MainActions.RacesReplays.RequestSuccess())
        dispatch(MainActions.RacesReplays.RequestsStart())
        // Only documents whose meetingDate equals the formatted date match.
        db.collection("racesVideoReplays").whereEqualTo("meetingDate", format(date)).get()
            .addOnCompleteListener { task ->
                if (!task.isSuccessful) return@addOnCompleteListener dispatch(MainActions.RacesReplays.RequestsError())
                task.result?.let { snap -> MainThunks.RacesReplays.handleQuerySnapshot(snap, dispatch) }
            }
    }
}
