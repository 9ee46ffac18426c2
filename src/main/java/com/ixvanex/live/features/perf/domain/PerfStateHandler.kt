package com.ixvanex.live.features.perf.domain

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.ixvanex.live.models.Horse
import com.ixvanex.live.models.Race
import com.ixvanex.live.models.Runner
import com.ixvanex.live.models.user.PTUser
import com.ixvanex.live.redux.states.AppState
import com.ixvanex.live.redux.thunks.MainThunks
import com.ixvanex.live.store
import com.ixvanex.live.utils.DateUtils
import com.rekotlin.core.StoreSubscriber
import java.util.Date

/**
 * Observes the lifecycle and stays subscribed to the store only from ON_START to ON_STOP. While
 * subscribed, it sends the runner's earlier, non-cancelled perfs to the online filters.
 */
class PerfStateHandler(
    private val onlineFiltersViewModel: OnlineFiltersViewModel,
    private val toolbarViewModel: ToolbarViewModel
) : LifecycleObserver,
    StoreSubscriber<AppState> {

    /**
     * LiveData allowing to inform if runners, meetings or races are being loaded or not
     */
    val isDataLoadingLiveData: LiveData<Boolean>
        get() = _isDataLoadingLiveData

    private val _isDataLoadingLiveData = MutableLiveData<Boolean>()

    var initialRaceId: Int? = null
    var runner: Runner? = null
    var currentUser: PTUser? = null
    var currentHorse: Horse? = null

    override fun newState(state: AppState) {
        // Retrieves the current user
        currentUser = state.profileState.user

        // Filter out the state with only perfs related to the current horse
        // that are running
        val filteredRunners = state.mainState.runners.items.values.filter {
            it.horseId == this.runner?.horseId && it.running
        }

        // Retrieve the initial race date. If the race is not found, the current date
        // is used instead
        val initialRaceDate = state.mainState.races.items[initialRaceId]?.dateTime ?: Date()

        // Nothing except the loading flag is updated until runner is set.
        runner?.let {
            // Updates the toolbar with the runner's horse name
            toolbarViewModel.updateToolbarText(runner = it)

            // Retrieve the current Horse
            currentHorse = state.mainState.horses.items[it.horseId]


            // Dates are compared as strings, so raceDate must share the format of
            // DateUtils.formatDate. A null raceDate becomes "", which passes whenever the
            // formatted date is non-empty.
            val filteredRunnersBeforeRace = filteredRunners.filter { runner ->
                (runner.raceDate ?: "") < DateUtils.formatDate(initialRaceDate)
            }

            // A runner without a race gives null here, which is not equal to false, so it is
            // dropped as well.
            val filteredRunnersNotCanceled =
                filteredRunnersBeforeRace.filter { runner -> runner.race?.canceled == false }

            onlineFiltersViewModel.applyOnlineFilters(
                state = state.filterState,
                filteredRunners = filteredRunnersNotCanceled.distinct(),
                currentRunner = it
            )
        }

        // postValue can be called from any thread. Several posts before the main thread runs
        // deliver only the latest value.
        _isDataLoadingLiveData.postValue(state.run {
            mainState.runners.isLoading || mainState.meetings.isLoading || mainState.races.isLoading
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        store.subscribe(this) { it.select { appState -> appState } }

        // Loads this horse's perfs online
        this.runner?.horseId?.run {
            store.dispatch(MainThunks.Runners.retrieveHorsePerfs(this))
            // Retrieves the current Horse information
            store.dispatch(MainThunks.Horses.getHorseInformation(this))
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        // No state reaches this handler while stopped. The next onStart subscribes again and
        // fetches perfs and horse information again.
        store.unsubscribe(this)
    }
}
