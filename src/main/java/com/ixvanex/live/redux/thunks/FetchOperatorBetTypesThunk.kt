/*
 * Runs a one-shot Firestore query on the soldalorRaces collection, either for a single raceDate or
 * between two bounds. It turns the result into one success action holding items keyed by raceId
 * and a list of removed raceIds. A start action goes out before the query. Once it completes, an
 * error action is sent if there is an exception, and a success action otherwise.
 */
package com.ixvanex.live.redux.thunks

import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.firestore.ktx.toObject
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.app
import com.ixvanex.live.models.SoldalorRace
import com.ixvanex.live.redux.actions.MainActions
import com.ixvanex.live.redux.states.AppState
import com.ixvanex.live.utils.format
import com.rekotlin.core.Action
import java.util.Date
import timber.log.Timber

/**
 * Loads soldalorRaces for one raceDate, or for the inclusive range date..maxDate when maxDate is
 * given.
 */
internal class FetchOperatorBetTypesThunk(
    private val maxDate: Date?,
    private val date: Date,
) : ((Action) -> Unit, () -> AppState?) -> Unit {

    override fun invoke(dispatch: (Action) -> Unit, getState: () -> AppState?) {
        val firestore = Firebase.firestore(Firebase.app("dataDB"))
        dispatch(MainActions.SoldalorRaces.RequestsStart())

        // Both bounds are compared against formatted date strings, and the range is inclusive at
        // each end.
        val firQuery = if (maxDate != null) {
            // query from date to maxDate
            firestore.collection("soldalorRaces")
                .whereGreaterThanOrEqualTo("raceDate", date.format())
                .whereLessThanOrEqualTo("raceDate", maxDate.format())
        } else {
            firestore.collection("soldalorRaces")
                .whereEqualTo("raceDate", date.format())
        }

        firQuery.get().addOnCompleteListener {
            if (it.exception != null) {
                dispatch(MainActions.SoldalorRaces.RequestsError().apply {
                    error = it.exception?.message ?: "Error while retrieving soldalor races"
                })
                return@addOnCompleteListener
            }
            // Items are keyed by raceId, so a later change for the same race replaces an earlier
            // one.
            val itemsDic: MutableMap<Long, SoldalorRace> = mutableMapOf()
            val deletedItems: MutableList<Long> = mutableListOf()
            it.result.documentChanges.forEach { documentChange ->
                when (documentChange.type) {
                    DocumentChange.Type.ADDED, DocumentChange.Type.MODIFIED -> {
                        try {
                            val soldalorRace = documentChange.document.toObject<SoldalorRace>()
                            itemsDic[soldalorRace.raceId] = soldalorRace
                        } catch (e: Exception) {
                            Timber.e("SoldalorRace Parse error: ${e.localizedMessage}")
                        }
                    }
                    DocumentChange.Type.REMOVED -> {
                        (documentChange.document.get("raceId") as? Long)?.run {
                            deletedItems.add(this)
                        }
                    }
                    else -> { }
                }
            }
            dispatch(
                MainActions.SoldalorRaces.RequestSuccess().apply {
                    this.items = itemsDic
                    this.deletedItems = deletedItems
                }
            )
        }
    }
}
