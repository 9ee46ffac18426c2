/*
 * Supplies a screen with the event race (the race flagged isEventRace) of a chosen day, together
 * with its meeting, next-race status, favorite flag and replay. While the observed lifecycle is
 * started it subscribes to the app store, and newState handles each state in a debounced
 * coroutine. It caches sorted meetings and races plus replays, then posts a loader state and a
 * QuinteLiveData. The caller must set day before updates arrive, because the date filter in
 * updateUI depends on it. The two save methods write a selection into RaceRepository.
 */
package com.ixvanex.live.features.quinte

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvanex.live.store
import com.ixvanex.live.features.daytab.DateHolder
import com.ixvanex.live.features.main.Day
import com.ixvanex.live.models.Meeting
import com.ixvanex.live.models.Race
import com.ixvanex.live.models.RaceVideoReplay
import com.ixvanex.live.models.user.PTUser
import com.ixvanex.live.redux.states.AppState
import com.ixvanex.live.redux.states.MainState
import com.ixvanex.live.repositories.races.RaceRepository
import com.ixvanex.live.utils.DateUtils
import com.ixvanex.live.utils.RaceUtils
import com.ixvanex.live.utils.format
import com.ixvanex.live.views.EmptyView
import com.ixvanex.live.views.NextRaceItem
import com.ixvanex.live.views.RaceStatus
import com.rekotlin.core.StoreSubscriber
import java.util.Date
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QuinteViewModel(private val raceRepository: RaceRepository,
                      private val dateHolder: DateHolder) : ViewModel(), LifecycleObserver, StoreSubscriber<AppState> {

    companion object {
        private const val DEBOUNCE_DELAY = 20L
    }

    lateinit var replayCallback: (RaceVideoReplay) -> Unit

    var currentUser: PTUser? = null
    private var allRaces = listOf<Race>()
    private var allMeetings = listOf<Meeting>()
    /**
     * Keyed by race id and read in updateUI to attach the replay of the shown race, or null when
     * none exists.
     */
    private var allReplays: Map<Int, RaceVideoReplay> = HashMap()
    var day : Day? = null

    /**
     * Holds the pending state-handling coroutine, so a newer state can cancel one that is still
     * inside its delay and only the latest state gets applied.
     */
    var skippableJob: Job? = null

    private var _quinteMeetingLiveData = MutableLiveData<QuinteLiveData>()
    val quinteMeetingLiveData: LiveData<QuinteLiveData> = _quinteMeetingLiveData

    private var _emptyViewStateLiveData = MutableLiveData<EmptyView.State>()
    val emptyViewStateLiveData: LiveData<EmptyView.State> = _emptyViewStateLiveData

    var operator: HashMap<String, Int> = HashMap()

    override fun newState(state: AppState) {
            skippableJob?.cancel()
            skippableJob = viewModelScope.launch {
                operator = state.configurationState.operators.item?.operators ?: hashMapOf()

                // Every state change launches its own coroutine, cancelling the previous one, and
                // waits 20 ms before acting on it; operators are already read before the pause.
                delay(DEBOUNCE_DELAY)


                // While either list loads, only LOADING is posted and the cached lists are
                // rendered again, so a quinte already shown stays visible; the user and the caches
                // are left unchanged.
                if (state.mainState.meetings.isLoading || state.mainState.races.isLoading) {
                    _emptyViewStateLiveData.postValue(EmptyView.State.LOADING)
                    updateUI()
                    return@launch
                }

                // Update current user
                currentUser = state.profileState.user

                // Update all meetings list
                if (state.mainState.meetings.items.isNotEmpty() && state.mainState.meetings.items != allMeetings) {
                    allMeetings = sortMeetingsByPmuNumber(state.mainState)
                }

                // Update all races list
                if (state.mainState.races.items.isNotEmpty() && state.mainState.races.items != allRaces) {
                    allRaces = sortRacesByDate(state.mainState)
                }

                // Update replays list
                if (state.mainState.racesReplays.items.isNotEmpty() && state.mainState.racesReplays.items != allReplays) {
                    allReplays = state.mainState.racesReplays.items
                }

                // Runs after the caches are refreshed, so the loader state and the quinte data
                // reflect the same state.
                updateLoader(state.mainState)
                updateUI()
            }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        store.subscribe(this) { subscription -> subscription.select { appState -> appState } }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        store.unsubscribe(this)
    }

    /**
     * HIDE needs both meetings and races in the store; otherwise EMPTY is posted, even when a
     * quinte from earlier cached data is still shown.
     */
    private fun updateLoader(state: MainState) {
        if (state.meetings.items.isNotEmpty() && state.races.items.isNotEmpty()) {
            _emptyViewStateLiveData.postValue(EmptyView.State.HIDE)
        } else {
            _emptyViewStateLiveData.postValue(EmptyView.State.EMPTY)
        }
    }

    private fun updateUI() {
        // CUSTOM takes the date from the shared DateHolder; a null day gives a null date, which
        // the filter below compares against.
        val date = when(day) {
            Day.YESTERDAY -> DateUtils.yesterday()
            Day.TODAY -> DateUtils.today()
            Day.TOMORROW -> DateUtils.tomorrow()
            Day.CUSTOM -> dateHolder.currentDate
            else -> { null }
        }

        // Matches by comparing each race's date with the formatted selected date, so both must use
        // the same format.
        val todaysRaces = allRaces.filter{ it.date == date?.format() }.toMutableList()
        val race = todaysRaces.firstOrNull { it.isEventRace}
        val meeting = allMeetings.firstOrNull { race != null && it.id == race.meetingId }

        // NEXT only when the next race at the current time is the event race itself.
        val status = if (RaceUtils.getNextRace(todaysRaces, Date()) == race) RaceStatus.NEXT else RaceStatus.UNKNOWN

        // Both the race and its meeting are required; when either is missing, nothing is posted
        // and observers keep the previous value.
        if (race != null && meeting != null) {
            _quinteMeetingLiveData.postValue(QuinteLiveData(race, meeting, status, raceHasFavorites(race), allReplays[race.id]))
        }
    }

    /**
     * Sorting runs on the Default dispatcher to keep list work off the main thread.
     */
    private suspend fun sortMeetingsByPmuNumber(mainState: MainState) = withContext(Dispatchers.Default){
        return@withContext (mainState.meetings.items.values.toList()).sortedBy { it.pmuNumber }
    }

    private suspend fun sortRacesByDate(mainState: MainState) = withContext(Dispatchers.Default){
        return@withContext (mainState.races.items.values.toList()).sortedBy { it.dateTime }
    }

    /**
     * True only when a user and a race card exist and they share a horse key, e.g. favorite keys
     * {12, 40} and horses {3, 12} intersect in {12}, giving true.
     */
    private fun raceHasFavorites(race: Race): Boolean {
        val currentUser = (currentUser ?: return false)
        val raceCards = (store.state.mainState.raceCards.items[race.id] ?: return false)

        val userRaceCardIntersectionList = currentUser.favorites.keys.intersect(raceCards.horses)
        return userRaceCardIntersectionList.isNotEmpty()
    }

    /**
     * Both values are written to the repository together, so they describe the same selection.
     */
    fun saveCurrentMeetingAndRace(meeting: Meeting, race: Race) {
        raceRepository.apply {
            currentRace = race
            currentMeeting = meeting
        }
    }

    fun saveCurrentRaceItem(ctx: Context, race: Race, meeting: Meeting, hasFavorite: Boolean) {
        raceRepository.apply {
            currentRaceItem =
                        NextRaceItem(
                            ctx,
                            race,
                            null,
                            meeting,
                            hasFavorite
                    )
        }
    }
}
