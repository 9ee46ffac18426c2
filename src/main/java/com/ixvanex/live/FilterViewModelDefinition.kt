/*
 * Koin definition that builds a FilterViewModel with no dependencies from the scope.
 */
package com.ixvanex.live

import com.ixvanex.live.features.filter.FilterViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val FilterViewModelDefinition: Scope.(ParametersHolder) -> FilterViewModel = {
    FilterViewModel()
}
