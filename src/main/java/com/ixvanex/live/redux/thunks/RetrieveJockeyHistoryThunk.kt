/*
 * Pages through a person's past runners in the "dataDB" Firestore instance, up to 50 at a time,
 * newest race date first. The person type selects which history map and which per-id cursor map of
 * jockeyState are read. The last document of each page is stored back as that id's cursor through
 * SetLastRetrievedSnapshot, and a later call with loadMore set resumes after it. Three start
 * actions open the load; the page then goes to MainThunks.Jockey.handleQuerySnapshot, or, when
 * empty, the three matching success actions close it.
 */
package com.ixvanex.live.redux.thunks

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.app
import com.ixvanex.live.models.Runner
import com.ixvanex.live.redux.actions.JockeyActions
import com.ixvanex.live.redux.actions.MainActions
import com.ixvanex.live.redux.states.AppState
import com.ixvanex.live.utils.format
import com.rekotlin.core.Action
import com.rekotlin.thunk.Thunk
import com.rekotlin.thunk.DictState
import timber.log.Timber
import java.util.Date

/**
 * History of one role, keyed by the person id as a string, as the containsKey check with
 * id.toString() shows.
 */
private typealias PersonHistory = DictState<String, Runner>

internal class RetrieveJockeyHistoryThunk(
    private val personType: String,
    private val id: Int,
    private val loadMore: Boolean,
    private val keyIdName: String,
    private val date: Date,
) : Thunk<AppState> {

    override fun invoke(dispatch: (Action) -> Unit, state: () -> AppState?) {
        val db = Firebase.firestore(Firebase.app("dataDB"))
        // With no state, nothing is dispatched and no query is made.
        val localState = state() ?: return

        val jockeyElement: PersonHistory
        var lastJockeyRetrievedSnapshot: HashMap<Int, DocumentSnapshot>
        // Any person type other than these two ends the call without dispatching anything.
        when (personType) {
            "JOCKEY_DRIVER_TYPE" -> {
                jockeyElement = localState.jockeyState.jockeyHistory
                lastJockeyRetrievedSnapshot = localState.jockeyState.lastJockeyRetrievedSnapshot
            }
            "TRAINER_TYPE" -> {
                jockeyElement = localState.jockeyState.trainerHistory
                lastJockeyRetrievedSnapshot = localState.jockeyState.lastTrainerRetrievedSnapshot
            }
            else -> return
        }

        // A history already held for this id is reused unless more is asked for, e.g. id 42 with
        // an entry "42" and loadMore false makes no request.
        if (jockeyElement.items.containsKey(id.toString()) && !loadMore) {
            return
        }

        dispatch(JockeyActions.PersonHistory.RequestsStart(role = personType))
        dispatch(MainActions.Races.RequestsStart())
        dispatch(MainActions.Meetings.RequestsStart())

        // keyIdName names the runner field that holds the person id, so the same query serves both
        // roles. Only runners whose raceDate sorts strictly before format(date) are read.
        var query = db.collection("runners").whereEqualTo(keyIdName, id)
            .whereEqualTo("isRunnerState", true).whereEqualTo("isRunning", true)
            .whereLessThan("raceDate", format(date))
            .orderBy("raceDate", Query.Direction.DESCENDING)
            .limit(50L)

        val startAfterDoc = lastJockeyRetrievedSnapshot[id]
        // Without loadMore the query starts at the newest run even if a cursor is stored; a
        // loadMore call with no stored cursor also starts at the top.
        if(startAfterDoc != null && loadMore){
            query = query.startAfter(startAfterDoc)
            Timber.d("CheckPagination $startAfterDoc")
        }

        query.get().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val snapshot = task.result
                if (snapshot != null && !snapshot.isEmpty) {
                    // The last document of this page is its oldest run and becomes the cursor for
                    // the next loadMore call.
                    val lastVisible = snapshot.documents[snapshot.size() - 1]
                    dispatch(JockeyActions.PersonHistory.SetLastRetrievedSnapshot(id = id, snapshot = lastVisible, role = personType))
                    MainThunks.Jockey.handleQuerySnapshot(snapshot, dispatch, personType = personType)
                } else {
                    // No past runs, or no more of them: the started requests end with nothing new.
                    dispatch(JockeyActions.PersonHistory.RequestSuccess(role = personType))
                    dispatch(MainActions.Races.RequestSuccess())
                    dispatch(MainActions.Meetings.RequestSuccess())
                }
            } else {
                // Handle the error
                task.exception?.let {
                    Timber.w("Listener error = ${it.localizedMessage}")
                    dispatch(JockeyActions.PersonHistory.RequestsError())
                }
            }
        }
    }
}
