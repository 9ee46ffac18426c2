/*
 * Koin definition that builds a PersonSearchViewModel, resolving its repository by type from the
 * invoking scope.
 */
package com.ixvanex.live

import com.ixvanex.live.features.search.personsearch.PersonSearchViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val PersonSearchViewModelDefinition: Scope.(ParametersHolder) -> PersonSearchViewModel = {
    PersonSearchViewModel(
        repository = get()
    )
}
