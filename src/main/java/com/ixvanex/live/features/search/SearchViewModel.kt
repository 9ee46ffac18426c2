/*
 * A thin ViewModel that forwards search and clearing calls to SearchRepository and exposes the
 * repository's results LiveData directly.
 */
package com.ixvanex.live.features.search

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ixvanex.live.models.search.ResultBase

class SearchViewModel(private val repository: SearchRepository) : ViewModel() {

    /**
     * Each read returns the repository's single LiveData instance, so observers see every value
     * the repository posts.
     */
    val multiSearchResults: LiveData<ResultBase> get() = repository.getMultiSearchResults()
    private val _query = MutableLiveData<String>()
    val query: LiveData<String> get() = _query

    fun getMultiSearchResponse(context: Context, query: String, url: String, apiKey: String) {
        repository.performMultisearch(context, query, url, apiKey)
    }

    fun clearData() {
        repository.clearData()
    }
}
