/*
 * Passes the signed-in user from the global store's profile state to registered callbacks. The
 * first listener, or the first one after the last was removed, attaches this repository to the
 * store. Each new listener gets the current user at once, and removing the last listener detaches
 * from the store.
 */
package com.ixvanex.live.repositories.users

import com.ixvanex.live.models.user.PTUser
import com.ixvanex.live.redux.states.ProfileState
import com.ixvanex.live.store
import com.rekotlin.core.StoreSubscriber

class UserRepository : StoreSubscriber<ProfileState> {

    enum class State {
        STATE_CREATED, STATE_STARTED, STATE_STOPPED
    }

    private var repoState: State

    init {
        repoState = State.STATE_CREATED
    }

    private val listeners = mutableListOf<(PTUser) -> Unit>()

    /**
     * Called by the store on each profile change; a null user is skipped, so listeners never
     * receive null.
     */
    override fun newState(state: ProfileState) {
        state.user?.let { currentUser->
            listeners.forEach { it.invoke(currentUser) }
        }
    }

    fun subscribeToProfileUpdates(listener: (PTUser) -> Unit) {

        // Prevents a second store subscription while listeners remain; STATE_STOPPED lets a later
        // listener reattach after the last one left.
        if (repoState == State.STATE_CREATED || repoState == State.STATE_STOPPED) {
            store.subscribe(this ) { subscription ->
                subscription.select { state -> state.profileState }
            }
            repoState = State.STATE_STARTED
        }

        // Deliver the current user right away; later updates come through the store subscription.
        val currentState = store.state.profileState
        currentState.user?.let { listener.invoke(it) }

        listeners.add(listener)
    }

    fun unsubscribeToProfileUpdates(listener: (PTUser) -> Unit) {
        listeners.remove(listener)
        if (listeners.isEmpty()) {
            store.unsubscribe(this)
            repoState = State.STATE_STOPPED
        }
    }
}
