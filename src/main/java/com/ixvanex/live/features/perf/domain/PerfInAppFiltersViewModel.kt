/*
 * Turns a list of runs into tab labels and the displayed performance items. Both update methods
 * store their input and recompute, so the output always combines the latest filter with the latest
 * list. Tab counts always come from the full list, whatever tab is selected. The selected tab's
 * rank range only narrows the displayed items.
 */
package com.ixvanex.live.features.perf.domain

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixvanex.live.R
import com.ixvanex.live.features.perf.view.NewPerfItem
import com.ixvanex.live.models.Runner
import com.ixvanex.live.utils.StringUtils

class PerfInAppFiltersViewModel(private val resources: Resources) {

    // Properties modified with each new state
    private val _runsTabTextLiveData = MutableLiveData<String>()
    val runsTabTextLiveData: LiveData<String> get() = _runsTabTextLiveData
    private val _placesTabTextLiveData = MutableLiveData<String>()
    val placesTabTextLiveData: LiveData<String> get() = _placesTabTextLiveData
    private val _winnersTabTextLiveData = MutableLiveData<String>()
    val winnersTabTextLiveData: LiveData<String> get() = _winnersTabTextLiveData
    private val _perfItemListLiveData = MutableLiveData<List<NewPerfItem>>()
    val perfItemListLiveData: LiveData<List<NewPerfItem>> get() = _perfItemListLiveData

    /**
     * Assigning this directly skips recomputation; updateInAppFilter also reapplies the filters.
     */
    var inAppFilter: PerfInAppFilter = PerfInAppFilter.RUNS
    private var filteredPerfs: List<Runner> = emptyList()

    fun updateInAppFilter(newInAppFilter: PerfInAppFilter) {
        this.inAppFilter = newInAppFilter
        applyInAppFilters()
    }

    fun updateFilteredPerfs(perfs: List<Runner>) {
        this.filteredPerfs = perfs
        applyInAppFilters()
    }

    private fun applyInAppFilters() {
        val allPerfs = filteredPerfs.size
        // A null ranking is never counted. For rankings 1, 2, 3, null and 5, places is 2, winners
        // is 1 and runs is 5.
        val placedPerfs = filteredPerfs.count { runner ->
            PerfInAppFilter.PLACES.rankingRange?.let { range -> runner.ranking?.let { range.contains(it) } == true } ?: false
        }
        val wonPerfs = filteredPerfs.count { runner ->
            PerfInAppFilter.WINNERS.rankingRange?.let { range -> runner.ranking?.let { range.contains(it) } == true } ?: false
        }

        // A filter without ranking range keeps every perf
        val inAppFilteredPerfs = filteredPerfs.filter { runner ->
            if (inAppFilter.rankingRange != null) {
                inAppFilter.rankingRange?.let { range -> runner.ranking?.let { range.contains(it) } == true } ?: false
            } else {
                true
            }
        }

        val allRunsText = StringUtils.getQuantityString(resources, R.string.perf_fragment_tab_runs_zero, R.plurals.perf_fragment_tab_runs, allPerfs, allPerfs)
        val placesTabText = StringUtils.getQuantityString(resources, R.string.perf_fragment_tab_places_zero, R.plurals.perf_fragment_tab_places, placedPerfs, placedPerfs)
        val winnersTabText = StringUtils.getQuantityString(resources, R.string.perf_fragment_tab_winners_zero, R.plurals.perf_fragment_tab_winners, wonPerfs, wonPerfs)

        // postValue allows calls from any thread; observers receive the values later on the main
        // thread.
        _runsTabTextLiveData.postValue(allRunsText)
        _placesTabTextLiveData.postValue(placesTabText)
        _winnersTabTextLiveData.postValue(winnersTabText)
        // Runners without a race are left out of the list but still counted in the tab texts. Each
        // item gets an empty click callback.
        _perfItemListLiveData.postValue(inAppFilteredPerfs.filter { it.race != null }.map {
            NewPerfItem(it) {}
        })
    }
}
