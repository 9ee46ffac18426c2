/*
 * Turns the redux store's state into LiveData for a horse's past-performance screen: the toolbar
 * title, the filtered list of earlier runs, the tab labels, and the connection, favorite and note
 * flags. onStart subscribes to the store and onStop unsubscribes, so newState runs only while the
 * observed lifecycle is started. Each state change rebuilds the horse's earlier, non-canceled runs
 * and passes them through applyOnlineFilters, which may narrow them using FilterManager's race
 * history. It then passes them to updateFilteredPerfs, which stores them and calls
 * applyInAppFilters to build the labels and the visible items. subscribeToFilterChanges registers
 * a listener that reruns the same pipeline from store.state, and onCleared removes it.
 */
package com.ixvanex.live.features.perf.domain

import android.app.Application
import android.text.Spannable
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import com.ixvanex.live.PTLiveApplication
import com.ixvanex.live.R
import com.ixvanex.live.extensions.SpannableElement
import com.ixvanex.live.extensions.SpannableSBuilder
import com.ixvanex.live.extensions.StringType
import com.ixvanex.live.features.filter.FilterManager
import com.ixvanex.live.features.perf.view.NewPerfItem
import com.ixvanex.live.models.Horse
import com.ixvanex.live.models.Runner
import com.ixvanex.live.models.user.FavoriteHorse
import com.ixvanex.live.models.user.PTUser
import com.ixvanex.live.redux.states.AppState
import com.ixvanex.live.redux.thunks.MainThunks
import com.ixvanex.live.repositories.races.RaceRepository
import com.ixvanex.live.repositories.runners.RunnerRepository
import com.ixvanex.live.services.FilterType
import com.ixvanex.live.store
import com.ixvanex.live.utils.DateUtils
import com.ixvanex.live.utils.StringUtils
import com.rekotlin.core.StoreSubscriber
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PerfViewModel(
    application: Application,
    private val raceRepository: RaceRepository,
    private val runnerRepository: RunnerRepository,
    private val filterManager: FilterManager
) : AndroidViewModel(application), StoreSubscriber<AppState>, LifecycleObserver {

    /**
     * Resolved on every access through getApplication, whose cast fails if the Application is not
     * a PTLiveApplication.
     */
    private val context get() = getApplication<PTLiveApplication>().applicationContext

    /**
     * Holds the coroutine of the latest newState call, so a newer state cancels handling that is
     * still running before starting its own.
     */
    private var stateHandlerJob: Job? = null
    var currentHorse: Horse? = null
    var currentUser: PTUser? = null
    private val _toolbarTitleLiveData = MutableLiveData<Spannable>()
    private val _perfItemListLiveData = MutableLiveData<List<NewPerfItem>>()
    private val _inAppFilterTextsLiveData = MutableLiveData<Triple<String, String, String>>()
    var inAppFilter = PerfInAppFilter.RUNS
    /**
     * Runs left after the date, cancellation and online filters, newest first; applyInAppFilters
     * only narrows this list further by ranking.
     */
    private var filteredPerfs = listOf<Runner>()
    private val _isDataLoadingLiveData = MutableLiveData<Boolean>()
    private val _horseLiveData = MutableLiveData<Horse>()
    private val _isConnectedLiveData = MutableLiveData<Boolean>()
    private val _favoriteLiveData = MutableLiveData<FavoriteHorse?>()
    private val _hasNoteLiveData = MutableLiveData<Boolean>()
    /**
     * Kept so that the same function instance can later be passed to removeFilterListener in
     * unsubscribeToFilterChanges.
     */
    var activeFiltersListener: ((FilterType, isActive: Boolean, Int) -> Unit)? = null
    val toolbarTitle get() = _toolbarTitleLiveData as LiveData<Spannable>
    val perfItems get() = _perfItemListLiveData as LiveData<List<NewPerfItem>>
    val inAppFilterTexts get() = _inAppFilterTextsLiveData as LiveData<Triple<String, String, String>>
    val isDataLoading get() = _isDataLoadingLiveData as LiveData<Boolean>
    val horse get() = _horseLiveData as LiveData<Horse>
    val isConnected get() = _isConnectedLiveData as LiveData<Boolean>
    val favoriteHorse get() = _favoriteLiveData as LiveData<FavoriteHorse?>
    /**
     * Gives the getter the JVM name hasNote() instead of getHasNote().
     */
    @get:JvmName("hasNote")
    val hasNote get() = _hasNoteLiveData as LiveData<Boolean>
    val currentRace get() = raceRepository.currentRace
    val currentMeeting get() = raceRepository.currentMeeting
    /**
     * Calls requireCurrentRunner on every access, so each use below reads the repository again.
     */
    val currentRunner get() = runnerRepository.requireCurrentRunner()

    override fun newState(state: AppState) {
        stateHandlerJob?.cancel()
        stateHandlerJob = viewModelScope.launch {
            currentUser = state.profileState.user
            _isConnectedLiveData.postValue(currentUser != null)
            // While any of the four slices is loading, only the connection and loading flags and
            // the favorite and note values are posted.
            val isLoading = state.mainState.runners.isLoading || state.mainState.meetings.isLoading || state.mainState.races.isLoading || state.mainState.racesReplays.isLoading
            _isDataLoadingLiveData.postValue(isLoading)
            // With no current race, the current time is used, so every run dated before it
            // qualifies.
            val currentRaceDate = raceRepository.currentRace?.dateTime ?: Date()
            if (!isLoading) {
                currentRunner?.let { runner ->
                    updateToolbarText(runner)
                }
                currentRunner?.let { currentRunner ->
                    currentHorse = state.mainState.horses.items[currentRunner.horseId]
                }
                _horseLiveData.postValue(currentHorse)
                val runners = state.mainState.runners.items.values.filter { it.horseId == currentRunner?.horseId && it.running }
                // Keeps runs whose raceDate string compares strictly below the formatted current
                // race date, which excludes that race itself. A null raceDate becomes an empty
                // string, which is below any non-empty string, so the run is kept. Runs with a
                // null race fail the canceled == false test and are dropped.
                val filteredRunners = runners.filter { (it.raceDate ?: "") < DateUtils.formatDate(currentRaceDate) }
                    .filter { it.race?.canceled == false }.distinct()
                applyOnlineFilters(filteredRunners, currentRunner)
            }
            val user = currentUser
            // Local copies allow smart casts on the vars; if this state was still loading, the
            // horse found by an earlier state is used.
            val currentHorse = currentHorse
            if (user != null && currentHorse != null) {
                _favoriteLiveData.postValue(user.favorites[currentHorse.id])
                _hasNoteLiveData.postValue(user.hasNoteOnHorse(currentHorse.id))
            }
        }
    }

    /**
     * Builds a bold "saddle. name" part, then an icon-font part holding the equipment labels, then
     * the distance in superscript.
     */
    private fun updateToolbarText(runner: Runner) {
        val distance = runner.computeDistance()
        // A distance of zero or less gives an empty text; otherwise the formatted string is shown
        // without its parentheses.
        val distanceText = if (distance > 0)
            context.resources.getString(R.string.runner_start_distance, distance)?.replace("(", "")
                ?.replace(")", "") else ""
        // Starts as an empty icon-font element. A shoeing label replaces it with a turf-symbol
        // element, and the blinker and supplemented labels are appended to whichever element is
        // current. For example, shoeing "A" plus blinker "B" gives " A B" in the turf-symbol font.
        var hasSaddleElement =
            SpannableElement(text = "", font = R.font.icons_ixvanex, size = 14)
        runner.shoeingLabel?.let { text ->
            hasSaddleElement = SpannableElement(text = " $text", font = R.font.turfsymbolsot)
        }
        runner.blinkerLabel?.let { text ->
            hasSaddleElement.text += " $text"
        }
        runner.supplementedLabel?.let { text ->
            hasSaddleElement.text += " $text"
        }
        val spannable = SpannableSBuilder(
            context,
            defaultColor = R.color.ptWhite
        ).bold("${runner.saddle}. ${runner.horseName}")
            .fonted(hasSaddleElement)
            .normal(SpannableElement(" $distanceText", type = StringType.SUPERSCRIPT))
            .build()
        _toolbarTitleLiveData.postValue(spannable)
    }

    /**
     * Changing the tab recomputes only from the stored runs, without touching the store.
     */
    fun updateInAppFilter(newInAppFilter: PerfInAppFilter) {
        inAppFilter = newInAppFilter
        applyInAppFilters()
    }

    fun updateFilteredPerfs(perfs: List<Runner>) {
        filteredPerfs = perfs
        applyInAppFilters()
    }

    private fun applyInAppFilters() {
        val runs = filteredPerfs.size
        // Places and winners are counted over every stored run, whatever tab is selected, so the
        // labels stay the same when the tab changes. A filter without a range counts nothing.
        val places = filteredPerfs.count { run -> PerfInAppFilter.PLACES.rankingRange?.let { run.ranking in it } ?: false }
        val winners = filteredPerfs.count { run -> PerfInAppFilter.WINNERS.rankingRange?.let { run.ranking in it } ?: false }
        // A filter with no ranking range keeps every run.
        val filteredByRange = filteredPerfs.filter {
            inAppFilter.rankingRange?.let { rankingRange ->
                it.ranking in rankingRange
            } ?: true
        }

        val runLabel = StringUtils.getQuantityString(
            context.resources,
            R.string.perf_fragment_tab_runs_zero,
            R.plurals.perf_fragment_tab_runs,
            runs,
            runs
        )

        val placesLabel = StringUtils.getQuantityString(
            context.resources,
            R.string.perf_fragment_tab_places_zero,
            R.plurals.perf_fragment_tab_places,
            places,
            places
        )

        val winnersLabel = StringUtils.getQuantityString(
            context.resources,
            R.string.perf_fragment_tab_winners_zero,
            R.plurals.perf_fragment_tab_winners,
            winners,
            winners
        )
        // Order: runs, winners, places
        _inAppFilterTextsLiveData.postValue(
            Triple(
                runLabel,
                winnersLabel,
                placesLabel
            )
        )

        // Runs without a race are left out of the list here but are still included in the counts
        // above.
        _perfItemListLiveData.postValue(filteredByRange.filter {
            it.race != null
        }.map { perf ->
            NewPerfItem(
                runner = perf,
                onReplayClickListener = {},
            )
        })
    }

    /**
     * Falls back to every run, newest first, when there is no current runner, its race is null,
     * filters are disabled or the history is null. Otherwise it keeps only runs whose id matches a
     * history entry's runnerId; entries with no matching run are skipped, and duplicates are
     * removed before sorting.
     */
    private suspend fun applyOnlineFilters(filteredRunners: List<Runner>, currentRunner: Runner?) {
        if (currentRunner == null) {
            updateFilteredPerfs(filteredRunners.sortedByDescending { it.dateOfRace })
            return
        }
        val race = currentRunner.race
        val filteredPerfs = filterManager.getFilteredRunnerRaceHistory(currentRunner)
        if (race == null || !race.areFiltersEnabled || filteredPerfs == null) {
            updateFilteredPerfs(filteredRunners.sortedByDescending { it.dateOfRace })
        } else {
            val perfsRanked = filteredPerfs.mapNotNull { runnerHistory ->
                filteredRunners.find { runner -> runner.id == runnerHistory.runnerId }
            }
            updateFilteredPerfs(perfsRanked.distinct().sortedByDescending { it.dateOfRace })
        }
    }

    fun isHorseFavorite(horseId: Int): Boolean {
        // Returns false when no user is signed in.
        return currentUser?.favorites?.containsKey(horseId) ?: false
    }

    fun isLoading(): Boolean {
        // A loading flag that has not been posted yet counts as loading.
        return isDataLoading.value ?: true
    }

    fun subscribeToFilterChanges() {
        // Ignores the filter type and count and recomputes from store.state. Unlike newState, it
        // does not check racesReplays, takes the race date from the store's copy of the current
        // race, and leaves the toolbar, favorite and note values untouched.
        activeFiltersListener = { _, isActive, _ ->
            viewModelScope.launch {
                val state = store.state
                val runners = state.mainState.runners.items.values.filter { it.horseId == currentRunner?.horseId && it.running }
                val isLoading =
                    state.mainState.runners.isLoading || state.mainState.meetings.isLoading || state.mainState.races.isLoading
                _isDataLoadingLiveData.postValue(isLoading)
                val race = currentRace?.let {
                    state.mainState.races.items[it.id]
                }
                val raceDate = race?.dateTime ?: Date()
                if (!isLoading) {
                    currentHorse = state.mainState.horses.items[currentRunner?.horseId]
                    _horseLiveData.postValue(currentHorse)
                    val filteredRunners = runners.filter { (it.raceDate ?: "") < DateUtils.formatDate(raceDate) }
                        .filter { it.race?.canceled == false }.distinct()
                    applyOnlineFilters(filteredRunners, currentRunner)
                }
            }
        }
        activeFiltersListener?.let { filterManager.addFilterListener(it) }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        // Selecting the whole state makes newState run on every store change. The fetches below
        // load the runs and information for the current runner's horse.
        store.subscribe(this) { state -> state.select { it } }
        currentRunner?.horseId?.let {
            store.dispatch(MainThunks.Runners.retrieveHorsePerfs(it))
            store.dispatch(MainThunks.Horses.getHorseInformation(it))
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        // Only the store subscription ends here; the filter listener stays registered until
        // onCleared.
        store.unsubscribe(this)
    }

    private fun unsubscribeToFilterChanges() {
        activeFiltersListener?.let { filterManager.removeFilterListener(it) }
        activeFiltersListener = null
    }

    override fun onCleared() {
        super.onCleared()
        // Removing the listener stops filterManager from calling back into a cleared ViewModel and
        // launching work in its cancelled scope.
        unsubscribeToFilterChanges()
    }
}
