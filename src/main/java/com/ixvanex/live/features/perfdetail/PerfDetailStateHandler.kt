/*
 * Keeps a performance-detail screen's runner list and race odds in step with the store's main
 * state while the owning lifecycle is started. Setting currentRunnerId looks up the runner, its
 * race and its meeting in the store, then dispatches thunks to fetch that race's runners and odds.
 * Store updates then reach newState, which filters and orders the race's runners and posts them,
 * with the odds, to LiveData. initialRaceId selects the race card whose horses mark runners as
 * already run. The ordering uses getRunnerPerfType, which reads currentRunner and the horse ids
 * that newState refreshes.
 */
package com.ixvanex.live.features.perfdetail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.ixvanex.live.models.Meeting
import com.ixvanex.live.models.Race
import com.ixvanex.live.models.Runner
import com.ixvanex.live.models.RunnersOdds
import com.ixvanex.live.redux.states.MainState
import com.ixvanex.live.redux.thunks.MainThunks
import com.ixvanex.live.store
import com.rekotlin.core.StoreSubscriber

class PerfDetailStateHandler : LifecycleObserver, StoreSubscriber<MainState> {
    var initialRaceId: Int = -1
        set(newValue) {
            // Only a changed id triggers a store lookup; an id missing from the races map leaves
            // initialRace null.
            if (field != newValue) {
                field = newValue
                initialRace = store.state.mainState.races.items[initialRaceId]
            }
        }
    var currentRunnerId: String = ""
        set(newValue) {
            // Reassigning the same id dispatches nothing, so the fetches below run once per runner
            // change.
            if (field != newValue) {
                field = newValue
                currentRunner = store.state.mainState.runners.items[currentRunnerId]
                currentRace = currentRunner?.race
                currentMeeting = currentRunner?.meeting
                // If the runner or its race is not yet in the store, no fetch is dispatched.
                currentRace?.let {
                    store.dispatch(MainThunks.Runners.retrieveRunnersForRace(it))
                    store.dispatch(MainThunks.RunnerOdds.retrieveOddsForRace(it))
                }
            }
        }
    var currentRunner: Runner? = null
    var currentRace: Race? = null
    var currentMeeting: Meeting? = null
    private var horsesIdsFromInitialRace: List<Int> = listOf()
    private var initialRace: Race? = null

    private val _runnersLiveData: MutableLiveData<List<Runner>> = MutableLiveData()
    val runnersLiveData: LiveData<List<Runner>> = _runnersLiveData
    private val _runnersOddsLiveData: MutableLiveData<RunnersOdds> = MutableLiveData()
    val runnersOddsLiveData: LiveData<RunnersOdds> = _runnersOddsLiveData

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        // Subscribing on start and unsubscribing on stop means newState is called only while the
        // lifecycle is started.
        store.subscribe(this) { it.select { it.mainState } }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        store.unsubscribe(this)
    }

    override fun newState(state: MainState) {
        // Copied into a local so that, after the null check below, currentRace.id can be read as
        // non-null.
        val currentRace = this.currentRace
        // Nothing is posted until currentRunnerId has resolved a runner that has a race.
        currentRunner?.let { _ ->
            currentRace?.let { _ ->
                horsesIdsFromInitialRace = state.raceCards.items[initialRaceId]?.horses ?: listOf()
                val runners = sortRunners(state.runners.items.values.filter {
                    // A null saddle counts as 0, so runners without a saddle number are dropped,
                    // as are those not engaged.
                    it.raceId == currentRace.id && (it.saddle ?: 0) > 0 && it.engaged == true
                })
                val runnerOdds = state.runnersOdds.items[currentRace.id]
                _runnersLiveData.postValue(runners)
                _runnersOddsLiveData.postValue(runnerOdds)
            }
        }
    }

    /**
     * Output order: ranked runners by ranking, keeping those ranked above 5 only if they are
     * CURRENT or ALREADYRUN. Next come incident-free unranked CURRENT runners, then incident-free
     * unranked ALREADYRUN runners. Last come unranked runners with an incident: the current one
     * first, then ALREADYRUN ones. For example, with rankings 1–7, a DEFAULT runner ranked 7 is
     * dropped while an ALREADYRUN runner ranked 6 stays.
     */
    private fun sortRunners(runners: List<Runner>): List<Runner> {
        val sortedRunners = mutableListOf<Runner>()
        /* Runners without ranking who incurred a real incident */
        val remainingRerunToSort = runners.filter {
            it.ranking == null && (it.incident != null || it.liveIncident != null)
        }.toMutableList()
        /* Ranked runners, keeping those beyond 5th only when they are the current or an already-run runner */
        val startedOrderedRunnerWithoutIncident = runners.filter {
            it.ranking != null
        }.sortedBy { it.ranking!! }.toMutableList().filter {
            // ranking!! cannot fail here because the first filter kept only ranked runners.
            !(it.ranking!! > 5 && getRunnerPerfType(it) == RunnerPerfType.DEFAULT)
        } as MutableList<Runner>
        /* Order runner without ranking who are currently racing */
        startedOrderedRunnerWithoutIncident.addAll(runners.filter {
            (it.ranking == null && it.incident == null && it.liveIncident == null && getRunnerPerfType(it) == RunnerPerfType.CURRENT)
        })
        /* Order runner without ranking who already ran previous race */
        startedOrderedRunnerWithoutIncident.addAll(runners.filter {
            (it.ranking == null && it.incident == null && it.liveIncident == null && getRunnerPerfType(it) == RunnerPerfType.ALREADYRUN)
        })
        /* Move the current runner from remainingRerunToSort to sortedRunners */
        remainingRerunToSort.indexOfFirst {
            it.id == this.currentRunnerId
        }.let {
            if (it != -1) {
                sortedRunners.add(remainingRerunToSort[it])
                remainingRerunToSort.removeAt(it)
            }
        }
        /* Add previously ran runners with an incident to sortedRunners */
        for (runner in remainingRerunToSort) {
            // Unranked DEFAULT runners with an incident are left out of the result.
            if (getRunnerPerfType(runner) == RunnerPerfType.ALREADYRUN) {
                sortedRunners.add(runner)
            }
        }
        return startedOrderedRunnerWithoutIncident + sortedRunners
    }

    fun getRunnerPerfType(runner: Runner): RunnerPerfType {
        runner.let {
            // The checks run in order, so a current runner whose horse also ran the initial race
            // is still CURRENT.
            return when {
                it.id == currentRunner?.id -> {
                    RunnerPerfType.CURRENT
                }
                it.horseId in horsesIdsFromInitialRace -> {
                    RunnerPerfType.ALREADYRUN
                }
                else -> {
                    RunnerPerfType.DEFAULT
                }
            }
        }
    }

    fun getToolbarTitle(): String {
        // Empty until a meeting has been resolved.
        return currentMeeting?.name?.uppercase() ?: ""
    }
}
