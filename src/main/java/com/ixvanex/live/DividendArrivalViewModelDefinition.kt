/*
 * Koin definition that builds a DividendArrivalViewModel, resolving each of its six constructor
 * arguments by type from the Koin scope through get().
 */
package com.ixvanex.live

import com.ixvanex.live.features.dividendarrival.DividendArrivalViewModel
import org.koin.core.definition.Definition

internal val DividendArrivalViewModelDefinition: Definition<DividendArrivalViewModel> = {
    DividendArrivalViewModel(
        get(),
        get(),
        get(),
        get(),
        get(),
        get()
    )
}
