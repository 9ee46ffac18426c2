/*
 * Builds a PerfViewModel from the Android application registered with Koin, plus a race
 * repository, runner repository and filter manager resolved by type.
 */
package com.ixvanex.live

import com.ixvanex.live.features.perf.domain.PerfViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val PerfViewModelDefinition: Scope.(ParametersHolder) -> PerfViewModel = {
    PerfViewModel(
        androidApplication(),
        raceRepository = get(),
        runnerRepository = get(),
        filterManager = get()
    )
}
