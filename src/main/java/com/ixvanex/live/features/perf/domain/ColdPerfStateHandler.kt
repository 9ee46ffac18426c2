/*
 * Bridges the global store to the performance screen for one horse. On start it subscribes to
 * every AppState and, if horseId is already set, dispatches thunks to load that horse's runs and
 * details. Each new state refreshes the current user and looks up the horse by horseId. It keeps
 * the horse's running runners in races that are past and not canceled, and passes them to
 * onlineFiltersViewModel. The results are posted to the LiveData fields, so horseId must be set
 * before ON_START for any loading to happen.
 */
package com.ixvanex.live.features.perf.domain

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.ixvanex.live.models.Horse
import com.ixvanex.live.models.user.FavoriteHorse
import com.ixvanex.live.models.user.PTUser
import com.ixvanex.live.redux.states.AppState
import com.ixvanex.live.redux.thunks.MainThunks
import com.ixvanex.live.store
import com.ixvanex.live.utils.DateUtils
import com.rekotlin.core.StoreSubscriber
import java.util.Date

class ColdPerfStateHandler(
        private val onlineFiltersViewModel: OnlineFiltersViewModel,
        private val toolbarViewModel: ToolbarViewModel
) : LifecycleObserver, StoreSubscriber<AppState> {

    // Properties modified with each new state
    private val _isDataLoadingLiveData = MutableLiveData<Boolean>()
    val isDataLoadingLiveData: LiveData<Boolean> get() = _isDataLoadingLiveData
    private val _horseLiveData = MutableLiveData<Horse?>()
    val horseLiveData: LiveData<Horse?> get() = _horseLiveData
    private val _isConnectedLiveData = MutableLiveData<Boolean>()
    val isConnectedLiveData: LiveData<Boolean> get() = _isConnectedLiveData
    private val _favoriteLiveData = MutableLiveData<FavoriteHorse>()
    val favoriteLiveData: LiveData<FavoriteHorse> get() = _favoriteLiveData
    private val _hasNoteLiveData = MutableLiveData<Boolean>()
    val hasNoteLiveData: LiveData<Boolean> get() = _hasNoteLiveData

    // Other properties
    var horseId: Int? = null
        set(value) {
            if (value != null) {
                // This caches the horse from the current state right away. Setting null leaves the
                // previous horse until the next newState clears it.
                horse = store.state.mainState.horses.items[value]
            }
            field = value
        }
    var initialRaceId: Int? = null
    var horse: Horse? = null
    var currentUser: PTUser? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        // The identity select passes the whole AppState, so newState runs on every store change.
        store.subscribe(this, transform = { state -> state.select { it } })
        horseId?.let {
            store.dispatch(MainThunks.Runners.retrieveHorsePerfs(it))
            store.dispatch(MainThunks.Horses.getHorseInformation(it))
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        // No updates arrive while stopped; the next ON_START subscribes again and reloads.
        store.unsubscribe(this)
    }

    override fun newState(state: AppState) {
        // Update user
        currentUser = state.profileState.user
        _isConnectedLiveData.postValue(currentUser != null)

        // Update horse
        horse = horseId?.let { state.mainState.horses.items[it] }
        val perfs = state.mainState.runners.items.values
                .filter { it.horseId == horse?.id && it.running == true }
        horse?.let {
            toolbarViewModel.updateToolbarText(it)
            _horseLiveData.postValue(it)
            // Dates are compared as formatted strings, so this relies on DateUtils output sorting
            // in date order. A missing raceDate becomes an empty string, which passes the date
            // check.
            val passedPerfs = perfs.filter { runner -> (runner.raceDate ?: "") <= DateUtils.formatDate(Date()) && runner.race?.isPassed == true }
            // A null canceled flag also drops the runner, since only false passes.
            val filteredPerfs = passedPerfs.filter { runner -> runner.race?.canceled == false }

            // distinct() removes duplicates using Runner equality. No current runner is given
            // here.
            onlineFiltersViewModel.applyOnlineFilters(state.filterState, filteredPerfs.distinct(), null)
        }

        // Update isDataLoading
        val isDataLoading = !(!state.mainState.runners.isLoading
                && !state.mainState.meetings.isLoading
                && !state.mainState.races.isLoading
                && !state.mainState.horses.isLoading
                && horse != null)
        _isDataLoadingLiveData.postValue(isDataLoading)

        // Update favorites state
        if (currentUser != null && horse != null) {
            _favoriteLiveData.postValue(currentUser?.favorites!![horse?.id])
            _hasNoteLiveData.postValue(currentUser?.hasNoteOnHorse(horse?.id!!))
        }
    }

    // Public methods
    fun isHorseFavorite(horseId: Int): Boolean {
        // Returns false when there is no user or the user has no favorites map.
        return currentUser?.favorites?.containsKey(horseId) ?: false
    }
}
