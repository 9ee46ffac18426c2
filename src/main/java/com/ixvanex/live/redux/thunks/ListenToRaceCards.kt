/*
 * Starts one live Firestore listener on racecards whose date lies between the two given dates,
 * both bounds inclusive, unless the state already reports a race card listener, in which case it
 * only dispatches an empty RaceCards.RequestSuccess. Each snapshot goes to
 * MainThunks.Races.handleRaceCardQuerySnapshot with the same dispatch, and the listener
 * registration is passed to the store through ListenerActions.RaceCard.AddListener.
 */
package com.ixvanex.live.redux.thunks

import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.app
import com.ixvanex.live.redux.actions.ListenerActions
import com.ixvanex.live.redux.actions.MainActions
import com.ixvanex.live.redux.states.AppState
import com.ixvanex.live.services.ThunkService
import com.ixvanex.live.utils.format
import com.rekotlin.core.Action
import java.util.Date

class ListenToRaceCards(private val minDate: Date, private val maxDate: Date):
    ((Action) -> Unit, () -> AppState?) -> Unit {
    override operator fun invoke(dispatch: (Action) -> Unit, getState: () -> AppState?) {
        val db = Firebase.firestore(Firebase.app("dataDB"))
        val state = getState() ?: return

        if (ThunkService.RaceCard.listenerAlreadyExist(state)) {
            return dispatch(MainActions.RaceCards.RequestSuccess())
        }

        val query = db.collection("racecards")
            .whereGreaterThanOrEqualTo("date", format(minDate))
            .whereLessThanOrEqualTo("date", format(maxDate))
        // Errors and null snapshots are dropped without dispatching any action.
        val listener = query.addSnapshotListener { snap, err ->
            if (err != null || snap == null) return@addSnapshotListener
            MainThunks.Races.handleRaceCardQuerySnapshot(snap, dispatch)
        }
        dispatch(ListenerActions.RaceCard.AddListener(listener))
    }
}
