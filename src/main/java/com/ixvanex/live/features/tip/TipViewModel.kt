/*
 * Turns the store's main state into LiveData for a tip screen: a loading, empty or hidden state,
 * the list of tip rows, a bolded author line and the tip text. While its lifecycle owner is
 * started it subscribes to the store and requests the tip. Each new state cancels the previous job
 * and launches one that fills all four outputs for the tip keyed by raceId. raceId must be set
 * before start for the fetch to be dispatched.
 */
package com.ixvanex.live.features.tip

import android.content.res.Resources
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvanex.live.R
import com.ixvanex.live.redux.states.AppState
import com.ixvanex.live.redux.states.MainState
import com.ixvanex.live.redux.thunks.MainThunks
import com.ixvanex.live.store
import com.ixvanex.live.utils.TipUtils
import com.ixvanex.live.views.EmptyView
import com.rekotlin.core.StoreSubscriber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TipViewModel(private val resources: Resources) : ViewModel(), StoreSubscriber<MainState>, LifecycleObserver {

    /**
     * Key into the tips and races maps; when no tip exists for it, the screen shows EMPTY and no
     * rows.
     */
    var raceId: Int? = null

    /**
     * Job for the latest state, kept so the next newState can cancel it and drop work for a
     * superseded state at its next suspension point.
     */
    private var skippableJob: Job? = null

    private val _itemsLiveData = MutableLiveData<List<TipItem>>()
    val itemsLiveData: LiveData<List<TipItem>> = _itemsLiveData

    private val _authorTextLiveData = MutableLiveData<SpannableString>()
    val authorTextLiveData: LiveData<SpannableString> = _authorTextLiveData

    private val _tipTextLiveData = MutableLiveData<String>()
    val tipTextLiveData: LiveData<String> = _tipTextLiveData

    private val _emptyViewStateLiveData = MutableLiveData<EmptyView.State>()
    val emptyViewStateLiveData: LiveData<EmptyView.State> = _emptyViewStateLiveData

    override fun newState(state: MainState) {
        skippableJob?.cancel()
        skippableJob = viewModelScope.launch {
            // If the tips store is loading, display a loading empty view...
            if (state.tips.isLoading) {
                _emptyViewStateLiveData.postValue(EmptyView.State.LOADING)

                // While loading, rows, author and text keep their previous values.
                return@launch
            }

            // Set the different states
            handleEmptyViewState(state)
            handleItemsList(state)
            handleAuthorText(state)
            handleTipText(state)
        }
    }

    private fun handleEmptyViewState(state: MainState) {
        val racesState = state.tips
        val tip = state.tips.items[raceId]

        val hasRaceWithTip = tip != null

        when {
            racesState.isLoading -> _emptyViewStateLiveData.postValue(EmptyView.State.LOADING)
            !hasRaceWithTip -> _emptyViewStateLiveData.postValue(EmptyView.State.EMPTY)
            else -> _emptyViewStateLiveData.postValue(EmptyView.State.HIDE)
        }
    }

    /**
     * Runs on Dispatchers.Default, so outputs are posted with postValue rather than setValue,
     * which must be called from the main thread.
     */
    private suspend fun handleItemsList(state: MainState) = withContext(Dispatchers.Default) {
        val tip = state.tips.items[raceId]

        // Check the subscription state and whether the reward has been claimed
        val configState = (store.state as AppState).configurationState
        val hasClaimedMgmReward = configState.hasReward
        val isUserSubscribed = configState.isSubscribed
        val race = (store.state as AppState).mainState.races.items[raceId]
        val hasRunRace = race?.isPassed ?: false
        val hasConclusiveAbTest = configState.abTests.item?.shouldHideReward ?: false
        // Any one condition unlocks every row, e.g. an unsubscribed user without the reward still
        // sees the tips once the race has passed.
        val ownsTip = hasClaimedMgmReward || isUserSubscribed || hasRunRace || hasConclusiveAbTest

        val items = if (tip != null) {
            // Each forecast entry becomes one row, its key the number and its value the horse
            // name.
            val forecast = TipUtils.getForecast(tip)

            forecast.map {
                TipItem(it.key, it.value, ownsTip)
            }
        } else {
            emptyList()
        }

        _itemsLiveData.postValue(items)
    }

    private fun handleAuthorText(state: MainState) {
        val tip = state.tips.items[raceId] ?: return
        // A missing tip or author leaves the previous author text in place.
        val authorName = tip.author ?: return

        val authorText = resources.getString(R.string.fragment_tip_author, authorName)
        val spannable = SpannableString(authorText)
        // Bold runs from index 4 to the end of the formatted string, so only the first four
        // characters stay regular.
        spannable.setSpan(StyleSpan(Typeface.BOLD), 4, authorText.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        _authorTextLiveData.postValue(spannable)
    }

    private fun handleTipText(state: MainState) {
        val tip = state.tips.items[raceId] ?: return
        val text = tip.text ?: return

        // Null or empty text is never posted, so earlier text remains shown.
        if (text.isNotEmpty()) _tipTextLiveData.postValue(text)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        // Subscribes only to the mainState slice, which is what newState receives.
        store.subscribe(this) { it.select { state -> state.mainState } }
        raceId?.let { store.dispatch(MainThunks.Tips.retrieveTipForRace(it)) }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        // Stops updates while not started; the next onStart resubscribes and requests the tip
        // again.
        store.unsubscribe(this)
    }
}
