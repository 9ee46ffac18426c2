/*
 * Turns the app store's state into LiveData for one race's info screen: the race, its
 * meeting-based title, the label of the arrival/dividends tab, the operator buttons and live
 * runner odds. Store subscription follows the observed lifecycle, subscribing on start and
 * unsubscribing on stop. Each new state cancels the previous coroutine and runs a fresh pass that
 * reads the race selected by raceId and its meeting from MainState, then posts the derived values.
 * Runner odds come separately from the repository through a listener registration that callers
 * open and close by race id. When loading has finished and the race cannot be found, closeThePage
 * is posted.
 */
package com.ixvanex.live.features.raceinfo

import android.content.res.Resources
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.firestore.ListenerRegistration
import com.ixvanex.live.R
import com.ixvanex.live.models.Meeting
import com.ixvanex.live.models.Operator
import com.ixvanex.live.models.Race
import com.ixvanex.live.models.RaceLiveStatus
import com.ixvanex.live.models.RunnersOdds
import com.ixvanex.live.redux.states.AppState
import com.ixvanex.live.redux.states.MainState
import com.ixvanex.live.repositories.runners.RunnersOddsRepository
import com.ixvanex.live.store
import com.rekotlin.core.StoreSubscriber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RaceInfoViewModel(
    private val resources: Resources,
    private val runnersOddsRepository: RunnersOddsRepository) : ViewModel(), StoreSubscriber<AppState>, LifecycleObserver {

    // Cancelled and relaunched on every new state
    private var skippableJob: Job? = null

    private val _raceLiveData = MutableLiveData<Race>()
    val raceLiveData: LiveData<Race> = _raceLiveData
    private val _raceLiveDataFromSearch = MutableLiveData<Race>()
    val raceLiveDataFromSearch: LiveData<Race> = _raceLiveDataFromSearch

    private val _operators = MutableLiveData<HashMap<String, Int>>()
    val operators: LiveData<HashMap<String, Int>> = _operators

    private val _raceTitleLiveData = MutableLiveData<String>()
    val raceTitleLiveData: LiveData<String> = _raceTitleLiveData

    private val _arrivalDividendTextLiveData = MutableLiveData<String>()
    val arrivalDividendTextLiveData: LiveData<String> = _arrivalDividendTextLiveData

    private val _shouldSelectDividendTabLiveData = MutableLiveData<Boolean>()
    val shouldSelectDividendTabLiveData: LiveData<Boolean> = _shouldSelectDividendTabLiveData

    private val _closeThePage = MutableLiveData<Boolean>()
    val closeThePage: LiveData<Boolean> = _closeThePage

    private var _operatorsLiveData = MutableLiveData<List<Pair<String, Boolean>>>()
    val operatorsLiveData: LiveData<List<Pair<String, Boolean>>> = _operatorsLiveData

    /**
     * Filled from the store either when raceId is set or on each state pass; stays null while
     * raceId has no entry in the races map.
     */
    var race: Race? = null
        private set

    /**
     * The setter reads the current store state right away, so race is available before the first
     * newState arrives; a null or unknown id leaves race null.
     */
    var raceId: Int? = null
        set(value) {
            field = value
            race = store.state.mainState.races.items[value]
        }

    private var meeting: Meeting? = null
    /**
     * Once true it stays true, so the dividend-tab selection is posted at most once per ViewModel.
     */
    private var alreadyPostValue = false

    private var runnersOddsRegistration: ListenerRegistration? = null

    /**
     * The returned registration replaces any stored one; each odds update is posted with
     * postValue, so it may arrive from a non-main thread.
     */
    fun subscribeToRunnersOddsUpdates(raceId: Int) = viewModelScope.launch {
        runnersOddsRegistration = runnersOddsRepository.subscribeToRunnersOddsUpdates(raceId) {
            _runnersOdds.postValue(it)
        }
    }

    fun unsubscribeToRunnersOddsUpdates() {
        runnersOddsRegistration?.let { runnersOddsRepository.unsubscribeToRunnersOddsUpdates(it) }
        // Cleared so a second unsubscribe call does nothing.
        runnersOddsRegistration = null
    }

    var activeOperator = "PMU"
        set(value) {
            // Changing the operator immediately reposts the button list so exactly the entries
            // equal to the new value are marked active.
            field = value
            refreshOperatorItemList()
        }

    private fun refreshOperatorItemList() {
        _operatorsLiveData.postValue( raceOperatorList.map { operator -> Pair(operator, operator == activeOperator)} )
    }

    /**
     * Recomputed on every read from the current race: each allowed operator name is mapped through
     * Operator.getOperatorList and the results are sorted; with no race it is empty.
     */
    val raceOperatorList: List<String>
        get() = race?.allowedOperatorsNames
            ?.map { Operator.getOperatorList(it) }
            ?.sortedBy { it } ?: emptyList()

    /**
     * LinkedHashMap keeps entries in insertion order.
     */
    val fragmentsShowOperatorButtonState: MutableMap<String, Boolean> = LinkedHashMap()

    private var _runnersOdds = MutableLiveData<RunnersOdds>()
    val runnersOdds: LiveData<RunnersOdds> = _runnersOdds

    override fun newState(state: AppState) {
        state ?: return
        skippableJob?.cancel()
        skippableJob = viewModelScope.launch {
            state.configurationState.operators.item?.operators?.let { _operators.postValue(it) }
            retrieveRaceAndMeeting(state.mainState)

            _raceTitleLiveData.postValue(getRaceTitle())

            // Filters every stored dividend down to those of this race off the main thread.
            val raceDividends = withContext(Dispatchers.Default) {
                state.mainState.raceDividends.items.values.filter { it.raceId == raceId }
            }
            if (raceDividends.isNotEmpty()) {
                _arrivalDividendTextLiveData.postValue(resources.getString(R.string.race_info_tab_layout_dividends_title))
            } else if (state.mainState.interviews.items.isNotEmpty()) {
                if (race != null && !race!!.isPassed) {
                    _arrivalDividendTextLiveData.postValue(resources.getString(R.string.race_info_tab_layout_interviews_title))
                } else {
                    _arrivalDividendTextLiveData.postValue(resources.getString(R.string.race_info_tab_layout_arrival_title))
                }
            } else {
                _arrivalDividendTextLiveData.postValue(resources.getString(R.string.race_info_tab_layout_arrival_title))
            }

            // The listed statuses and a missing race give false; any other status asks the screen
            // to open the dividends tab.
            val shouldSelect = when(race?.raceStatus) {
                RaceLiveStatus.PRG, RaceLiveStatus.IMM, RaceLiveStatus.EC, RaceLiveStatus.FXD, RaceLiveStatus.UNKNOWN, RaceLiveStatus.AN, null -> {
                    false
                }
                else -> {
                    true
                }
            }
            if (!alreadyPostValue) {
                _shouldSelectDividendTabLiveData.postValue(shouldSelect && !alreadyPostValue)
                alreadyPostValue = true
            }

            refreshOperatorItemList()

            // Only after both races and meetings finish loading does a missing race count as gone;
            // while loading the page stays open.
            if (!state.mainState.races.isLoading && !state.mainState.meetings.isLoading) {
                if (state.mainState.races.items.isNotEmpty()) {
                    // Re-reads the race from the same state to feed the search-specific LiveData
                    // and refresh the title.
                    state.mainState.races.items[raceId]?.let { race = it; _raceLiveDataFromSearch.postValue(race) }
                    state.mainState.meetings.items[race?.meetingId]?.let { meeting = it }
                    _raceTitleLiveData.postValue(getRaceTitle())
                }

                if (race == null) {
                    _closeThePage.postValue(true)
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        store.subscribe(this) { appState -> appState.select { it } }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        store.unsubscribe(this)
        _shouldSelectDividendTabLiveData.value?.let {
            // After the first post alreadyPostValue is true, so a stored true becomes false and
            // the tab is not reselected when observers return.
            _shouldSelectDividendTabLiveData.value = it && !alreadyPostValue
        }
    }

    /**
     * Pieces are appended in order: meeting PMU number, race number, then a space and the meeting
     * name; with neither race nor meeting the title is empty.
     */
    private fun getRaceTitle(): String {
        var raceTitle: String = ""
        meeting?.let {
            raceTitle += resources.getString(R.string.meeting_pmu_number, it.pmuNumber)
        }

        race?.let {
            raceTitle += resources.getString(R.string.timeline_view_label_race_name, it.number)
        }
        meeting?.name?.let {
            raceTitle += " " + it
        }
        return raceTitle
    }

    private fun retrieveRaceAndMeeting(mainState: MainState) {
        // The race must be looked up first because its meetingId is the key for the meeting lookup
        // below; a missing race leaves the previous meeting in place.
        mainState.races.items[raceId]?.let { race = it; _raceLiveData.postValue(race) }
        mainState.meetings.items[race?.meetingId]?.let { meeting = it }
    }

}
