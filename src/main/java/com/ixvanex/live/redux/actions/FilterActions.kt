/*
 * Declares the actions that change filter state: adding, removing, resetting or clearing filters
 * by FilterType, and setting the current meeting and race, both nullable. A start, success and
 * error group covers loading Filter items through SuccessRequest with a String first type
 * argument.
 */
package com.ixvanex.live.redux.actions

import com.ixvanex.live.models.Meeting
import com.ixvanex.live.models.Race
import com.ixvanex.live.models.filter.Filter
import com.ixvanex.live.services.FilterType
import com.rekotlin.core.Action
import com.rekotlin.thunk.ErrorRequest
import com.rekotlin.thunk.SuccessRequest

object FilterActions {

    class AddFilter(val type: FilterType) : Action

    class AddRetrievedRaceFilter(val raceId: Int) : Action

    object Filters {

        class RequestStart : Action

        class RequestSuccess : SuccessRequest<String, Filter>()

        class RequestsError : ErrorRequest()
    }

    class RemoveAllFilters : Action

    class RemoveFilter(val type: FilterType) : Action

    class ResetFilters : Action

    class SetCurrentMeeting(val meeting: Meeting?) : Action

    class SetCurrentRace(val race: Race?) : Action

    /**
     * The default is true, so SetFiltersReady() with no argument marks filters ready, and false
     * must be passed explicitly.
     */
    class SetFiltersReady(val areFiltersReady: Boolean = true) : Action
}
