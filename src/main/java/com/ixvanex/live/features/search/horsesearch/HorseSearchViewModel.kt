/*
 * Forwards horse searches to the repository, exposes its result stream, and checks horse ids
 * against the stored user's favorites.
 */
package com.ixvanex.live.features.search.horsesearch

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.ixvanex.live.models.search.Result
import com.ixvanex.live.models.user.PTUser
import com.ixvanex.live.store

class HorseSearchViewModel(private val repository: HorseSearchRepository) : ViewModel() {

    val horseResult: LiveData<Result> = repository.horseResult

    var currentUser: PTUser? = null

    fun getHorseSearchResponse(context: Context, query: String, url: String, apiKey: String) {
        repository.performHorseSearch(context, query, url, apiKey)
    }

    /**
     * Returns one flag per id, in order, checking each id as an integer against favorites keys
     * read from store rather than currentUser. With no user or no favorites, every flag is false.
     * Ids 12 and abc against keys {12} give true, false.
     */
    fun areHorsesFavorite(horseIds: List<String>): List<Boolean> {
        val currentUser = store.state.profileState.user
        val userFavorites = currentUser?.favorites

        if (userFavorites == null) {
            return horseIds.map { false }
        }

        return horseIds.map { horseId ->
            userFavorites.keys.contains(horseId.toIntOrNull())
        }
    }

    fun clearData() {
        repository.clearData()
    }
}
