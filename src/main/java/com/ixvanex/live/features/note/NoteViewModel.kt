/*
 * Shows and edits the user's note for one horse by listening to the whole app store state and
 * turning it into a stream of (note, favorite flag) pairs for the screen. Each new state is
 * handled in a coroutine that first cancels the previous one, resolves the horse for horseId and
 * hands the user's stored note to postNote. postNote either builds an unsaved draft from the horse
 * when no note exists, or posts the stored note once per lastUpdateTime. Saving, resetting and
 * deleting then work from oldNote, the last stored note posted, or from the draft. horseId must be
 * set and the store subscription started through ON_START before any note appears.
 */
package com.ixvanex.live.features.note

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvanex.live.store
import com.ixvanex.live.models.IHorse
import com.ixvanex.live.models.user.UserNote
import com.ixvanex.live.redux.states.AppState
import com.ixvanex.live.redux.thunks.ProfileThunks
import com.ixvanex.live.utils.DateUtils
import com.rekotlin.core.StoreSubscriber
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class NoteViewModel : ViewModel(), LifecycleObserver, StoreSubscriber<AppState> {

    /**
     * Each emission pairs the note to show with the current isFavorite value.
     */
    private val _noteLiveData = MutableLiveData<Pair<UserNote, Boolean>>()
    val noteLiveData: LiveData<Pair<UserNote, Boolean>> = _noteLiveData

    var isFavorite = false
    var horse: IHorse? = null
    var horseId : Int? = null
    /**
     * Last stored note posted to the screen; its lastUpdateTime filters out repeat posts, and its
     * presence decides whether saveNote updates or creates.
     */
    private var oldNote: UserNote? = null
    /**
     * Draft note built from the horse while no stored note exists; cleared after a save.
     */
    private var tempNote: UserNote? = null

    private var stateHandlerJob : Job? = null
    override fun newState(state: AppState) {
        // Cancelling first means only the most recent state is processed when states arrive
        // quickly.
        stateHandlerJob?.cancel()
        stateHandlerJob = viewModelScope.launch {
            val user = state.profileState.user
            if(user == null && horseId == null) return@launch

            horseId?.let { id ->
                horse = state.profileState.findFavoriteWithId(id)?:state.mainState.findHorseWithId(id)
                postNote(user?.notes?.get(id))
            }
        }
    }

    private fun postNote(note : UserNote?){
            when {
                // The draft is built only once: while a draft exists and no stored note arrives,
                // nothing is posted again.
                note == null && tempNote == null -> {
                    horse?.also{
                        tempNote =
                            UserNote(
                                horseId ?:-1
                                , horseName = it.horseName
                                , horseDiscipline = it.horseDiscipline)
                        _noteLiveData.postValue(Pair(tempNote!!, isFavorite))
                    }
                }
                note != null -> {
                    when {
                        // A state with the same lastUpdateTime as the note already shown causes no
                        // new emission.
                        note.lastUpdateTime == oldNote?.lastUpdateTime -> { }
                        else -> {
                            oldNote = note
                            _noteLiveData.postValue(Pair(note, isFavorite))
                        }
                    }
                }
            }
    }

    /****** Store subscription ****/
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        // The selector passes the entire AppState, so newState runs for every state the store
        // delivers.
        store.subscribe(this) {
            it.select { appState -> appState }
        }
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        // Pairs with onStart, so no store states are handled while the observed lifecycle is
        // stopped.
        store.unsubscribe(this)
    }

    /***** Note management ******/
    fun noteHasChanged(newContent: String): Boolean = oldNote?.note != newContent

    fun saveNote(content: String) {
        // Splits the formatted stamp at the slash into a date part and a time part such as
        // 14:07:09.
        val dateTime = DateUtils.formatDate(Date(), "yyyy-MM-dd/HH:mm:ss").split("/")
        // An existing stored note is updated with only new update fields; otherwise the draft gets
        // both creation and update fields set to now.
        oldNote?.let{
            val note = it.copy(
                lastUpdateDate = dateTime[0],
                lastUpdateTime = dateTime[1],
                note = content
            )
            store.dispatch(ProfileThunks.Note.createOrUpdateNote(note))
            tempNote = null
        }?: tempNote?.let {
            val note = it.copy(
                creationDate = dateTime[0],
                creationTime = dateTime[1],
                lastUpdateDate = dateTime[0],
                lastUpdateTime = dateTime[1],
                note = content
            )
            store.dispatch(ProfileThunks.Note.createOrUpdateNote(note))
            tempNote = null
        }
    }

    fun resetNote() {
        oldNote?. also{
            // Uses setValue, so this must run on the main thread; it brings back the stored text
            // and drops unsaved edits.
            _noteLiveData.value = Pair(it, isFavorite)
        }
    }

    fun deleteNote() {
        // Does nothing when only a draft exists, since nothing has been stored yet.
        oldNote?.let { store.dispatch(ProfileThunks.Note.deleteNote(it.horseId)) }
    }

}
