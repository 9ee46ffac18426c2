/*
 * Groups configuration data: operators, ads settings and A/B tests as ObjectState wrappers, filter
 * names as a ListState, plus subscription, reward and ticket fields.
 */
package com.ixvanex.live.redux.states

import com.ixvanex.live.models.ABTests
import com.ixvanex.live.models.AdsConfiguration
import com.ixvanex.live.models.OperatorsData
import com.rekotlin.core.StateType
import com.rekotlin.thunk.ListState
import com.rekotlin.thunk.ObjectState

data class ConfigurationState(
    var operators: ObjectState<OperatorsData> = ObjectState(),
    var filters: ListState<String> = ListState(),
    var isSubscribed: Boolean = false,
    var hasReward: Boolean = false,
    var ticket: String? = "",
    var adsConfig: ObjectState<AdsConfiguration> = ObjectState(),
    var abTests: ObjectState<ABTests> = ObjectState(true)
) : StateType
