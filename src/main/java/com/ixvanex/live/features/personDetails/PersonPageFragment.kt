/*
 * Shows a jockey/driver or trainer page: a header with the person's name and run, win and place
 * stats, one or two role tabs, an optional next-race row, and a paged list of past performances
 * whose items can open a replay video. onCreate reads the role and ids from the arguments.
 * onViewCreated wires the lists and dispatches the stats and person fetches to the global store,
 * and onResume subscribes to the jockeyState slice. Each newState that is not loading stores the
 * state, redraws the header, creates the tabs once and fills the list from the history that
 * matches runnerType. runnerType, keyIdName and id are shared mutable state that the search path
 * and tab selection rewrite, and onDestroyView resets the stats, unsubscribes and clears the tab
 * flags.
 */
package com.ixvanex.live.features.personDetails

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.coroutineScope
import androidx.navigation.NavDirections
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixvanex.live.R
import com.ixvanex.live.databinding.FragmentPersonPageBinding
import com.ixvanex.live.features.lists.race.RaceListViewModel
import com.ixvanex.live.features.perf.view.NewPerfItem
import com.ixvanex.live.models.HorseBannerData
import com.ixvanex.live.models.Meeting
import com.ixvanex.live.models.Race
import com.ixvanex.live.models.RaceLiveStatus
import com.ixvanex.live.models.RaceVideoReplay
import com.ixvanex.live.models.Runner
import com.ixvanex.live.others.Credentials
import com.ixvanex.live.player.VideoActivity
import com.ixvanex.live.redux.actions.JockeyActions
import com.ixvanex.live.redux.states.JockeyState
import com.ixvanex.live.redux.thunks.MainThunks
import com.ixvanex.live.services.ReplayService
import com.ixvanex.live.store
import com.ixvanex.live.tracking.AmplitudeEvents
import com.ixvanex.live.tracking.AmplitudeTracker
import com.ixvanex.live.tracking.EventTracker
import com.ixvanex.live.utils.DateUtils
import com.ixvanex.live.utils.HorseUtils
import com.ixvanex.live.views.EmptyView
import com.ixvanex.live.views.NextRaceItem
import com.rekotlin.core.StoreSubscriber
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import java.io.IOException
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class PersonPageFragment : Fragment(), StoreSubscriber<JockeyState> {

  /**
   * Bundle.getInt returns 0 for a missing key, so after onCreate with arguments these ids are 0
   * rather than null when not supplied.
   */
  private var jockeyId: Int? = null
  private var trainerId: Int? = null
  /**
   * Id key name sent with paged history requests; stays empty until setKeyAndIdForRunnerType
   * matches a known role.
   */
  private var keyIdName: String = ""
  /**
   * Id of the active role, copied from jockeyId or trainerId; fetchData and fetchPersonHistory
   * both send it.
   */
  private var id: Int? = null
  private var specialty: String? = ""
  /**
   * Only JOCKEY_DRIVER_TYPE and TRAINER_TYPE are handled. Any other value makes initHeader show
   * the empty state and newState return before filling the list. initHeader rewrites it when
   * isFromSearch is set, and so does tab selection.
   */
  private var runnerType: String? = ""
  /**
   * When true, the role is chosen from the stats keys that exist rather than from the runnerType
   * argument.
   */
  private var isFromSearch: Boolean = false
  /**
   * Past performances; reloadAdapter replaces its whole contents each time.
   */
  private val groupAdapter = GroupAdapter<GroupieViewHolder>()
  private val nextRacesGroupAdapter = GroupAdapter<GroupieViewHolder>()
  /**
   * Keeps the tab listener registered once per view. onDestroyView resets it because a recreated
   * view has a new TabLayout without the listener.
   */
  private var isTabListenerAdded: Boolean = false
  private val viewModel: RaceListViewModel by viewModel()
  private var nextRacesLayoutManager: LinearLayoutManager? = null
  private var _binding: FragmentPersonPageBinding? = null
  /**
   * Valid only between onCreateView and onDestroyView; reading it outside that window throws
   * through the !!.
   */
  private val binding: FragmentPersonPageBinding get() = _binding!!
  /**
   * Stops loadMoreData from launching a second fetch while one is pending. It is cleared in
   * fetchPersonHistory's finally block and whenever new items reach the list.
   */
  private var isLoadingMore = false
  private val tracker: EventTracker by inject()
  /**
   * Last state received while not loading; the tab listener reads stats and histories from it.
   */
  private var currentState: JockeyState? = null
  /**
   * While true, the next onTabSelected only refreshes the stats and returns before changing
   * runnerType or the list.
   */
  var isFirstTabSelection = true

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // getString may return null, so specialty and runnerType can become null here despite their
    // empty defaults.
    arguments?.let {
      jockeyId = it.getInt(ARGS_JOCKEY_ID)
      trainerId = it.getInt(ARGS_TRAINER_ID)
      specialty = it.getString(ARGS_SPECIALTY)
      runnerType = it.getString(ARGS_RUNNER_TYPE)
      isFromSearch = it.getBoolean(ARGS_FROM_SEARCH)
    }

    groupAdapter.setOnItemClickListener { item, view ->

    }
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    _binding = FragmentPersonPageBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    with(binding.pastRacesList) {
      layoutManager = LinearLayoutManager(context)
      adapter = groupAdapter
    }
    // The scroll listener is attached once per view, before any data arrives.
    handlePagination()
    initNextRaces()

    binding.closeButton.setOnClickListener {
      activity?.finish()
    }

    // Must run before fetchData, which reads id.
    setKeyAndIdForRunnerType()

    fetchData()
  }

  override fun onResume() {
    super.onResume()
    activity?.let {
      // Any runnerType other than the jockey/driver type is reported as the trainer page,
      // including null and OWNER_TYPE.
      val screenName: String = if (runnerType == JOCKEY_DRIVER_TYPE) JOCKEY_DRIVER_ANALYTICS_NAME else TRAINER_ANALYTICS_NAME
      tracker.setCurrentScreen(it, screenName, javaClass.simpleName)
    }

    AmplitudeTracker.track(
      if (runnerType == JOCKEY_DRIVER_TYPE)
        AmplitudeEvents.PageView.jockeyDriverPage
      else
        AmplitudeEvents.PageView.trainerPage
    )
    // Only the jockeyState slice is delivered to newState. The subscription starts in onResume and
    // is removed only in onDestroyView.
    store.subscribe(this) {
      it.select { state -> state.jockeyState }
    }
  }

  /**
   * Dispatches two thunks, stats and person data, each keyed by id as a string; their results come
   * back through newState.
   */
  private fun fetchData() {
    store.dispatch(MainThunks.Jockey.fetchStatsPersonsData(id.toString()))
    store.dispatch(MainThunks.Jockey.fetchPersonsData(id.toString()))
  }

  private fun initNextRaces() {
    // With no current race, a default Race() is tested, so the outcome depends on that object's
    // default flags.
    val currentRace = viewModel.getCurrentRace() ?: Race()
    val currentMeeting: Meeting? = viewModel.getCurrentMeeting()
    val currentDate = calculateTime(currentMeeting ?: Meeting())
    // In Kotlin && binds tighter than ||, so a not-started race qualifies on its own. Otherwise
    // the race must not be passed, canceled or in status AN or EC, and its dateTime must be at or
    // after the meeting start. Example: with the meeting at 14:00, a race at 14:30 qualifies and
    // one at 13:30 does not, unless it is flagged not started.
    if (currentRace.isNotStarted ||
        !currentRace.isPassed &&
        !currentRace.canceled &&
        currentRace.raceStatus != RaceLiveStatus.AN &&
        currentRace.raceStatus != RaceLiveStatus.EC &&
        currentRace.dateTime != null &&
        currentDate != null &&
        currentRace.dateTime!! >= currentDate) {
      val itemsList = mutableListOf<NextRaceItem>()
      val currentRaceItem: NextRaceItem? = viewModel.getCurrentRaceItem()
      // The item is added only while the fragment is attached and the view model supplies one, so
      // the section can stay visible with an empty list.
      if (context != null && currentRaceItem != null) {
        itemsList.add(currentRaceItem)
      }
      Timber.d("CurrentRaceItem = $itemsList")
      nextRacesGroupAdapter.setOnItemClickListener { _, _ ->
      }

      nextRacesLayoutManager = LinearLayoutManager(context)
      binding.nextRacesList.let {
        it.layoutManager = nextRacesLayoutManager
        it.adapter = nextRacesGroupAdapter
      }

      // Clearing first keeps repeated calls from stacking duplicate rows.
      nextRacesGroupAdapter.clear()
      nextRacesGroupAdapter.addAll(itemsList)
    } else {
      // Hides both the list and its heading when no upcoming race qualifies.
      binding.nextRacesList.visibility = View.GONE
      binding.nextRaces.visibility = View.GONE
    }
  }

  /**
   * Builds a "yyyy-MM-dd HH:mm:ss" string from the meeting's date and time and parses it with the
   * French locale. It returns null when the meeting has no date.
   */
  private fun calculateTime(meeting: Meeting): Date? {
    var time = meeting.time ?: "00:00:00"
    // Only a five-character HH:mm time gets seconds appended; for example "14:30" becomes
    // "14:30:00". Other lengths are passed through unchanged, and a missing time counts as
    // midnight.
    if (time.length == 5)
      time += ":00"
    meeting.date?.let {
      val strDate = it + " " + time
      return DateUtils.dateFromString(strDate, "yyyy-MM-dd HH:mm:ss", DateUtils.Loc.FRENCH)
    }
    return null
  }

  /**
   * Sets the history key and id of the runnerType's role; any other runnerType leaves them as
   * they are.
   */
  private fun setKeyAndIdForRunnerType() {
    when (runnerType) {
      JOCKEY_DRIVER_TYPE -> {
        keyIdName = JOCKEY_DRIVER_KEY_NAME
        id = jockeyId
      }
      TRAINER_TYPE -> {
        keyIdName = TRAINER_KEY_NAME
        id = trainerId
      }
    }
  }

  /**
   * binding is used by the earlier steps, so it is nulled last.
   */
  override fun onDestroyView() {
    super.onDestroyView()
    store.dispatch(JockeyActions.ResetJockeyStatsAction())
    store.unsubscribe(this)
    groupAdapter.clear()
    // Detaching the adapter lets the RecyclerView drop its views along with the destroyed view.
    binding.pastRacesList.adapter = null
    isFirstTabSelection = true
    // Both tab flags go back to their start values so the next view's tabs register a fresh
    // listener and treat their first selection as initial.
    isTabListenerAdded = false
    _binding = null
  }

  private fun initHeader(state: JockeyState) {
    state.jockeyPerson?.let { jockeyPerson ->
      val firstName = jockeyPerson.firstName
      val name = jockeyPerson.name

      // The first name is reduced to its uppercased initial: first name "ab" with name "Cd" shows
      // "A. Cd". Otherwise only the name is shown.
      if (!firstName.isNullOrEmpty() && !name.isNullOrEmpty()) {
        val firstNames = firstName
        val firstLetter = firstNames?.get(0).toString()
        binding.jockeyName.text = String.format("%s. %s",
            firstLetter.uppercase(Locale.ROOT),
            name
        )
      } else {
        binding.jockeyName.text = name.toString()
      }
    }

    state.jockeyStats?.let { jockeyStats ->
      // Depuis la recherche, le runnerType dépend des stats disponibles (jockey en priorité)
      if (isFromSearch) {
        runnerType = when {
          jockeyStats.stats.containsKey("JOCKEY") -> JOCKEY_DRIVER_TYPE
          jockeyStats.stats.containsKey("TRAINER") -> TRAINER_TYPE
          else -> ""
        }
        // Re-derives keyIdName and id for the role just chosen so later paging uses matching keys.
        // An empty runnerType leaves them unchanged and leads to the empty state below.
        setKeyAndIdForRunnerType()
      }

      state.jockeyStats?.let { stats ->
        when (runnerType) {
          JOCKEY_DRIVER_TYPE -> {
            notEmptyState()
            val jockeyStats = stats.stats["JOCKEY"]
            if (jockeyStats != null) {
              binding.run {
                runs.text = jockeyStats.runs.toString()
                wins.text = jockeyStats.wins.toString()
                rank23.text = jockeyStats.ranks23.toString()
                // The race bar takes zero for missing counts, and startAnimationArc runs only
                // after all three counts are set.
                runnerRacebar.numberOfRaces = jockeyStats.runs?:0
                runnerRacebar.numberOfWins = jockeyStats.wins?:0
                runnerRacebar.numberOfPlaces = jockeyStats.ranks23?:0
                runnerRacebar.startAnimationArc()
              }

              context?.let {
                // Form figures are formatted with the current race's sex from the view model,
                // which is null when there is no current race.
                binding.formFigs.text = HorseUtils.getFormattedFormFigs(
                    it.resources,
                    jockeyStats.formfigs,
                    viewModel.getCurrentRace()?.sex
                )
              }
            }
          }
          TRAINER_TYPE -> {
            notEmptyState()

            val trainerStats = stats.stats["TRAINER"]
            if (trainerStats != null) {
              binding.run {
                runs.text = trainerStats.runs.toString()
                wins.text = trainerStats.wins.toString()
                rank23.text = trainerStats.ranks23.toString()
                runnerRacebar.numberOfRaces = trainerStats.runs?:0
                runnerRacebar.numberOfWins = trainerStats.wins?:0
                runnerRacebar.numberOfPlaces = trainerStats.ranks23?:0
                runnerRacebar.startAnimationArc()
              }

              context?.let {
                binding.formFigs.text = HorseUtils.getFormattedFormFigs(
                    it.resources,
                    trainerStats.formfigs,
                    viewModel.getCurrentRace()?.sex
                )
              }
            }
          }
          else -> emptyState()
        }
      } ?: emptyState()
    } ?: emptyState() // empty state

    // The specialty label is written whether or not stats exist.
    binding.runnerType.text = specialty
  }

  private fun emptyState() {
    // INVISIBLE keeps the hidden views' space in the layout, so the page does not reflow when data
    // arrives.
    binding.pastRaces.visibility = View.INVISIBLE
    binding.run{
      personTabLayout.visibility = View.INVISIBLE
      singleTab.visibility = View.INVISIBLE
      runsLayout.visibility = View.INVISIBLE
      winsLayout.visibility = View.INVISIBLE
      runnerRacebar.visibility = View.INVISIBLE

      emptyDataText.visibility = View.VISIBLE
    }
  }

  /**
   * The tab views are not restored here; setupTabs decides their visibility.
   */
  private fun notEmptyState() {
    binding.pastRaces.visibility = View.VISIBLE
    binding.run{
      runsLayout.visibility = View.VISIBLE
      winsLayout.visibility = View.VISIBLE
      runnerRacebar.visibility = View.VISIBLE

      emptyDataText.visibility = View.GONE
    }
  }

  /**
   * Loads more only while scrolling down, once the last item is in view. Example: 5 visible
   * children starting at position 15 with 20 items gives 5 + 15 >= 20, so a load starts.
   */
  private fun handlePagination() {
    binding.pastRacesList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy > 0) {
          // The cast relies on the LinearLayoutManager set in onViewCreated.
          val layoutManager = recyclerView.layoutManager as LinearLayoutManager
          val visibleItemCount = layoutManager.childCount
          val totalItemCount = layoutManager.itemCount
          val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

          if (visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
            loadMoreData()
          }
        }
      }
    })
  }

  private fun loadMoreData() {
    if (isLoadingMore) {
      return
    }

    isLoadingMore = true
    // lifecycle is the fragment's lifecycle, so the delayed fetch is cancelled only when the
    // fragment is destroyed, not when its view is.
    lifecycle.coroutineScope.launch {
      delay(300)
      fetchPersonHistory()
    }
  }

  /**
   * Requests history from today for the active role, using -1 when id is null. The last argument
   * is true here, while the first-page requests in initTabLayout pass false.
   */
  private fun fetchPersonHistory() {
    try {
      val today = DateUtils.today() ?: Date()
      store.dispatch(
          MainThunks.Jockey.retrieveJockeyHistory(
              today,
              id?: -1,
              keyIdName,
              runnerType ?: "",
              true
          )
      )
      // The paging indicator shown here is hidden again by the next newState that is not loading.
      binding.loading.visibility = View.VISIBLE
    } catch (e: Exception) {
      Timber.d("JockeyHistory Exception ${e.message}")
    } finally {
      // The flag clears as soon as the dispatch returns or throws, whether or not the history has
      // arrived.
      isLoadingMore = false
    }
  }

  /**
   * Tabs are created only when none exist yet, one for each stats key present. The jockey tab is
   * added before the trainer tab, so with both roles it is tab 0. Each tab also dispatches that
   * role's first history page.
   */
  private fun initTabLayout(state: JockeyState) {
    context?.let { context ->
      if (binding.personTabLayout.tabCount == 0) {
        if (state.jockeyStats != null) {
          if (state.jockeyStats?.stats?.get("JOCKEY") != null) {
            val newTab: TabLayout.Tab = binding.personTabLayout.newTab()
            newTab.text = context.getString(R.string.jockey_driver)
            binding.personTabLayout.addTab(newTab)
            // Each present role overwrites the single-tab label, so it ends up naming the last
            // role added; it is shown only when exactly one tab exists.
            binding.singleTabName.text = context.getString(R.string.jockey_driver)

            val today = DateUtils.today() ?: Date()
            store.dispatch(
                MainThunks.Jockey.retrieveJockeyHistory(
                    today,
                    jockeyId?: -1,
                    JOCKEY_DRIVER_KEY_NAME,
                    JOCKEY_DRIVER_TYPE,
                    false
                )
            )
          }

          if (state.jockeyStats?.stats?.get("TRAINER") != null) {
            val newTab: TabLayout.Tab = binding.personTabLayout.newTab()
            newTab.text = context.getString(R.string.trainer)
            binding.personTabLayout.addTab(newTab)
            binding.singleTabName.text = context.getString(R.string.trainer)

            val today = DateUtils.today() ?: Date()
            store.dispatch(
                MainThunks.Jockey.retrieveJockeyHistory(
                    today,
                    trainerId?: -1,
                    TRAINER_KEY_NAME,
                    TRAINER_TYPE,
                    false
                )
            )
          }

          // Runs after both tabs may have been added, so the tab count it checks is final.
          setupTabs()

          Timber.d("PersonTabs count = ${binding.personTabLayout.tabCount} selectedTab = ${binding.personTabLayout.selectedTabPosition} runnerType = $runnerType")
        }
      }
    }

    // The listener is registered once for the view's lifetime. Stats come from currentState, which
    // is non-null here because newState sets it before calling initTabLayout. The histories come
    // from currentState too.
    if (!isTabListenerAdded) {
      // True only when no tab exists yet as the listener is attached; tabs added before this point
      // were selected without the listener seeing it.
      isFirstTabSelection = binding.personTabLayout.tabCount == 0
      binding.personTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
          // With two tabs, the position picks the stats. With one tab the position is always 0, so
          // runnerType decides instead.
          if (binding.personTabLayout.tabCount != 1) {
            when (tab.position) {
              0 -> {
                loadJockeyData(currentState!!)
              }
              1 -> {
                loadTrainerData(currentState!!)
              }
            }
          } else {
            if (runnerType == JOCKEY_DRIVER_TYPE) {
              loadJockeyData(currentState!!)
            } else {
              loadTrainerData(currentState!!)
            }
          }

          // The first selection stops here, leaving runnerType and the list as they are.
          if (isFirstTabSelection) {
            isFirstTabSelection = false
            return
          }

          // Position 0 means jockey and 1 means trainer, and key and id follow the new role.
          when (tab.position) {
            0 -> {
              runnerType = JOCKEY_DRIVER_TYPE
            }
            1 -> {
              runnerType = TRAINER_TYPE
            }
          }
          setKeyAndIdForRunnerType()

          // Any position other than 0 or 1 returns without touching the list.
          val runners = when (tab.position) {
            0 -> {
              currentState!!.jockeyHistory
            }
            1 -> {
              currentState!!.trainerHistory
            }
            else -> {
              return
            }
          }
          // An empty history leaves the previous list on screen.
          if (runners.items.isNotEmpty()) {
            val items = runners.items.values.filter {
              it.race != null
            }
            // This empty handler is not kept: reloadAdapter rebuilds each item with the replay
            // click handler.
            val newPerfItems = items.map { NewPerfItem(it) {

            } }

            reloadAdapter(newPerfItems)
            isLoadingMore = false
          }
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {}

        override fun onTabReselected(tab: TabLayout.Tab) {}
      })
      isTabListenerAdded = true
    }
  }

  /**
   * One tab hides the TabLayout and shows the single label. Two tabs show the layout and select by
   * runnerType, while any other runnerType keeps the TabLayout's current selection.
   */
  private fun setupTabs() {
    if (binding.personTabLayout.tabCount == 1) {
      binding.personTabLayout.visibility = View.INVISIBLE
      binding.singleTab.visibility = View.VISIBLE
    } else {
      binding.personTabLayout.visibility = View.VISIBLE
      binding.singleTab.visibility = View.INVISIBLE

      when (runnerType) {
        JOCKEY_DRIVER_TYPE -> {
          binding.personTabLayout.getTabAt(0)?.select()
        }
        TRAINER_TYPE -> {
          binding.personTabLayout.getTabAt(1)?.select()
        }
      }
    }
  }

  /**
   * Skips every state in which isLoading or statsIsLoading is set. The order matters: currentState
   * is stored before the tab listener can read it, and initHeader may rewrite runnerType before
   * the history is chosen.
   */
  override fun newState(state: JockeyState) {
    if (!state.isLoading && !state.statsIsLoading) {
      currentState = state
      initHeader(state)
      initTabLayout(state)

      // An unknown runnerType returns here, so the loader view and the paging indicator are left
      // as they were.
      val runners = when (runnerType) {
        JOCKEY_DRIVER_TYPE -> {
          state.jockeyHistory
        }
        TRAINER_TYPE -> {
          state.trainerHistory
        }
        else -> {
          return
        }
      }

      if (runners.items.isNotEmpty()) {
        val items = runners.items.values.filter {
          it.race != null
        }
        val newPerfItems = items.map { NewPerfItem(it) {

        } }

        reloadAdapter(newPerfItems)
        isLoadingMore = false
      }

      // A history still loading shows the loader. An empty one shows the empty view and hides the
      // list, and anything else shows the list.
      if (runners.isLoading) {
        binding.loaderView.state = EmptyView.State.LOADING
      } else if (runners.items.isEmpty()) {
        binding.loaderView.state = EmptyView.State.EMPTY
        binding.pastRacesList.visibility = View.GONE
      }
      else {
        binding.loaderView.state = EmptyView.State.HIDE
        binding.pastRacesList.visibility = View.VISIBLE
      }

      // Hides the paging indicator shown by fetchPersonHistory.
      binding.loading.visibility = View.GONE
    }
  }

  /**
   * Nothing changes when the JOCKEY entry is missing. Unlike initHeader, the form figures are left
   * untouched when there is no current race.
   */
  private fun loadJockeyData(state: JockeyState) {
    state.jockeyStats?.stats?.get("JOCKEY")?.let { jockeyStats ->
      binding.run {
        runs.text = jockeyStats.runs.toString()
        wins.text = jockeyStats.wins.toString()
        rank23.text = jockeyStats.ranks23.toString()
        runnerRacebar.numberOfRaces = jockeyStats.runs?:0
        runnerRacebar.numberOfWins = jockeyStats.wins?:0
        runnerRacebar.numberOfPlaces = jockeyStats.ranks23?:0
        runnerRacebar.startAnimationArc()
      }
      context?.let {
        val currentRace = viewModel.getCurrentRace()
        if (currentRace != null) {
          binding.formFigs.text = HorseUtils.getFormattedFormFigs(
              it.resources,
              jockeyStats.formfigs,
              currentRace.sex
          )
        }
      }
    }
  }

  /**
   * Mirrors loadJockeyData for the TRAINER entry.
   */
  private fun loadTrainerData(state: JockeyState) {
    state.jockeyStats?.stats?.get("TRAINER")?.let { trainerStats ->
      binding.run {
        runs.text = trainerStats.runs.toString()
        wins.text = trainerStats.wins.toString()
        rank23.text = trainerStats.ranks23.toString()
        runnerRacebar.numberOfRaces = trainerStats.runs?:0
        runnerRacebar.numberOfWins = trainerStats.wins?:0
        runnerRacebar.numberOfPlaces = trainerStats.ranks23?:0
        runnerRacebar.startAnimationArc()
      }
      context?.let {
        val currentRace = viewModel.getCurrentRace()
        if (currentRace != null) {
          binding.formFigs.text = HorseUtils.getFormattedFormFigs(
              it.resources,
              trainerStats.formfigs,
              currentRace.sex
          )
        }
      }
    }
  }

  /**
   * Marks each item for replay when its race has an entry in the store's replays, then replaces
   * the adapter contents with copies that carry the replay click handler.
   */
  private fun reloadAdapter(items: List<NewPerfItem>) {
    val racesReplays = store.state.mainState.racesReplays
    for (item in items) {
      // For example, raceId 12 with a replay keyed 12 gives true; a null raceId always gives
      // false.
      item.replayVisibility = item.runner.raceId != null && racesReplays.items.containsKey(item.runner.raceId)
    }
    groupAdapter.clear()
    groupAdapter.addAll(items
        .map { item ->
          NewPerfItem(item.runner, item.replayVisibility) { runner: Runner ->
            val raceReplay: RaceVideoReplay? = runner.raceId?.let {
              // The replay is looked up again at click time from the current store state, not from
              // the state used to set visibility.
              store.state.mainState.racesReplays.items[it]
            }

            // The credentials asset is read and parsed with Gson on every click. An IOException is
            // logged and yields null credentials.
            val credentials: Credentials? = context?.let {
              try {
                val jsonString = it.assets.open("credentials.json")
                    .bufferedReader()
                    .use { it.readText() }
                Gson().fromJson<Credentials>(
                    jsonString,
                    object : TypeToken<Credentials>() {}.type
                )
              } catch (e: IOException) {
                Timber.e(e.localizedMessage)
                null
              }
            }
            AmplitudeTracker.track(AmplitudeEvents.Click.replay)
            // The replay URL is fetched inside a coroutine on the fragment's lifecycle scope, and
            // the video starts once it returns.
            lifecycle.coroutineScope.launch {
              val replayURL = ReplayService.getReplayURL(
                  raceReplay,
                  credentials
              )
              // requireContext throws if the fragment has detached by the time the URL returns.
              // Missing colours and name become empty strings and a missing saddle becomes -1, and
              // the ranking call gets true only for race status AD.
              val bannerData = HorseBannerData(
                  runner.getComputedColours(requireContext()) ?: "",
                  runner.saddle ?: -1,
                  runner.horseName ?: "",
                  runner.getRankedAttributed(
                          requireContext(),
                          runner,
                          runner.race?.raceStatus == RaceLiveStatus.AD
                      )
              )

              // The video activity receives the URL, a banner flag and the banner data as extras
              // under these keys.
              val intent = Intent(activity, VideoActivity::class.java).apply {
                putExtra("url_video", replayURL)
                putExtra("banner_visibility", true)
                putExtra("banner_data", bannerData)
              }
              startActivity(intent)
            }
          }
        }
    )
  }

  interface ViewContract {
    fun navigateTo(destination: NavDirections)
  }

  companion object {

    /**
     * Packs every argument into the bundle that onCreate reads.
     */
    fun newInstance(jockeyId: Int, trainerId: Int, raceId: Int, specialty: String, runnerType: String, isFromSearch: Boolean) = PersonPageFragment().apply {
      arguments = Bundle().apply {
        putInt(ARGS_JOCKEY_ID, jockeyId)
        putInt(ARGS_TRAINER_ID, trainerId)
        putInt(ARGS_RACE_ID, raceId)
        putString(ARGS_SPECIALTY, specialty)
        putString(ARGS_RUNNER_TYPE, runnerType)
        putBoolean(ARGS_FROM_SEARCH, isFromSearch)
      }
    }

    const val ARGS_JOCKEY_ID = "ARGS_JOCKEY_ID"
    const val ARGS_TRAINER_ID = "ARGS_TRAINER_ID"
    const val ARGS_RACE_ID = "ARGS_RACE_ID"
    const val ARGS_SPECIALTY = "ARGS_SPECIALTY"
    const val ARGS_RUNNER_TYPE = "ARGS_RUNNER_TYPE"
    const val ARGS_FROM_SEARCH = "ARGS_FROM_SEARCH"

    const val JOCKEY_DRIVER_ANALYTICS_NAME = "Jockey/Driver page"
    const val TRAINER_ANALYTICS_NAME = "Trainer page"
    /**
     * Key names sent with history requests to say which role the id belongs to.
     */
    const val JOCKEY_DRIVER_KEY_NAME = "jockeyId"
    const val TRAINER_KEY_NAME = "trainerId"
    const val JOCKEY_DRIVER_TYPE = "JOCKEY_DRIVER_TYPE"
    const val TRAINER_TYPE = "TRAINER_TYPE"
    /**
     * setKeyAndIdForRunnerType has no branch for this value, so an owner runnerType ends in the
     * empty state.
     */
    const val OWNER_TYPE = "OWNER_TYPE"
  }
}
