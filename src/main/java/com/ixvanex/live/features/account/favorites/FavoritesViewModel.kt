/*
 * Turns the store's app state into favorites lists: today's favorites on one LiveData, and a pair
 * of all favorites and tomorrow's favorites on another. Each store update starts a coroutine that
 * rebuilds every list, sorts the pair by the current sort, caches three versions of it (all, galop
 * only, trot only) and posts the one chosen by the active filter. Filter and sort changes reuse
 * those cached pairs instead of rereading the state. The store subscription exists only between
 * the observed lifecycle's start and stop, so the view model must be added as a lifecycle
 * observer.
 */
package com.ixvanex.live.features.account.favorites

import androidx.lifecycle.Lifecycle.Event.ON_START
import androidx.lifecycle.Lifecycle.Event.ON_STOP
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ixvanex.live.features.account.favorites.FavoriteFilter.FAVORITE_FILTER_ALL
import com.ixvanex.live.features.account.favorites.FavoriteFilter.FAVORITE_FILTER_GALOP
import com.ixvanex.live.features.account.favorites.FavoriteFilter.FAVORITE_FILTER_TROT
import com.ixvanex.live.features.account.note.FBSortingEnum
import com.ixvanex.live.models.Meeting
import com.ixvanex.live.models.Race
import com.ixvanex.live.models.RaceCard
import com.ixvanex.live.models.account.FavoriteModel
import com.ixvanex.live.redux.states.AppState
import com.ixvanex.live.repositories.races.RaceRepository
import com.ixvanex.live.store
import com.ixvanex.live.utils.format
import com.ixvanex.live.utils.tomorrow
import com.rekotlin.core.StoreSubscriber

import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FavoritesViewModel(private val raceRepository: RaceRepository) : ViewModel(), LifecycleObserver,
    StoreSubscriber<AppState> {

    /**
     * Holds the coroutine for the latest state. Each new state cancels it, so a slower run for an
     * older state cannot overwrite newer results.
     */
    private var stateHandlerJob: Job? = null
    internal val _todayFavoritesLiveData = MutableLiveData<List<FavoriteModel>>()
    val todayFavoritesLiveData: LiveData<List<FavoriteModel>> = _todayFavoritesLiveData

    private val _tomorrowAndAllFavoritesLiveData = MutableLiveData<Pair<List<FavoriteModel>, List<FavoriteModel>>>()
    val tomorrowAndAllFavoritesLiveData: LiveData<Pair<List<FavoriteModel>, List<FavoriteModel>>> = _tomorrowAndAllFavoritesLiveData

    /**
     * Cached sorted pairs, each holding all favorites first and tomorrow's favorites second. They
     * stay null until a state from a connected user has been processed.
     */
    internal var allFavorites: Pair<List<FavoriteModel>, List<FavoriteModel>>? = null
    internal var galopFavorites: Pair<List<FavoriteModel>, List<FavoriteModel>>? = null
    internal var trotFavorites: Pair<List<FavoriteModel>, List<FavoriteModel>>? = null

    /**
     * Assigning this posts the matching cached pair at once, so the setter alone refreshes the
     * observers.
     */
    private var favFilter = FAVORITE_FILTER_ALL
        set(value) {
            field = value
            postFavorites()
        }

    var currentSort: FBSortingEnum = FBSortingEnum.ALPHABETICAL
        private set

    override fun newState(state: AppState) {

        stateHandlerJob?.cancel()
        stateHandlerJob = viewModelScope.launch  {
            // A disconnected state posts nothing, so both LiveData keep whatever they last held.
            if (!state.isUserConnected) {
                return@launch
            }

            // Today's list is posted before the all and tomorrow lists are built.
            val currentDayFavorites: List<FavoriteModel> = extractTodaysFavorites(state)
            withContext(Dispatchers.Main) {
                _todayFavoritesLiveData.postValue(currentDayFavorites)
            }

            val allFavorites: List<FavoriteModel> = extractAllFavorites(state)
            val allTomorrowsFavorites = extractTomorrowsFavorites(state)
            // The pair order is (all, tomorrow). The galop and trot pairs below are filtered from
            // this already sorted pair, so they share its order.
            val allFavsSorted = Pair(allFavorites, allTomorrowsFavorites).sortedBy(currentSort)
            this@FavoritesViewModel.allFavorites = allFavsSorted
            val galopFilteredFavorites = filterFavorites(allFavsSorted.first, allFavsSorted.second, FAVORITE_FILTER_GALOP)
            this@FavoritesViewModel.galopFavorites = galopFilteredFavorites
            val trotFilteredFavorites = filterFavorites(allFavsSorted.first, allFavsSorted.second, FAVORITE_FILTER_TROT)
            this@FavoritesViewModel.trotFavorites = trotFilteredFavorites

            postFavorites()
        }
    }

    @OnLifecycleEvent(ON_START)
    private fun onStart() {
        // Selecting the whole state means every store change reaches newState.
        store.subscribe(this) { state -> state.select { it } }
    }

    @OnLifecycleEvent(ON_STOP)
    private fun onStop() {
        store.unsubscribe(this)
    }

    /**
     * Fetch current date favorites among RaceCards in the state.
     */
    internal suspend fun extractTodaysFavorites(state: AppState): List<FavoriteModel> {
        return extractFavoritesAtDate(state, Date())
    }

    internal suspend fun extractTomorrowsFavorites(state: AppState): List<FavoriteModel> {
        return extractFavoritesAtDate(state, Date().tomorrow)
    }

    private suspend fun extractFavoritesAtDate(state: AppState, date: Date): List<FavoriteModel> {
        return withContext(Dispatchers.Default) {
            if (!state.isUserConnected) {
                return@withContext emptyList<FavoriteModel>()
            }

            // A race card belongs to the day only when its date string equals date.format()
            // exactly.
            val currentDateString = date.format()
            val raceCardsMap = state.mainState.raceCards.items
            val currentRaceCardsMap = raceCardsMap.filterValues { it.date == currentDateString }

            // This builds fresh FavoriteModel objects, so setting race and meeting below does not
            // change the cached pairs.
            val allFavs: List<FavoriteModel> = extractAllFavorites(state)

            val currentFavs = allFavs.filter { favHorse ->
                currentRaceCardsMap.values.any { it.horses.contains(favHorse.favHorse.horseId) }
            }

            // Populate FavoriteModel with matching Race and Meeting
            currentFavs.map { favHorse ->
                val raceCardWithFav = firstRaceCardContainingHorseWithId(currentRaceCardsMap, favHorse.favHorse.horseId)
                // When several cards on the same day hold the horse, only the first in map
                // iteration order supplies the race.
                raceCardWithFav?.let {
                    favHorse.race = state.mainState.findRaceWithId(it.raceId)
                    favHorse.meeting = state.mainState.findMeetingWithId(favHorse.race?.meetingId ?: 0)
                }
                favHorse
            }.filter {
                // Drops favorites without a meeting. It keeps only races that are premium, not
                // canceled and that list at least one allowed operator. A null race fails the
                // premium check.
                it.meeting != null && it.race?.premium == true && (it.race?.canceled == false) && (!it.race?.allowedOperators.isNullOrEmpty())
            }
        }
    }

    /**
     * Extract all favorite horses of the current user, sorted by name.
     */
    internal suspend fun extractAllFavorites(state: AppState): List<FavoriteModel> {
        return withContext(Dispatchers.Default) {
            if (!state.isUserConnected) {
                return@withContext emptyList<FavoriteModel>()
            }

            // The !! assumes a connected state always has a user, and a connected state with a
            // null user throws here. Today's list keeps this name order, while the all and
            // tomorrow lists are re-sorted by currentSort in newState.
            state.profileState.user!!.favorites.values.sortedBy {
                it.horseName
            }.map {
                FavoriteModel(it)
            }
        }
    }

    internal suspend fun filterFavorites(allFavorites: List<FavoriteModel>, allTomorrowsFavorites: List<FavoriteModel>, filter: FavoriteFilter): Pair<List<FavoriteModel>, List<FavoriteModel>> {
        return withContext(Dispatchers.Default) {
            Pair(
                allFavorites.filter {
                    // This is exact string equality with disciplineName, and newState calls it
                    // only with GALOP and TROT.
                    it.favHorse.discipline == filter.disciplineName
                },
                allTomorrowsFavorites.filter {
                    it.favHorse.discipline == filter.disciplineName
                })
        }
    }

    internal fun postFavorites() {

        when (favFilter) {
            // Nothing is posted while the chosen pair is still null.
            FAVORITE_FILTER_ALL -> allFavorites?.let {
                it.let {
                    _tomorrowAndAllFavoritesLiveData.postValue(it)
                }
            }
            FAVORITE_FILTER_GALOP -> galopFavorites?.let {
                it.let {
                    _tomorrowAndAllFavoritesLiveData.postValue(it)
                }
            }
            FAVORITE_FILTER_TROT -> trotFavorites?.let {
                it.let {
                    _tomorrowAndAllFavoritesLiveData.postValue(it)
                }
            }
            else -> {}
        }
    }

    internal suspend fun firstRaceCardContainingHorseWithId(raceCards: Map<Int, RaceCard>, horseId: Int): RaceCard? {
        return withContext(Dispatchers.Default) {
            val raceCard: RaceCard? = raceCards.values.firstOrNull { it.horses.contains(horseId) }
            raceCard
        }
    }

    /**
     * This reads the store directly instead of the cached lists, so it reflects the latest notes.
     */
    fun hasNoteOnHorse(horseId: Int): Boolean = (store.state.currentUser?.notes?.containsKey(horseId) ?: false)

    fun saveCurrentMeetingAndRace(meeting: Meeting, race: Race) {
        this.raceRepository.currentMeeting = meeting
        this.raceRepository.currentRace = race
    }

    fun updateFilter(filter: FavoriteFilter) {
        // Skipping an unchanged filter avoids posting the same pair again.
        if (favFilter != filter) {
            favFilter = filter
        }
    }

    fun updateSort(sort: FBSortingEnum) {
        if (currentSort != sort) {
            this.currentSort = sort
            // If no state has been processed yet, the pairs stay null and the new sort is applied
            // on the next rebuild.
            this.allFavorites = allFavorites?.let { it.sortedBy(sort) }
            this.galopFavorites = galopFavorites?.let { it.sortedBy(sort) }
            this.trotFavorites = trotFavorites?.let { it.sortedBy(sort) }
            postFavorites()
        }
    }
}

/**
 * Returns a sorted copy and leaves the input list unchanged.
 */
private fun sortFavorites(fbse: FBSortingEnum, list: List<FavoriteModel>): List<FavoriteModel> {
    var sorted = list

    when (fbse) {
        FBSortingEnum.ALPHABETICAL -> {
            sorted = list.sortedWith(byHorseName )
        }
        FBSortingEnum.CHRONOLOGICAL -> {
            val result = ArrayList<FavoriteModel>()
            // Group by date, then order each day's horses by name
            val chronologicallySorted = list.sortedWith(byFavoriteDate).groupBy{ it.favHorse.favoriteDate }
            for (group in chronologicallySorted) {
                result.addAll(group.value.sortedWith(byHorseName))
            }
            sorted = result
        }
        FBSortingEnum.ANTICHRONOLOGICAL -> {
            val result = ArrayList<FavoriteModel>()
            // Days run newest first, but horses within a day stay in ascending name order.
            val chronologicallySorted = list.sortedWith(byFavoriteDateDescending).groupBy{it.favHorse.favoriteDate}
            for (group in chronologicallySorted) {
                result.addAll(group.value.sortedWith(byHorseName))
            }
            sorted = result
        }
        FBSortingEnum.ANTIALPHABETICAL -> {
            sorted = list.sortedWith(byHorseNameDescending)
        }
        else -> {}
    }
    return sorted
}

/**
 * Sorts both halves of the pair independently with the same sort.
 */
private fun Pair<List<FavoriteModel>, List<FavoriteModel>>.sortedBy(sort: FBSortingEnum): Pair<List<FavoriteModel>, List<FavoriteModel>> {
    return Pair(sortFavorites(sort, first), sortFavorites(sort, second))
}

private val byHorseName = compareBy<FavoriteModel> { it.favHorse.horseName }

private val byFavoriteDate = compareBy<FavoriteModel> { it.favHorse.favoriteDate }

private val byFavoriteDateDescending = compareByDescending<FavoriteModel> { it.favHorse.favoriteDate }

private val byHorseNameDescending = compareByDescending<FavoriteModel> { it.favHorse.horseName }
