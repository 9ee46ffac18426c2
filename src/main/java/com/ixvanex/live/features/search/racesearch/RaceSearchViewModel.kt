/*
 * Hands race searches to RaceSearchRepository and exposes its race result LiveData, so observers
 * see whatever the repository posts.
 */
package com.ixvanex.live.features.search.racesearch

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.ixvanex.live.features.search.horsesearch.RaceSearchRepository
import com.ixvanex.live.models.search.Result

class RaceSearchViewModel(private val repository: RaceSearchRepository) : ViewModel() {

    /**
     * A getter, so each read returns the repository's current LiveData.
     */
    val raceResult: LiveData<Result> get() = repository.raceResult

    fun getRaceSearchResponse(context: Context, query: String, url: String, apiKey: String) {
        repository.performRaceSearch(context, query, url, apiKey)
    }

    fun clearData() {
        repository.clearData()
    }
}
