package com.ixvanex.live.redux.thunks

import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.QuerySnapshot
import com.ixvanex.live.models.RaceCard
import com.ixvanex.live.redux.actions.MainActions
import com.rekotlin.core.Action
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

// Collects added/modified race cards by race id and removed race ids, then dispatches them on the main thread.
suspend fun handleRaceCardQuerySnapshot(
    snap: QuerySnapshot,
    dispatch: (Action) -> Unit
) {
    // Keyed by race id, so if one snapshot holds several changes for the same race, only the last
    // one is kept.
    val items = mutableMapOf<Int, RaceCard>()
    val deletedItems = mutableListOf<Int>()
    snap.documentChanges.forEach { change ->
        val document = change.document
        when (change.type) {
            DocumentChange.Type.ADDED, DocumentChange.Type.MODIFIED -> {
                // A card that fails to parse is logged and skipped, and the rest of the batch is
                // still dispatched.
                try {
                    val item = document.toObject(RaceCard::class.java)
                    items[item.raceId] = item
                } catch (e: Exception) {
                    Timber.e("Race parse error: ${e.localizedMessage}")
                }
            }
            // A removal whose raceId is missing or not a number is dropped silently.
            DocumentChange.Type.REMOVED -> {
                (document["raceId"] as? Long)?.toInt()?.let { deletedItems.add(it) }
            }
        }
    }
    // Always dispatched, even when both collections are empty.
    withContext(Dispatchers.Main) {
        dispatch(MainActions.RaceCards.RequestSuccess().apply {
            this.items = items
            this.deletedItems = deletedItems
        })
    }
}
