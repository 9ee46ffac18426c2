package com.ixvanex.live.redux.thunks

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ixvanex.live.models.ABTests
import com.ixvanex.live.redux.actions.ConfigurationAction
import com.ixvanex.live.redux.states.AppState
import com.rekotlin.core.Action

object ConfigurationThunks {

	/**
	 * If fetch or activate fails, nothing is dispatched.
	 */
	val fetchABTests = { dispatch: (Action) -> Unit, _: () -> AppState ->

		// Get remote config, fetched without cache expiration
		val remoteConfig = FirebaseRemoteConfig.getInstance()
		remoteConfig.fetch(0)
			.addOnSuccessListener {
				// Fetched values are not applied until activated, so ABTests.init would otherwise
				// read the old ones.
				remoteConfig.activate().addOnSuccessListener {

					val abTests = ABTests.init(remoteConfig)
					dispatch(ConfigurationAction.SetABTests(abTests))

				}
			}

	}
}
