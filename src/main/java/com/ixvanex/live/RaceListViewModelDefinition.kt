/*
 * Koin definition building a RaceListViewModel, resolving its date holder, race repository and
 * context by type from the scope.
 */
package com.ixvanex.live

import com.ixvanex.live.features.lists.race.RaceListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val RaceListViewModelDefinition: Scope.(ParametersHolder) -> RaceListViewModel = {
    RaceListViewModel(
        dateHolder = get(),
        raceRepository = get(),
        context = get()
    )
}
