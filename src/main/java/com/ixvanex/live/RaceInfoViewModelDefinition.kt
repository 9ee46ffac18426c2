/*
 * Builds a RaceInfoViewModel from the resources of the Android context registered with Koin and a
 * runners-odds repository resolved from the scope.
 */
package com.ixvanex.live

import com.ixvanex.live.features.raceinfo.RaceInfoViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val RaceInfoViewModelDefinition: Scope.(ParametersHolder) -> RaceInfoViewModel = {
    RaceInfoViewModel(
        resources = androidContext().resources,
        runnersOddsRepository = get()
    )
}
