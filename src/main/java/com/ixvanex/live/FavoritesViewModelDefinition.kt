/*
 * Builds a FavoritesViewModel for Koin, resolving its race repository by type from the scope.
 */
package com.ixvanex.live

import com.ixvanex.live.features.account.favorites.FavoritesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val FavoritesViewModelDefinition: Scope.(ParametersHolder) -> FavoritesViewModel = {
    FavoritesViewModel(raceRepository = get())
}
