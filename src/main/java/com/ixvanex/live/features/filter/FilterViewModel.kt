/*
 * Turns the store's filter state into LiveData for a filter view tied to one race. As a lifecycle
 * observer it subscribes to the filterState slice on start and unsubscribes on stop, so states
 * arrive only between those events. Each new state cancels the job started for the previous one
 * and posts visibility, readiness and active filters from a fresh coroutine. race should be set
 * before states arrive, since it decides the visibility.
 */
package com.ixvanex.live.features.filter

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvanex.live.models.Race
import com.ixvanex.live.models.filter.Filter
import com.ixvanex.live.redux.states.FilterState
import com.ixvanex.live.services.FilterType
import com.ixvanex.live.store
import com.rekotlin.core.StoreSubscriber
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FilterViewModel : ViewModel(), StoreSubscriber<FilterState>, LifecycleObserver {
    private val _filterViewVisibilityLiveData = MutableLiveData<Int>()
    val filterViewVisibilityLiveData: LiveData<Int>
        get() = _filterViewVisibilityLiveData

    private val _filtersLoadedLiveData = MutableLiveData<Boolean>()
    val filtersLoadedLiveData: LiveData<Boolean>
        get() = _filtersLoadedLiveData

    private val _activeFiltersLiveData = MutableLiveData<Set<FilterType>>()
    val activeFiltersLiveData: LiveData<Set<FilterType>>
        get() = _activeFiltersLiveData

    private var skippableJob: Job? = null
    var race: Race? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        store.subscribe(this) {
            it.select { state ->
                state.filterState
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        store.unsubscribe(this)
    }

    override fun newState(state: FilterState) {
        skippableJob?.cancel()
        skippableJob = viewModelScope.launch {
            val currentRace = race
            // In this branch only visibility is posted; the loaded and active-filter values keep
            // whatever they held before.
            if (currentRace == null || !currentRace.areFiltersEnabled) {
                _filterViewVisibilityLiveData.postValue(View.GONE)
            } else {
                _filtersLoadedLiveData.postValue(state.areFiltersReady)
                _activeFiltersLiveData.postValue(state.activeFilters)

                // With filters for races 5 and 7 and a current race id of 7, one filter matches
                // and the view turns VISIBLE; with id 9, none match and it is GONE.
                val filters = state.filters.items.values.filter { filter -> filter.filteredRaceId == currentRace.id }
                if (filters.isEmpty()) {
                    _filterViewVisibilityLiveData.postValue(View.GONE)
                } else {
                    _filterViewVisibilityLiveData.postValue(View.VISIBLE)
                }
            }
        }
    }
}
