/*
 * Sets up the live listeners for yesterday through tomorrow: race cards through the
 * ListenToRaceCards thunk, and premium races through a snapshot listener of its own. Two early
 * exits come first. When executeRetrieveRaces is false it dispatches an empty
 * Races.RequestSuccess. When a race card listener already exists it dispatches an empty
 * RaceCards.RequestSuccess, so neither listener is started in that case.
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object StartListeningRaces: ((Action) -> Unit, () -> AppState?) -> Unit {
    override operator fun invoke(dispatch: (Action) -> Unit, getState: () -> AppState?) {
        val db = Firebase.firestore(Firebase.app("dataDB"))
        val state = getState() ?: return

        val minDate = DateUtils.yesterday()
        val maxDate = DateUtils.tomorrow()

        if (!ThunkService.Races.executeRetrieveRaces(state)) {
            return dispatch(MainActions.Races.RequestSuccess())
        }

        if (ThunkService.RaceCard.listenerAlreadyExist(state)) {
            return dispatch(MainActions.RaceCards.RequestSuccess())
        }

        // Passes the same bounds, so race cards and races cover the same three-day window.
        dispatch(MainThunks.Races.listenToRaceCards(minDate, maxDate))

        // The listener is registered off the main thread; the registration is dispatched back on it
        CoroutineScope(Dispatchers.IO).launch {
            val query = db.collection("races")
                .whereGreaterThanOrEqualTo("date", format(minDate))
                .whereLessThanOrEqualTo("date", format(maxDate))
                .whereEqualTo("isPremium", true)
            // Every snapshot, including later changes, goes to handleQuerySnapshot; errors and
            // null snapshots are ignored.
            val listener = query.addSnapshotListener { snap, err ->
                if (err != null || snap == null) return@addSnapshotListener
                MainThunks.Races.handleQuerySnapshot(snap, dispatch)
            }

            withContext(Dispatchers.Main) {
                dispatch(ListenerActions.Races.AddListener(listener))
            }
        }
    }
}
