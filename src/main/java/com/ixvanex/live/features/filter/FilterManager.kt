/*
 * Keeps the set of active filter types and a shared race history, and runs the active filters over
 * one runner's history. Each activate or deactivate call changes the set, then calls every
 * listener with the type, its new on/off state and the set size. resetFilters also drops all
 * listeners, so they must register again.
 */
package com.ixvanex.live.features.filter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixvanex.live.models.Runner
import com.ixvanex.live.models.filter.Filter
import com.ixvanex.live.services.FilterType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CopyOnWriteArraySet

class FilterManager {
    private val activeFilters: MutableSet<FilterType> = CopyOnWriteArraySet<FilterType>()
    private val filterListeners = mutableListOf<(FilterType, Boolean, Int) -> Unit>()
    private val _allRunnersRaceHistory = MutableLiveData<List<Filter>?>()
    val allRunnersRaceHistory: LiveData<List<Filter>?>
        get() = _allRunnersRaceHistory

    fun activateFilter(type: FilterType) {
        activeFilters.add(type)
        // Adding a type already in the set leaves the size unchanged, yet the listeners still
        // fire; with one active filter, activating it again reports true and 1.
        filterListeners.forEach { it.invoke(type, true, activeFilters.size) }
    }

    fun deactivateFilter(type: FilterType) {
        activeFilters.remove(type)
        filterListeners.forEach { it.invoke(type, false, activeFilters.size) }
    }

    fun resetFilters() {
        activeFilters.clear()
        filterListeners.clear()
        _allRunnersRaceHistory.postValue(null)
    }

    fun isActive(type: FilterType) = activeFilters.contains(type)

    fun addFilterListener(listener: (FilterType, Boolean, Int) -> Unit) {
        filterListeners.add(listener)
    }

    fun removeFilterListener(listener: (FilterType, Boolean, Int) -> Unit) {
        filterListeners.remove(listener)
    }

    fun setHistory(list: List<Filter>?) {
        _allRunnersRaceHistory.postValue(list)
    }

    suspend fun getFilteredRunnerRaceHistory(runner: Runner): List<Filter>? = withContext(Dispatchers.Default) {
        val raceHistory = allRunnersRaceHistory.value
        val filters = activeFilters.toMutableSet()
        // Returns null rather than the unfiltered history when no history is loaded or no filter
        // is active.
        if (raceHistory.isNullOrEmpty() || filters.isEmpty()) {
            return@withContext null
        }

        FilterType.executeFilters(activeFilters = filters, runner = runner, horseHistory = raceHistory)
    }
}
