/*
 * Turns the app store's state into a list of expandable meeting groups for one selected day, each
 * holding its races, and drives an empty-view state beside it. The lifecycle starts and stops the
 * store subscription, and every newState call runs a debounced coroutine. That coroutine caches
 * the sorted meetings, races and replays, then rebuilds the groups when meetings or races change.
 * Meetings and races are kept only if an operator label matches the configured operators, and each
 * race is also marked for favorites and replay. The two save methods copy the user's selection
 * into raceRepository.
 */
package com.ixvanex.live.features.lists.meeting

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
import com.ixvanex.live.features.lists.meeting.view.MeetingItem
import com.ixvanex.live.features.lists.meeting.view.MeetingItemListener
import com.ixvanex.live.features.main.Day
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
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.Section
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MeetingListViewModel(
  private val dateHolder: DateHolder,
  private val raceRepository: RaceRepository,
  private val context: Context,
) : ViewModel(), LifecycleObserver, StoreSubscriber<AppState> {

  companion object {
    /**
     * Debounce window in milliseconds: a new state that arrives within 20 ms cancels the pending
     * job before it touches the UI.
     */
    private const val DEBOUNCE_DELAY = 20L
  }

  private var allMeetings: List<Meeting> = emptyList()
  private var allRaces: List<Race> = emptyList()
  /**
   * Replays keyed by race id, looked up for each race when groups are built.
   */
  private var allReplays: Map<Int, RaceVideoReplay> = HashMap()

  /**
   * Ids of meetings whose groups are created already expanded on the next rebuild; this class only
   * reads the list.
   */
  val expandedMeetingIds: MutableList<Int> = mutableListOf()

  /**
   * With day null, selectedDay is null, so the date comparison fails for any meeting with a
   * non-null date.
   */
  var day: Day? = null
  var listener: MeetingItemListener? = null
  /**
   * Must be assigned before the first rebuild, since every RaceItem reads it.
   */
  lateinit var replayCallback: (RaceVideoReplay) -> Unit
  private var skippableJob: Job? = null
  private var currentUser: PTUser? = null

  private val _meetingExpandableGroupListLiveData: MutableLiveData<List<ExpandableGroup>> = MutableLiveData()
  val meetingExpandableGroupListLiveData: LiveData<List<ExpandableGroup>>
    get() = _meetingExpandableGroupListLiveData

  private var _emptyViewStateLiveData = MutableLiveData<EmptyView.State>()
  val emptyViewStateLiveData: LiveData<EmptyView.State>
    get() = _emptyViewStateLiveData

  /**
   * Operator labels from configuration; only the keys are compared by the operator checks.
   */
  private var operatorsData: HashMap<String, Int> = HashMap()

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  private fun onStart() {
    // Subscribes with the whole AppState as the selected value.
    store.subscribe(this) { state -> state.select { it } }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  private fun onStop() {
    store.unsubscribe(this)
  }

  override fun newState(state: AppState) {
    // Cancelling first means only the last state of a burst is applied; cancellation can also stop
    // a job mid-sort inside withContext.
    skippableJob?.cancel()
    skippableJob =
      viewModelScope.launch {

        // Set before the delay, so even a job cancelled during the debounce updates the operator
        // filter.
        operatorsData = state.configurationState.operators.item?.operators ?: hashMapOf()

        // Delay to avoid updating UI if a change happen just after
        delay(DEBOUNCE_DELAY)

        // While either list is loading, only LOADING is posted and updateLoader is skipped.
        if (state.mainState.meetings.isLoading ||
          state.mainState.races.isLoading
        ) {
          _emptyViewStateLiveData.postValue(EmptyView.State.LOADING)
          return@launch
        }

        currentUser = state.profileState.user

        if (state.mainState.meetings.items.isNotEmpty() &&
          state.mainState.meetings.items != allMeetings
        ) {
          allMeetings = sortMeetingsByPmuNumber(state.mainState)
          // If meetings and races both changed in one pass, the groups are rebuilt twice.
          updateUI()
        }

        if (state.mainState.races.items.isNotEmpty() &&
          state.mainState.races.items != allRaces
        ) {
          allRaces = sortRacesByDate(state.mainState)
          updateUI()
        }

        if (state.mainState.racesReplays.items.isNotEmpty() &&
          state.mainState.racesReplays.items != allReplays
        ) {
          // Replays are stored without a rebuild, so they show only after a later meeting or race
          // change rebuilds the groups.
          allReplays = state.mainState.racesReplays.items
        }
        updateLoader(state.mainState)
      }
  }

  private suspend fun sortMeetingsByPmuNumber(mainState: MainState) =
    withContext(Dispatchers.Default) {
      mainState.meetings.items.values.toList().sortedBy { it.pmuNumber }
    }

  private suspend fun sortRacesByDate(mainState: MainState) =
    withContext(Dispatchers.Default) {
      mainState.races.items.values.toList().sortedBy { it.dateTime }
    }

  private suspend fun updateUI() {
    // postValue is used because this runs off the main thread; if several values are posted before
    // dispatch, only the last is delivered.
    _meetingExpandableGroupListLiveData.postValue(generateMeetingExpandableGroup())
  }

  private suspend fun generateMeetingExpandableGroup() =
    withContext(Dispatchers.Default) {
      val selectedDay =
        when (day) {
          Day.YESTERDAY -> DateUtils.yesterday()
          Day.TODAY -> DateUtils.today()
          Day.TOMORROW -> DateUtils.tomorrow()
          Day.CUSTOM -> dateHolder.currentDate
          else -> null
        }

      // A meeting stays only if its date equals the formatted selected day, it has races, and at
      // least one of its operators is configured.
      allMeetings
        .filter { selectedDay?.format() == it.date && it.getMeetingRaces().isNotEmpty() && checkMeetingByOperator(it) }
        .map { meeting ->
          val expandableGroup =
            ExpandableGroup(
              MeetingItem(
                meeting = meeting,
                listener = listener,
                ctx = context,
              ),
              expandedMeetingIds.contains(meeting.id),
            )
          val items =
            allRaces.filter { race -> race.meetingId == meeting.id && checkRaceByOperator(race) }
              .map { race ->
                RaceItem(
                  ctx = context,
                  race = race,
                  meeting = meeting,
                  // Only the meeting's upcoming race is marked as next
                  raceStatus =
                    if (meeting.getNextRace() != null &&
                      race.number >= meeting.getNextRace()!!.number &&
                      !race.canceled &&
                      race.raceStatus != RaceLiveStatus.AN &&
                      race.number <= meeting.getNextRace()!!.number
                    ) {
                      // The two bounds together require race.number to equal the next race's
                      // number: with next race 4, race 4 (not canceled, not AN) is NEXT, while
                      // races 3 and 5 are UNKNOWN.
                      RaceStatus.NEXT
                    } else {
                      RaceStatus.UNKNOWN
                    },
                  hasFavorite = raceHasFavorites(race),
                  replay = allReplays[race.id],
                  replayCb = replayCallback,
                )
              }
          // All of the meeting's races go into one Section as the group's children.
          expandableGroup.add(Section(items))
          expandableGroup
        }
    }

  /**
   * Returns true when any allowed operator label of the race is a key of operatorsData; with empty
   * operatorsData every race is rejected.
   */
  private fun checkRaceByOperator(race: Race): Boolean {
    val races = mutableListOf<Race>()
    var isElementPresent = false
    for (operator in race.allowedOperators) {
      val label = operator.label
      for (key in operatorsData.keys) {
        if (key == label) {
          races.add(race)
          isElementPresent = true
        }
      }
    }
    return isElementPresent
  }

  /**
   * Same check over the meeting's nested operator lists; a null inner list counts as empty.
   */
  private fun checkMeetingByOperator(meeting: Meeting): Boolean {
    val meetings = mutableListOf<Meeting>()
    var isElementPresent = false
    for (operators in meeting.getDataOperators()) {
      for (operator in operators.orEmpty()) {
        val label = operator.label
        for (key in operatorsData.keys) {
          if (key == label) {
            meetings.add(meeting)
            isElementPresent = true
          }
        }
      }
    }
    return isElementPresent
  }

  /**
   * True when the user's favorite keys share at least one id with the race card's horses; false
   * when there is no user or no card for the race. Race cards come from store.state at call time,
   * not from the state passed to newState.
   */
  private fun raceHasFavorites(race: Race): Boolean {
    if (currentUser == null) {
      return false
    }

    val state = store.state
    val raceCard = state.mainState.raceCards.items[race.id] ?: return false

    val favoritesIds = currentUser!!.favorites.keys
    val horsesIds = raceCard.horses

    val intersect = favoritesIds intersect horsesIds
    return intersect.isNotEmpty()
  }

  /**
   * HIDE needs both maps non-empty. It is decided on the raw store data, so EMPTY is not shown
   * when the day or operator filters leave no group.
   */
  private fun updateLoader(state: MainState) {
    if (state.meetings.items.isNotEmpty() && state.races.items.isNotEmpty()) {
      _emptyViewStateLiveData.postValue(EmptyView.State.HIDE)
    } else {
      _emptyViewStateLiveData.postValue(EmptyView.State.EMPTY)
    }
  }

  /**
   * Writes the chosen race and its meeting, which may be null, to raceRepository.
   */
  fun saveCurrentMeetingAndRace(
    race: Race,
    meeting: Meeting?,
  ) {
    raceRepository.currentRace = race
    raceRepository.currentMeeting = meeting
  }

  /**
   * Copies the item's context, race, meeting and favorite flag into a new NextRaceItem stored on
   * raceRepository.
   */
  fun saveCurrentRaceItem(raceItem: RaceItem) {
    raceRepository.currentRaceItem = NextRaceItem(raceItem.ctx, raceItem.race, null, raceItem.meeting, raceItem.hasFavorite)
  }
}
