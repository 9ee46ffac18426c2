/*
 * Groups the redux actions for app configuration. Filter lists, operator data and ads settings
 * each load through their own start, success and error classes. Flat actions carry nullable A/B
 * test data and the reward, ticket and subscription status values.
 */
package com.ixvanex.live.redux.actions

import com.ixvanex.live.models.ABTests
import com.ixvanex.live.models.AdsConfiguration
import com.ixvanex.live.models.OperatorsData
import com.rekotlin.core.Action
import com.rekotlin.thunk.ErrorRequest

object ConfigurationAction {

    /**
     * abTests is nullable, so dispatching SetABTests(null) compiles and is allowed.
     */
    class SetABTests(val abTests: ABTests?) : Action

    object ConfigurationFilters {

        class RequestsStart : Action

        class RequestSuccess(val item: ArrayList<String>) : Action

        class RequestsError : ErrorRequest()
    }

    object Configuration {

        class RequestsStart : Action

        class RequestSuccess(val item: OperatorsData) : Action

        class RequestsError : ErrorRequest()
    }

    object ConfigurationAds {

        class RequestsStart : Action

        class RequestSuccess(val item: AdsConfiguration) : Action

        class RequestsError : ErrorRequest()
    }

    class RewardStatus(val hasReward: Boolean) : Action
    class TicketStatus(val hasTicket: String) : Action
    class SubscriptionStatus(val isSubscribed: Boolean) : Action

}
