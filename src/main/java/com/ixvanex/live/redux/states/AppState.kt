/*
 * Holds the app's whole redux state as one StateType, built from per-feature sub-states that each
 * default to a new instance.
 */
package com.ixvanex.live.redux.states

import com.ixvanex.live.models.user.PTUser
import com.rekotlin.core.StateType
import java.util.UUID

class AppState(
    var mainState: MainState = MainState(),
    var listenerState: ListenerState = ListenerState(),
    var filterState: FilterState = FilterState(),
    var profileState: ProfileState = ProfileState(),
    var jockeyState: JockeyState = JockeyState(),
    var trainerState: JockeyState = JockeyState(),
    var configurationState: ConfigurationState = ConfigurationState(),
    var sessionId: String = UUID.randomUUID().toString(),
    var userCountry: String? = null
) : StateType {

    val currentUser: PTUser?
        get () = profileState.user

    /**
     * True exactly when the profile sub-state holds a user.
     */
    val isUserConnected: Boolean
        get() = currentUser != null
}
