/*
 * Builds a RaceSearchViewModel for Koin, resolving its repository by type from the invoking scope.
 */
package com.ixvanex.live

import com.ixvanex.live.features.search.racesearch.RaceSearchViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val RaceSearchViewModelDefinition: Scope.(ParametersHolder) -> RaceSearchViewModel = {
    RaceSearchViewModel(
        repository = get()
    )
}
