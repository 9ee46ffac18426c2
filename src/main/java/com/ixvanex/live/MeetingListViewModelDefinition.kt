/*
 * Builds a MeetingListViewModel for Koin, resolving its date holder, race repository and context
 * by type from the scope.
 */
package com.ixvanex.live

import com.ixvanex.live.features.lists.meeting.MeetingListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val MeetingListViewModelDefinition: Scope.(ParametersHolder) -> MeetingListViewModel = {
    MeetingListViewModel(
        dateHolder = get(),
        raceRepository = get(),
        context = get()
    )
}
