/*
 * Koin definition that builds a QuinteViewModel, whose two constructor arguments are resolved by
 * type with get().
 */
package com.ixvanex.live

import com.ixvanex.live.features.quinte.QuinteViewModel
import org.koin.core.definition.Definition

internal val QuinteViewModelDefinition: Definition<QuinteViewModel> = {
    QuinteViewModel(
        get(),
        get()
    )
}
