/*
 * Looks up horses by numeric id in the horses collection of the dataDB Firestore app, one slice of
 * ids per query, off the main thread.
 */
package com.ixvanex.live.repositories.horses

import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.firestore.ktx.toObjects
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.app
import com.ixvanex.live.models.Horse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

class HorseRepository {
    private val horseRef = Firebase.firestore(Firebase.app("dataDB")).collection("horses")

    // Firestore "in" queries accept at most 10 values, so ids are fetched in chunks
    suspend fun fetchHorses(horseIds: List<Int>): List<Horse> = withContext(Dispatchers.IO) {
        val ids = horseIds.toMutableList()
        val allChunks = mutableListOf<Horse>()
        do {
            val currentChunk = ids.take(10)
            // removeAll drops every copy of these ids, so a duplicate further down the list is not
            // queried again; 23 ids give slices of 10, 10 and 3.
            ids.removeAll(currentChunk)
            val snap = horseRef.whereIn("id", currentChunk).get().await()
            allChunks += snap.toObjects<Horse>()
        } while (ids.isNotEmpty())
        allChunks
    }

}
