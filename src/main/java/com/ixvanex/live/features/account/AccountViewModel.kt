/*
 * Exposes the global store's login state and note lookup to account screens, and logs out by
 * dispatching the logout thunk with the caller's context.
 */
package com.ixvanex.live.features.account

import android.content.Context

import androidx.lifecycle.ViewModel

import com.ixvanex.live.store
import com.ixvanex.live.redux.thunks.ProfileThunks

class AccountViewModel : ViewModel() {

    fun isUserConnected() =
        store.state.isUserConnected

    fun logout(context: Context) {
        store.dispatch(ProfileThunks.Logout(context))
    }

    fun hasNoteOnHorse(horseId: Int): Boolean = store.state.currentUser?.hasNoteOnHorse(horseId) ?: false
}
