/*
 * Turns the app store's meetings, races, replays and operator configuration into an ordered list
 * of race rows for one day, and publishes them through LiveData together with a loading, empty or
 * hidden state. The view model subscribes to the store on ON_START and unsubscribes on ON_STOP, so
 * it only receives updates while registered as a lifecycle observer. Each newState call caches
 * sorted copies of the store lists, then rebuilds the rows on Dispatchers.Default in
 * generateSortedRaceItems. Rows are ordered finished, live, next, then upcoming, and
 * nextRacePosition records where the next block sits. The race, meeting and row the user picks are
 * kept in the RaceRepository.
 */
package com.ixvanex.live.features.lists.race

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
import com.ixvanex.live.models.SoldalorRace
import com.ixvanex.live.models.Meeting
import com.ixvanex.live.models.Race
import com.ixvanex.live.models.RaceLiveStatus
import com.ixvanex.live.models.RaceVideoReplay
import com.ixvanex.live.models.user.PTUser
import com.ixvanex.live.redux.states.AppState
import com.ixvanex.live.redux.states.MainState
import com.ixvanex.live.repositories.races.RaceRepository
import com.ixvanex.live.utils.DateUtils
import com.ixvanex.live.utils.format
import com.ixvanex.live.views.EmptyView
import com.ixvanex.live.views.NextRaceItem
import com.ixvanex.live.views.RaceItem
import com.ixvanex.live.views.RaceStatus
import com.rekotlin.core.StoreSubscriber
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RaceListViewModel(private val dateHolder: DateHolder, private val raceRepository: RaceRepository, private val context: Context) :
  ViewModel(), LifecycleObserver, StoreSubscriber<AppState> {

  /**
   * Holds the latest newState coroutine so that a newer update can cancel it.
   */
  private var skippableJob: Job? = null
  private var allMeetings: List<Meeting> = listOf()
  private var allRaces: List<Race> = listOf()
  /**
   * Replays keyed by race id, looked up per row with allReplays[race.id], which gives null when a
   * race has none.
   */
  private var allReplays: Map<Int, RaceVideoReplay> = hashMapOf()
  private var allSoldalorRaces: List<SoldalorRace> = listOf()
  /**
   * Keys are operator labels; checkRaceByOperator dereferences this with !!, so newState must set
   * it before any rows are built.
   */
  var operatorsData: HashMap<String, Int>? = null
  private var currentUser: PTUser? = null
  private var isUpdated: Boolean = false
  /**
   * Chooses the date that generateSortedRaceItems filters on; while null no date is resolved and
   * race dates are compared against null.
   */
  var day: Day? = null
  /**
   * lateinit, so it must be assigned before the first row is built, or reading it throws.
   */
  lateinit var replayCallback: (RaceVideoReplay) -> Unit
  var nextRacePosition: Int = 0

  private val _raceItemsListLiveData = MutableLiveData<List<RaceItem>>()
  val raceItemsListLiveData: LiveData<List<RaceItem>> = _raceItemsListLiveData

  private var _emptyViewStateLiveData = MutableLiveData<EmptyView.State>()
  val emptyViewStateLiveData: LiveData<EmptyView.State> = _emptyViewStateLiveData

  override fun newState(state: AppState) {
    skippableJob?.cancel()
    skippableJob = viewModelScope.launch {
      operatorsData =
        state.configurationState.operators.item?.operators ?: hashMapOf()

      // Each store update starts its own coroutine and cancels the previous one, and this pause
      // lets a burst of updates land before the lists are read. operatorsData is set before the pause, so
      // generateSortedRaceItems can rely on it.
      delay(DEBOUNCE_DELAY)

      // While either list is loading, only the loading state is posted and the caches keep their
      // previous contents, yet updateUI below still republishes rows from them.
      if (state.mainState.meetings.isLoading || state.mainState.races.isLoading) {
        _emptyViewStateLiveData.postValue(EmptyView.State.LOADING)
      } else {
        currentUser = state.profileState.user

        // An empty store list never overwrites the cache, so rows built from earlier data stay
        // visible.
        if (state.mainState.meetings.items.isNotEmpty()) {
          if (state.mainState.meetings.items != allMeetings) allMeetings = sortMeetingsByPmuNumber(state.mainState)
        }
        if (state.mainState.races.items.isNotEmpty()) {
          if (state.mainState.races.items != allRaces) allRaces = sortRacesByDate(state.mainState)
        }
        if (state.mainState.racesReplays.items.isNotEmpty()) {
          if (state.mainState.racesReplays.items != allReplays) allReplays = state.mainState.racesReplays.items
        }
        if (state.mainState.soldalorRaces.items.isNotEmpty()) {
          if (state.mainState.soldalorRaces.items != allSoldalorRaces) allSoldalorRaces = state.mainState.soldalorRaces.items.values.toList()
        }

        // HIDE is posted only when both meetings and races exist; replays or soldalor races alone
        // still give EMPTY.
        updateLoader(state.mainState)
      }
      updateUI()
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  private fun onStart() {
    // Selecting the whole AppState sends every store change to newState.
    store.subscribe(this) { state -> state.select { appState -> appState } }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  private fun onStop() {
    store.unsubscribe(this)
  }

  private fun updateLoader(state: MainState) {
    if (state.meetings.items.isNotEmpty() && state.races.items.isNotEmpty()) {
      _emptyViewStateLiveData.postValue(EmptyView.State.HIDE)
    } else {
      _emptyViewStateLiveData.postValue(EmptyView.State.EMPTY)
    }
  }

  private suspend fun updateUI() {
    _raceItemsListLiveData.postValue(generateSortedRaceItems())
  }

  /**
   * Sorting on Dispatchers.Default keeps long lists off the main thread.
   */
  private suspend fun sortMeetingsByPmuNumber(mainState: MainState) = withContext(Dispatchers.Default) {
    mainState.meetings.items.values.toList().sortedBy { it.pmuNumber }
  }

  private suspend fun sortRacesByDate(mainState: MainState) = withContext(Dispatchers.Default) {
    mainState.races.items.values.toList().sortedBy { it.dateTime }
  }

  private suspend fun generateSortedRaceItems(): List<RaceItem> = withContext(Dispatchers.Default) {
    val currentDate = when (day) {
      Day.YESTERDAY -> DateUtils.yesterday()
      Day.TODAY -> DateUtils.today()
      Day.TOMORROW -> DateUtils.tomorrow()
      Day.CUSTOM -> dateHolder.currentDate
      null -> null
    }
    // Keeps races on the chosen date that have a known meeting, operator bet types and at least
    // one allowed operator. The sort by date is stable, so races sharing a date keep the dateTime
    // order from sortRacesByDate.
    val filteredRaces = allRaces.filter {
      it.date == currentDate?.format()
        && (meetingForRace(it) != null)
        && (it.operatorsBetTypes != null)
        && (it.allowedOperators.isNotEmpty())
    }.sortedBy { it.date }.toMutableList()

    val finishedRaces = mutableListOf<Race>()
    val liveRaces = mutableListOf<Race>()
    val nextRaces = mutableListOf<Race>()
    var nextRace: Race?
    var eventRace: Race? = null

    // Only the last event race seen is kept, and it is put in none of the lists, so it gets no
    // row. A known live status decides first: EC is live, IMM, PRG and FXD are upcoming, and any
    // other status is finished; without a status, past or canceled races are finished.
    filteredRaces.forEach {
      when {
        it.isEventRace -> eventRace = it
        it.raceStatus != null -> {
          when (it.raceStatus) {
            RaceLiveStatus.EC -> liveRaces.add(it)
            RaceLiveStatus.IMM, RaceLiveStatus.PRG, RaceLiveStatus.FXD -> nextRaces.add(it)
            else -> finishedRaces.add(it)
          }
        }
        it.dateTime < Date() || it.canceled -> finishedRaces.add(it)
        else -> nextRaces.add(it)
      }
    }
    val lastLiveRace = liveRaces.lastOrNull()
    // Singled out only when races are upcoming and none are live. With finished A, B (canceled), C
    // it picks C, which the first loop skips and which is then added after the other finished
    // rows.
    val lastFinishedRace = if (nextRaces.isNotEmpty() && liveRaces.isEmpty()) {
      finishedRaces.lastOrNull { !it.canceled }
    } else null
    // Takes the earliest upcoming race out of nextRaces, so it is not added twice.
    nextRace = if (nextRaces.isNotEmpty()) nextRaces.removeAt(0) else null

    // An upcoming event race that starts before the next race leaves no race marked as next
    if (eventRace != null && nextRace != null && eventRace!!.dateTime > Date()) {
      when {
        (eventRace!!.dateTime < nextRace.dateTime) -> {
          nextRaces.add(0, nextRace)
          nextRace = null
        }
      }
    }

    val raceItems = mutableListOf<RaceItem>()

    finishedRaces.forEach {
      // checkRaceByOperator yields the race once when any allowed operator is configured, else
      // nothing, so races without a configured operator get no row.
      checkRaceByOperator(it).forEach { race ->
        if (race != lastFinishedRace) {
          raceItems.add(
            RaceItem(context, race, meetingForRace(race), RaceStatus.UNKNOWN, raceHasFavorites(race), allReplays[race.id], replayCallback)
          )
        }
      }
    }
    lastFinishedRace?.let {
      checkRaceByOperator(it).forEach { race ->
        raceItems.add(
          RaceItem(context, race, meetingForRace(race), RaceStatus.UNKNOWN, raceHasFavorites(race), allReplays[race.id], replayCallback)
        )
      }
    }
    liveRaces.forEach {
      checkRaceByOperator(it).forEach { race ->
        if (race != lastLiveRace) {
          raceItems.add(
            RaceItem(context, race, meetingForRace(race), RaceStatus.UNKNOWN, raceHasFavorites(race), allReplays[race.id], replayCallback)
          )
        }
      }
    }
    lastLiveRace?.let {
      checkRaceByOperator(it).forEach { race ->
        raceItems.add(
          RaceItem(context, race, meetingForRace(race), RaceStatus.UNKNOWN, raceHasFavorites(race), allReplays[race.id], replayCallback)
        )
      }
    }
    nextRace?.let {
      checkRaceByOperator(it).forEach { race ->
        raceItems.add(
          RaceItem(context, race, meetingForRace(race), RaceStatus.NEXT, raceHasFavorites(race), allReplays[race.id], replayCallback)
        )
      }
    }
    if (nextRace != null || nextRaces.isNotEmpty()) {
      // Set to the index of the last row added so far: with three finished rows and a next race
      // row, size is 4 and the position is 3, the next race's row. With no rows added yet it is
      // -1.
      nextRacePosition = raceItems.size - 1
    }
    nextRaces.forEach {
      checkRaceByOperator(it).forEach { race ->
        raceItems.add(
          RaceItem(context, race, meetingForRace(race), RaceStatus.UNKNOWN, raceHasFavorites(race), allReplays[race.id], replayCallback)
        )
      }
    }

    raceItems
  }

  private fun meetingForRace(race: Race) = allMeetings.firstOrNull {
    it.id == race.meetingId
  }

  private fun checkRaceByOperator(race: Race): List<Race> {
    val newList = mutableListOf<Race>()
    race.allowedOperators.forEach {
      // A race matching two operator labels is added twice here, and distinct leaves one copy.
      if (operatorsData!!.keys.contains(it.label)) newList.add(race)
    }
    return newList.distinct()
  }

  private fun raceHasFavorites(race: Race) : Boolean {
    // Returns false with no user or no race card. Otherwise it is true when any favorite key is
    // one of the card's horses. It reads store.state directly rather than the state passed to
    // newState.
    val currentUser = currentUser ?: return false
    val raceCard = store.state.mainState.raceCards.items[race.id]
    raceCard ?: return false
    val intersection = currentUser.favorites.keys.intersect(raceCard.horses).toList()
    return intersection.isNotEmpty()
  }

  fun saveCurrentMeetingAndRace(race: Race, meeting: Meeting?) {
    raceRepository.currentRace = race
    raceRepository.currentMeeting = meeting
  }

  fun saveCurrentRaceItem(raceItem: RaceItem) {
    // Stores a NextRaceItem built from the row's context, race, meeting and favorite flag, which
    // getCurrentRaceItem later reads back.
    raceRepository.currentRaceItem = NextRaceItem(raceItem.ctx, raceItem.race, null, raceItem.meeting, raceItem.hasFavorite)
  }

  fun getCurrentRaceItem() = raceRepository.currentRaceItem

  fun getCurrentRace() = raceRepository.currentRace

  fun getCurrentMeeting() = raceRepository.currentMeeting

  companion object {
    /**
     * Pause in milliseconds applied by delay in newState.
     */
    private const val DEBOUNCE_DELAY = 20L
  }
}
