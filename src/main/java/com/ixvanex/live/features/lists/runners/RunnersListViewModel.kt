/*
 * Builds the runner rows for one race and keeps them current as runner snapshots, odds, the user
 * profile, filters, sort order and odds operator change. Runner snapshots are held in memory, and
 * most triggers lead to notifySuccessUpdates. That method adds per-runner flags, sorts the rows,
 * computes the header's odd time and odds visibility, and posts a Success to runnerItemsUpdates.
 * Filter changes instead refresh run history on the rows already posted. Replays arrive separately
 * from the app store through newState, and onCleared removes the listeners that the subscribe
 * methods registered.
 */
package com.ixvanex.live.features.lists.runners

import android.content.Context
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.firestore.ListenerRegistration
import com.ixvanex.live.store
import com.ixvanex.live.features.filter.FilterManager
import com.ixvanex.live.features.lists.runners.view.HeaderRunnerViewModel
import com.ixvanex.live.features.lists.runners.view.RunnerItemViewModel
import com.ixvanex.live.models.Interview
import com.ixvanex.live.models.Meeting
import com.ixvanex.live.models.OddViewOperators
import com.ixvanex.live.models.Operator
import com.ixvanex.live.models.Race
import com.ixvanex.live.models.RaceVideoReplay
import com.ixvanex.live.models.Runner
import com.ixvanex.live.models.RunnersOdds
import com.ixvanex.live.models.user.PTUser
import com.ixvanex.live.others.Resource
import com.ixvanex.live.redux.states.AppState
import com.ixvanex.live.repositories.filters.FilterRepository
import com.ixvanex.live.repositories.interviews.InterviewRepository
import com.ixvanex.live.repositories.races.RaceRepository
import com.ixvanex.live.repositories.runners.RunnerRepository
import com.ixvanex.live.repositories.runners.RunnersOddsRepository
import com.ixvanex.live.repositories.users.UserRepository
import com.ixvanex.live.services.FilterType
import com.ixvanex.live.views.NextRaceItem
import com.rekotlin.core.StoreSubscriber
import kotlinx.coroutines.launch

class RunnersListViewModel(
    private val raceRepository: RaceRepository,
    private val runnerRepository: RunnerRepository,
    private val runnersOddsRepository: RunnersOddsRepository,
    private val filterRepository: FilterRepository,
    private val filterManager: FilterManager,
    private val interviewRepository: InterviewRepository,
    private val userRepository: UserRepository,
    private val context: Context,
) : ViewModel(), LifecycleObserver,
    StoreSubscriber<AppState> {

    private val _runners = MutableLiveData<Resource<List<Runner>>>()
    val runners: LiveData<Resource<List<Runner>>> = _runners
    /**
     * Kept so onCleared can hand the registration back to the runner repository.
     */
    private var runnersRegistration: ListenerRegistration? = null
    private var replayRegistration: ListenerRegistration? = null

    private val _runnerItemsUpdates = MutableLiveData<Resource<List<RunnerItemViewModel>>>()
    val runnerItemsUpdates: LiveData<Resource<List<RunnerItemViewModel>>> = _runnerItemsUpdates

    /**
     * Keyed by race id and replaced wholesale by newState.
     */
    private var allReplays: Map<Int, RaceVideoReplay> = HashMap()

    private val _isActive = MutableLiveData<Boolean>()
    val isActive: LiveData<Boolean> = _isActive

    /**
     * Stays null until the interview fetch in subscribeToRunnersUpdates returns; while null, no
     * row is flagged as having an interview.
     */
    private var interviews : List<Interview>? = null

    private var activeFiltersListener: ((FilterType, Boolean, Int) -> Unit)? = null
    private var userUpdatesListener: ((PTUser) -> Unit)? = null

    private var currentUser: PTUser? = null

    /**
     * Stays null until triggerNewRunnersOdds is called; while null, the odd sorts fall back to
     * their default values and showOdds ends up false.
     */
    private var runnersOdds : RunnersOdds? = null
    private var inMemoryRunners: List<Runner> = emptyList()

    var currentOperator: Operator = Operator.PMU
    var currentOperatorOdd: OddViewOperators = OddViewOperators.PMU
    private var currentSort: Sort = Sort.SADDLE_ASCENDING

    /**
     * oddTime and showOdds are written only by notifySuccessUpdates, so the header reflects the
     * last rebuild.
     */
    private var oddTime: String? = null
    private var showOdds = true

    /**
     * A latch that only moves from false to true; see setCanShowOperator.
     */
    private var canShowOperator = false

    /**
     * data is declared before the init block, so it is already filled when init reads its first
     * key.
     */
    private val first: String?
    private val data: Map<String, Int> =
        store.state.configurationState.operators.item?.operators
            ?.toList()?.sortedBy { (_, value) -> value }?.toMap() ?: emptyMap()

    init {
        data.keys.firstOrNull().also { first = it }
        val sharedPreferences =
            context.getSharedPreferences("oddOperator", Context.MODE_PRIVATE)
        // The empty-string default means "no saved choice", which the checks below skip.
        val operatorString: String = sharedPreferences!!.getString("oddOperator", "")!!

        // This is the default taken from configuration; a first label other than PMUfr or PMU
        // leaves the initial PMU.
        if (first == OddViewOperators.PMUfr.label) {
            currentOperatorOdd = OddViewOperators.PMUfr
        } else if (first == OddViewOperators.PMU.label) {
            currentOperatorOdd = OddViewOperators.PMU
        }
        // A saved choice overrides the configuration default, e.g. configuration first PMUfr with
        // saved PMU label gives PMU.
        if (operatorString.isNotEmpty() && operatorString == OddViewOperators.PMU.label) {
            currentOperatorOdd = OddViewOperators.PMU
        } else if (operatorString.isNotEmpty() && operatorString == OddViewOperators.PMUfr.label) {
            currentOperatorOdd = OddViewOperators.PMUfr
        }
    }

    private val _canShowOperatorLiveData = MutableLiveData<Boolean>()
    var canShowOperatorLiveData: LiveData<Boolean> = _canShowOperatorLiveData

    /**
     * Loading is posted first, and interviews are fetched before the listener is registered, so
     * the first snapshot is built with interview flags.
     */
    fun subscribeToRunnersUpdates(raceId: Int) = viewModelScope.launch {
        _runnerItemsUpdates.postValue(Resource.Loading())
        interviews = interviewRepository.fetchRaceHorsesInterviews(raceId).data

        runnersRegistration = runnerRepository.subscribeToRunnersUpdates(raceId) {
            when (it) {
                is Resource.Loading -> _runnerItemsUpdates.postValue(Resource.Loading())
                is Resource.Error -> _runnerItemsUpdates.postValue(Resource.Error(it.message!!))
                is Resource.Success -> {
                    // Each snapshot fully replaces the previous runner list before the rows are
                    // rebuilt.
                    inMemoryRunners = it.data!!
                    notifySuccessUpdates(currentUser)
                }
            }
        }
    }

    private fun unsubscribeToRunnersUpdate() {
        runnersRegistration?.let(runnerRepository::unsubscribeToRunnersUpdates)
        runnersRegistration = null
    }

    fun getCurrentReplay(raceId: Int): RaceVideoReplay? {
        return allReplays[raceId]
    }

    /**
     * Unlike updateSort, this always rebuilds, even when no Success has been posted yet; passing
     * null clears the odds.
     */
    fun triggerNewRunnersOdds(runnersOdds: RunnersOdds?) {
        this.runnersOdds = runnersOdds
        notifySuccessUpdates(currentUser)
    }

    private fun setCanShowOperator(newValue: Boolean) {
        // Posts only the first true, so later calls with false never hide the operator choice
        // again.
        if(!canShowOperator && newValue){
            canShowOperator = newValue
            _canShowOperatorLiveData.value = newValue
        }
    }

    private fun notifySuccessUpdates(currentUser: PTUser?) {
        viewModelScope.launch {
            setCanShowOperator(runnersOdds?.hasMultipleOperators() == true)

            // Runners are walked in repository order before sorting, so the distance flag compares
            // each runner with its repository neighbour.
            var previousRunner: Runner? = null
            val viewRunners = inMemoryRunners
                .map { runner ->
                    val isFavorite = currentUser?.favorites?.containsKey(runner.horseId) == true
                    val hasNoteOnHorse = currentUser?.hasNoteOnHorse(runner.horseId) == true
                    val hasInterview =
                        interviews?.firstOrNull { interview -> interview.horseId == runner.horseId } != null
                    // Distance is shown when it differs from the previous runner's
                    val canDisplayDistance = previousRunner.let { previous ->
                        previous != null && previous.computeDistance() != runner.computeDistance()
                    }
                    // The first runner is never flagged because previousRunner is still null when
                    // it is checked.
                    previousRunner = runner

                    RunnerItemViewModel(
                        runner = runner,
                        runHistory = filterManager.getFilteredRunnerRaceHistory(runner),
                        runnersOdds = runnersOdds,
                        isUserFavorite = isFavorite,
                        horseHasNote = hasNoteOnHorse,
                        horseHasInterview = hasInterview,
                        hasRedkmIndicator = canDisplayDistance,
                        primaryOperator = currentOperatorOdd
                    )
                }

            // Every branch returns a new list; inMemoryRunners itself is not reordered.
            val topRunners = when (currentSort) {
                Sort.SADDLE_ASCENDING -> viewRunners.sortedBy { it.runner.saddle }
                Sort.SADDLE_DESCENDING -> viewRunners.sortedByDescending { it.runner.saddle }
                // Missing or non-positive odds count as 1000.0 so they sink to the end, and saddle
                // breaks ties; e.g. odds 3.5, none, 2.0 sort as 2.0, 3.5, none.
                Sort.ODD_ASCENDING -> viewRunners.sortedWith(compareBy(
                    {
                        runnersOdds?.getOddsFor(currentOperatorOdd.label)?.getRunnerOdd(it.runner)?.liveOdd
                            ?.takeIf { odd -> odd > 0.0 } ?: 1000.0
                    },
                    { it.runner.saddle }
                ))
                // Missing odds count as 0.0 and the whole list is reversed, so they also land
                // last; the reversal makes the saddle tie-break descending too.
                Sort.ODD_DESCENDING -> viewRunners.sortedWith(compareBy(
                    {
                        runnersOdds?.getOddsFor(currentOperatorOdd.label)?.getRunnerOdd(it.runner)?.liveOdd
                            ?.takeIf { odd -> odd > 0.0 } ?: 0.0
                    },
                    { it.runner.saddle }
                )).asReversed()
            }.let { list ->
                if (currentSort == Sort.ODD_ASCENDING || currentSort == Sort.ODD_DESCENDING) {
                    // For odd sorts only, non-running horses are moved after running ones, each
                    // group keeping its sorted order.
                    val runningHorses = arrayListOf<RunnerItemViewModel>()
                    val nonRunningHorses = arrayListOf<RunnerItemViewModel>()

                    list.forEach { horse ->
                        if (horse.runner.running) {
                            runningHorses.add(horse)
                        } else {
                            nonRunningHorses.add(horse)
                        }
                    }

                    runningHorses + nonRunningHorses
                } else {
                    list
                }
            }
            // Takes each row's live time, or its reference time when live is absent, and keeps the
            // greatest by string comparison; no odds at all gives null.
            oddTime =
                topRunners.mapNotNull {
                    val runnerOdd = runnersOdds?.getOddsFor(currentOperatorOdd.label)?.getRunnerOdd(it.runner)
                    runnerOdd?.computedLiveDateTime ?: runnerOdd?.computedRefDateTime
                }.maxOrNull()
            // An empty string is normalised to null.
            if (oddTime == "") {
                oddTime = null
            }

            // Odds are shown only when at least one runner has a positive live odd for the
            // selected operator.
            showOdds = false
            if (runnersOdds?.getOddsFor(currentOperatorOdd.label)?.runners?.mapNotNull { it.liveOdd }
                    ?.firstOrNull { it > 0.0 } != null) {
                showOdds = true
            }
            _runnerItemsUpdates.postValue(Resource.Success(topRunners))
        }
    }

    override fun newState(state: AppState) {
        viewModelScope.launch {
            // An empty replay map is ignored, so previously received replays are kept.
            if (state.mainState.racesReplays.items.isNotEmpty()) {
                if (state.mainState.racesReplays.items != allReplays) {
                    allReplays = state.mainState.racesReplays.items
                }

            }
        }
    }

    /**
     * Whenever we have a new active filter, we ensure the ui is up-to-date with it.
     * Nothing is processed while no runner items have been posted yet.
     * */
    fun subscribeToActiveFilters() {
        activeFiltersListener = { _, _, _ ->
            viewModelScope.launch {
                // When the posted resource has no data (for example Loading or Error), it is
                // posted again unchanged and isActive is still set.
                _runnerItemsUpdates.value?.let { resource ->
                    val inMemoryData = resource.data ?: kotlin.run {
                        _runnerItemsUpdates.postValue(resource)

                        _isActive.postValue(true)
                        return@launch
                    }

                    // Rows are updated in place and the same resource is posted again, so
                    // observers re-read run history without a full rebuild.
                    inMemoryData.forEach { runnerItemViewModel: RunnerItemViewModel ->
                        runnerItemViewModel.runHistory =
                            filterManager.getFilteredRunnerRaceHistory(runnerItemViewModel.runner)
                    }

                    _runnerItemsUpdates.postValue(resource)
                    _isActive.postValue(true)
                }
            }
        }
        activeFiltersListener?.let(filterManager::addFilterListener)
    }

    private fun unsubscribeToActiveFilter() {
        activeFiltersListener?.let(filterManager::removeFilterListener)
        activeFiltersListener = null
    }

    /**
     * The fetched history goes into filterManager, which later serves the filtered run history for
     * each row.
     */
    fun getAllRunnersRaceHistory(raceId: Int, context : Context) {
        viewModelScope.launch {
            val response = filterRepository.getRunsHistory(raceId,context)
            filterManager.setHistory(response.data)
        }
    }

    fun saveCurrentRunner(runner: Runner) {
        runnerRepository.setCurrentRunner(runner)
        // The runner is stored in the runner repository and also copied into the current race
        // item.
        saveCurrentRaceItemWithRunner(runner)
    }

    private fun saveCurrentRaceItemWithRunner(runner: Runner) {
        // Only acts when a current race item exists; it is replaced by a copy that keeps every
        // field except the runner.
        raceRepository.currentRaceItem?.let{
            raceRepository.currentRaceItem = NextRaceItem(it.ctx, it.race, runner, it.meeting, it.hasFavorite)
        }
    }

    /**
     * Outside Success, the new sort only takes effect when the next snapshot or odds update
     * rebuilds.
     */
    fun updateSort(sort: Sort) {
        if (currentSort != sort) {
            currentSort = sort
            if (_runnerItemsUpdates.value is Resource.Success<*>) {
                notifySuccessUpdates(currentUser)
            }
        }
    }

    fun updateOperator(operator: OddViewOperators) {
        if (currentOperatorOdd != operator) {
            currentOperatorOdd = operator
            if (_runnerItemsUpdates.value is Resource.Success<*>) {
                notifySuccessUpdates(currentUser)
            }
        }
    }

    /**
     * Values come from the last rebuild, so calling this before one gives nulls and the initial
     * showOdds.
     */
    fun getHeaderRunnerViewModel(): HeaderRunnerViewModel {
        return HeaderRunnerViewModel(
            sort = currentSort,
            currentOperatorName = currentOperatorOdd.label,
            oddTime = oddTime,
            showOdds = showOdds
        )
    }

    override fun onCleared() {
        super.onCleared()

        // Filter state lives in filterManager beyond this view model, so it is reset before the
        // listeners are removed.
        filterManager.resetFilters()
        unsubscribeToRunnersUpdate()
        unsubscribeToUserUpdates()
        unsubscribeToActiveFilter()
    }

    fun getCurrentMeeting(): Meeting? = raceRepository.currentMeeting

    fun getCurrentRace(): Race? = raceRepository.currentRace

    fun subscribeToUserUpdates() {
        // An existing listener is reused, so repeated calls pass the same lambda to the
        // repository.
        userUpdatesListener = userUpdatesListener ?: {
            // A profile change rebuilds only when rows are already in Success; otherwise the
            // stored user is used by the next rebuild.
            currentUser = it
            if (_runnerItemsUpdates.value is Resource.Success<*>) {
                notifySuccessUpdates(currentUser)
            }
        }
        userUpdatesListener?.let(userRepository::subscribeToProfileUpdates)
    }

    private fun unsubscribeToUserUpdates() {
        userUpdatesListener?.let(userRepository::unsubscribeToProfileUpdates)
        userUpdatesListener = null
    }
}
