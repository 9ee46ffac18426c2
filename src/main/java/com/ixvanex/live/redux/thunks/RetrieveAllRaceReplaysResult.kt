/*
 * Merges the results of several Firestore tasks into one RacesReplays.RequestSuccess. Failed tasks
 * and results that are not RetrievedElement are skipped. Only RACES_VIDEO elements are handed to
 * handleRaceReplayQuerySnapshot, which fills the shared items map and deleted-id list.
 */
package com.ixvanex.live.redux.thunks

import com.google.android.gms.tasks.Task
import com.ixvanex.live.models.Model
import com.ixvanex.live.models.RaceVideoReplay
import com.ixvanex.live.models.RetrievedElement
import com.ixvanex.live.redux.actions.MainActions
import com.rekotlin.core.Action

class RetrieveAllRaceReplaysResult(private val dispatch: (Action) -> Unit):
    (MutableList<Task<*>>) -> Unit {
    override operator fun invoke(results: MutableList<Task<*>>) {
        val items = mutableMapOf<Int, RaceVideoReplay>()
        val deletedItems = mutableListOf<Int>()
        results.forEach { result ->
            when (val it = if (result.isSuccessful) result.result else null) {
                is RetrievedElement -> {
                    when (it.model) {
                        Model.RACES_VIDEO -> MainThunks.RacesReplays.handleRaceReplayQuerySnapshot(
                            it.snapshot, items, deletedItems)
                        else -> {}
                    }
                }
            }
        }
        // Dispatched even if every task failed, then with an empty map and list. For example, with
        // three tasks where one failed and one holds another model, only one snapshot's changes
        // are sent.
        dispatch(MainActions.RacesReplays.RequestSuccess().apply {
            this.items = items
            this.deletedItems = deletedItems
        })
    }
}
