/*
 * Turns the profile state's notes into sorted lists of (note, isFavorite) pairs and publishes one
 * of them as a Resource through LiveData. start subscribes to the store's profile state, and each
 * newState either posts Loading, asks for missing horse data, or rebuilds the full, Galop and Trot
 * lists. updateSort and updateFilter go through property setters that re-sort or re-post the
 * cached lists without waiting for a new state. stop unsubscribes and cancels pending work.
 */
package com.ixvanex.live.features.account.note

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvanex.live.models.user.PTUser
import com.ixvanex.live.models.user.UserNote
import com.ixvanex.live.others.Resource
import com.ixvanex.live.redux.actions.ProfileActions
import com.ixvanex.live.redux.states.ProfileState
import com.ixvanex.live.repositories.horses.HorseRepository
import com.ixvanex.live.store
import com.rekotlin.core.StoreSubscriber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UserNoteViewModel(
    private val horseRepository: HorseRepository
) : ViewModel(), StoreSubscriber<ProfileState> {

    /**
     * Work for the latest profile state. It is cancelled and replaced on every newState, so an
     * older state's processing cannot post after a newer one.
     */
    private var job: Job? = null

    /**
     * Cached lists that stay null until the first complete state. While they are null, sorting
     * leaves them null and posting sends nothing.
     */
    private var allNotes: List<Pair<UserNote, Boolean>>? = null
    private var galopNotes: List<Pair<UserNote, Boolean>>? = null
    private var trotNotes: List<Pair<UserNote, Boolean>>? = null

    var currentNoteSort = FBSortingEnum.ANTICHRONOLOGICAL
        /**
         * The private setter re-sorts every cached list and then posts the list for the current
         * filter.
         */
        private set(value) {
            field = value
            sortNotes()
            postNotes()
        }

    private val _noteLiveData: MutableLiveData<Resource<List<Pair<UserNote, Boolean>>>> =
        MutableLiveData()
    val noteLiveData: LiveData<Resource<List<Pair<UserNote, Boolean>>>>
        get() = _noteLiveData

    override fun newState(state: ProfileState) {
        job?.cancel()
        job = viewModelScope.launch {
            val user = state.user
            when {
                state.isLoading || user == null -> _noteLiveData.postValue(Resource.Loading())
                // When some notes lack horse data, the fetched horses are dispatched to the store
                // and nothing is posted for this state, so the previous value stays in place.
                checkIfNotesHasMissingData(user.notes.values.filterNotNull()) -> return@launch
                else -> {
                    allNotes = extractUserNotes(user)
                    // The discipline must match exactly, so a note with any other or null
                    // discipline appears only in the full list.
                    galopNotes = allNotes?.filter { it.first.horseDiscipline == "Galop" }
                    trotNotes = allNotes?.filter { it.first.horseDiscipline == "Trot" }
                    sortNotes()
                    postNotes()
                }
            }
        }
    }

    fun start() {
        store.subscribe(this) { state ->
            state.select { appState -> appState.profileState }
        }
    }

    /**
     * Cancels any in-flight state processing so that nothing is posted after the screen stops
     * listening.
     */
    fun stop() {
        store.unsubscribe(this)
        job?.cancel()
        job = null
    }

    private suspend fun extractUserNotes(user: PTUser): List<Pair<UserNote, Boolean>> =
        withContext(Dispatchers.Default) {
            // A note counts as a favorite when its key in notes is also a key in favorites. Null
            // notes are dropped.
            user.notes
                .mapNotNull { entry -> entry.value?.let { Pair(it, user.favorites.keys.contains(entry.key)) } }
                .sortedByDescending { "${it.first.lastUpdateDate} ${it.first.lastUpdateTime}" }
        }

    private suspend fun checkIfNotesHasMissingData(notes: List<UserNote>): Boolean =
        withContext(Dispatchers.IO) {
            val missingDataIds = notes.filter {
                it.horseName.isNullOrBlank() || it.horseDiscipline.isNullOrBlank()
            }
                .map { it.horseId }
            // If every note already has a name and a discipline, no fetch or dispatch happens.
            if (missingDataIds.isEmpty()) return@withContext false

            val horses = horseRepository.fetchHorses(missingDataIds)
            store.dispatch(ProfileActions.Note.UpdateNotesData(horses))
            true
        }

    private fun postNotes() {
        when (noteFilter) {
            NoteFilter.NOTE_FILTER_ALL -> allNotes?.let { _noteLiveData.postValue(Resource.Success(it)) }
            NoteFilter.NOTE_FILTER_GALOP -> galopNotes?.let { _noteLiveData.postValue(Resource.Success(it)) }
            NoteFilter.NOTE_FILTER_TROT -> trotNotes?.let { _noteLiveData.postValue(Resource.Success(it)) }
            else -> Unit
        }
    }

    private fun sortNotes() {
        allNotes = allNotes?.let { sortNotesList(it) }
        galopNotes = galopNotes?.let { sortNotesList(it) }
        trotNotes = trotNotes?.let { sortNotesList(it) }
    }

    private fun sortNotesList(notes: List<Pair<UserNote, Boolean>>) = when (currentNoteSort) {
        FBSortingEnum.ALPHABETICAL ->
            notes.sortedBy { it.first.horseName }
        FBSortingEnum.ANTIALPHABETICAL ->
            notes.sortedByDescending { it.first.horseName }
        // Orders by the date and time text joined with a space, compared as strings rather than as
        // parsed dates.
        FBSortingEnum.CHRONOLOGICAL ->
            notes.sortedBy { it.first.lastUpdateDate + " " + it.first.lastUpdateTime }
        FBSortingEnum.ANTICHRONOLOGICAL ->
            notes.sortedByDescending { it.first.lastUpdateDate + " " + it.first.lastUpdateTime }
        // Favorites and non-favorites are each ordered by horse name, then joined in the order the
        // sort asks for. For example, with A and B as favorites and C not, FAVORITES gives A, B, C
        // and NON_FAVORITES gives C, A, B.
        FBSortingEnum.FAVORITES, FBSortingEnum.NON_FAVORITES -> {
            val favorites = notes
                .filter { it.second }
                .sortedBy { it.first.horseName }
            val nonFavorites = notes
                .filter { !it.second }
                .sortedBy { it.first.horseName }
            if (currentNoteSort == FBSortingEnum.FAVORITES) {
                favorites + nonFavorites
            } else {
                nonFavorites + favorites
            }
        }
    }

    /**
     * The setter only re-posts, because the lists are already sorted. Switching the filter just
     * picks a different cached list.
     */
    private var noteFilter = NoteFilter.NOTE_FILTER_ALL
        set(value) {
            field = value
            postNotes()
        }

    fun updateFilter(filter: NoteFilter) {
        // Assigning only on change avoids a redundant post when the same filter is picked again.
        if (noteFilter != filter) {
            noteFilter = filter
        }
    }

    fun updateSort(sort: FBSortingEnum) {
        if (currentNoteSort != sort) {
            currentNoteSort = sort
        }
    }
}
