/*
 * Koin definition building a MainViewModel whose date holder is resolved from the scope.
 */
package com.ixvanex.live

import com.ixvanex.live.features.main.MainViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val MainViewModelDefinition: Scope.(ParametersHolder) -> MainViewModel = {
    MainViewModel(dateHolder = get())
}
