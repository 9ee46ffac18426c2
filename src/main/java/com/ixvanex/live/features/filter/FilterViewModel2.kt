/*
 * Serves a filter panel: it builds the filter elements for a race and routes filter toggles to the
 * shared FilterManager. loadFilters posts Loading right away, then Success with the elements, or
 * Error when the race has filters disabled. subscribeToActiveFilters registers a listener that
 * mirrors the manager's active-filter count into LiveData, and onCleared removes that same
 * listener by reference.
 */
package com.ixvanex.live.features.filter

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixvanex.live.PTLiveApplication
import com.ixvanex.live.models.Meeting
import com.ixvanex.live.models.Race
import com.ixvanex.live.others.Resource
import com.ixvanex.live.services.FilterElement
import com.ixvanex.live.services.FilterService
import com.ixvanex.live.services.FilterType
import kotlinx.coroutines.launch

class FilterViewModel2(application: Application, val filterManager: FilterManager) : AndroidViewModel(application) {
    private val _filters = MutableLiveData<Resource<Set<FilterElement>>>()
    val filters: LiveData<Resource<Set<FilterElement>>>
        get() = _filters

    private val _activeFiltersCountLiveData = MutableLiveData<Int>()
    val activeFiltersLiveData: LiveData<Int>
        get() = _activeFiltersCountLiveData

    private val context: Context
        get() = getApplication<PTLiveApplication>().applicationContext

    /**
     * Kept so the same lambda instance can be handed back to removeFilterListener; a newly built
     * lambda would not match the registered one.
     */
    var activeFiltersListener: ((FilterType, Boolean, Int) -> Unit)? = null

    fun loadFilters(meeting: Meeting, race: Race) {
        // Posted before the coroutine starts, so observers see Loading before any result.
        _filters.postValue(Resource.Loading())
        viewModelScope.launch {
            if (race.areFiltersEnabled) {
                val filters = FilterService.defineFilters(meeting, race, context.resources)
                _filters.postValue(Resource.Success(filters))
            } else {
                _filters.postValue(Resource.Error("Current race is not filterable"))
            }
        }
    }

    fun activateFilter(type: FilterType) {
        return filterManager.activateFilter(type)
    }

    fun deactivateFilter(type: FilterType) {
        return filterManager.deactivateFilter(type)
    }

    fun isFilterActive(type: FilterType) = filterManager.isActive(type)

    fun subscribeToActiveFilters() {
        // Only the count is used and the type and on/off flag are ignored, so from an empty set,
        // activating A then B posts 1 then 2.
        val listener: (FilterType, Boolean, Int) -> Unit = { _, _, activeFilters -> _activeFiltersCountLiveData.postValue(activeFilters) }
        activeFiltersListener = listener
        filterManager.addFilterListener(listener)
    }

    private fun unsubscribeToActiveFilters() {
        activeFiltersListener?.let { filterManager.removeFilterListener(it) }
        activeFiltersListener = null
    }

    override fun onCleared() {
        super.onCleared()
        unsubscribeToActiveFilters()
    }


}
