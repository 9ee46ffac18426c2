/*
 * Loads premium races once for a date outside the live window. For yesterday, today and tomorrow
 * it only dispatches an empty Races.RequestSuccess. Otherwise it dispatches the race card fetch
 * thunk for the same date, then RequestsStart, then reads races matching the date with isPremium
 * true. Failures go to RequestsError and snapshots go to MainThunks.Races.handleQuerySnapshot.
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

class RetrieveOldRaces(private val date: Date):
    ((Action) -> Unit, () -> AppState?) -> Unit {
    override operator fun invoke(dispatch: (Action) -> Unit, getState: () -> AppState?) {
        // Requires a FirebaseApp named dataDB to be initialized, since Firebase.app throws
        // otherwise.
        val db = Firebase.firestore(Firebase.app("dataDB"))

        // Races around today are covered by the live listeners
        if (DateUtils.isToday(date) || DateUtils.isTomorrow(date) || DateUtils.isYesterday(date)) {
            return dispatch(MainActions.Races.RequestSuccess())
        }

        dispatch(MainThunks.Races.fetchOldRaceCards(date))
        dispatch(MainActions.Races.RequestsStart())
        val query = db.collection("races").whereEqualTo("date", format(date))
            .whereEqualTo("isPremium", true)
        query.get().addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                dispatch(MainActions.Races.RequestsError())
                return@addOnCompleteListener
            }
            task.result?.let { snap ->
                MainThunks.Races.handleQuerySnapshot(snap, dispatch)
            }
        }
    }
}
