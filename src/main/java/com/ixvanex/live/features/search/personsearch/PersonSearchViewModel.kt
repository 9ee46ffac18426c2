/*
 * Passes search and clear calls straight to the repository and exposes its person results; results
 * arrive later through personResult, not as return values.
 */
package com.ixvanex.live.features.search.personsearch

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.ixvanex.live.models.search.Result

class PersonSearchViewModel(
    private val repository: PersonSearchRepository
) : ViewModel() {

    val personResult: LiveData<Result> get() = repository.personResult

    fun getPersonSearchResponse(context: Context, query: String, url: String, apiKey: String) {
        repository.performPersonSearch(context, query, url, apiKey)
    }

    fun clearData() {
        repository.clearData()
    }
}
