/*
 * Fetches the race cards stored under one formatted date, but only for dates outside yesterday
 * through tomorrow. For those three days it runs no query and dispatches a success action with
 * nothing attached. A completed query goes to the shared race card snapshot handler, and a failed
 * one becomes an error action carrying the exception's message.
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

internal class FetchOldRaceCardsThunk(
    private val date: Date
) : ((Action) -> Unit, () -> AppState?) -> Unit {

    override fun invoke(dispatch: (Action) -> Unit, getState: () -> AppState?) {
        val firestore = Firebase.firestore(Firebase.app("dataDB"))

        // All three checks must be false to reach the query, so a date two days ago is queried.
        if (!DateUtils.isToday(date) && !DateUtils.isTomorrow(date) && !DateUtils.isYesterday(date)) {
            dispatch(MainActions.RaceCards.RequestsStart())
            firestore.collection("racecards")
                .whereEqualTo("date", date.format())
                .get()
                .addOnCompleteListener { task ->
                    task.exception?.let {
                        val actionFail = MainActions.RaceCards.RequestsError()
                        // A null message becomes an empty string.
                        actionFail.error = it.localizedMessage.orEmpty()
                        dispatch(actionFail)
                        // a failed task has no result to read
                        return@addOnCompleteListener
                    }
                    task.result?.let { MainThunks.Races.handleRaceCardQuerySnapshot(it, dispatch) }
                }
        } else {
            dispatch(MainActions.RaceCards.RequestSuccess())
        }
    }
}
