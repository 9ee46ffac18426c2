/*
 * Builds a HorseSearchViewModel for Koin, resolving its repository by type from the invoking
 * scope.
 */
package com.ixvanex.live

import com.ixvanex.live.features.search.horsesearch.HorseSearchViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val HorseSearchViewModelDefinition: Scope.(ParametersHolder) -> HorseSearchViewModel = {
    HorseSearchViewModel(
        repository = get()
    )
}
