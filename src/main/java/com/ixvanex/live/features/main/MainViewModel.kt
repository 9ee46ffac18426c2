/*
 * Turns a pending date in the shared date holder into a tab selection for the main screen. While
 * started, it listens to the store's main state. Each new state checks the holder's date and posts
 * tab 2, 1 or 0 for tomorrow, today or yesterday. It then clears the date so the choice is applied
 * once, and a date outside those days stays pending.
 */
package com.ixvanex.live.features.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import com.ixvanex.live.features.daytab.DateHolder
import com.ixvanex.live.redux.states.MainState
import com.ixvanex.live.store
import com.ixvanex.live.utils.DateUtils
import com.rekotlin.core.StoreSubscriber

class MainViewModel(private val dateHolder: DateHolder) : ViewModel(), StoreSubscriber<MainState>, LifecycleObserver {

    private val _selectedTabLiveData = MutableLiveData<Int>()
    val selectedTabLiveData: LiveData<Int> = _selectedTabLiveData

    override fun newState(state: MainState) {
        dateHolder.currentDate?.let { date ->
            when {
                DateUtils.isTomorrow(date) -> {
                    _selectedTabLiveData.postValue(2)
                    dateHolder.currentDate = null
                }
                DateUtils.isToday(date) -> {
                    _selectedTabLiveData.postValue(1)
                    dateHolder.currentDate = null
                }
                DateUtils.isYesterday(date) -> {
                    _selectedTabLiveData.postValue(0)
                    dateHolder.currentDate = null
                }
            }
        }
    }

    /**
     * Subscribing only happens if the owner registers this as a lifecycle observer; the ON_STOP
     * handler then unsubscribes it.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
    private fun onStart() {
        store.subscribe(this) {
            it.select { state -> state.mainState }
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
    private fun onStop() {
        store.unsubscribe(this)
    }
}
