/*
 * Koin definition that builds a RunnersListViewModel, resolving its eight constructor arguments by
 * type; a missing binding fails at resolution.
 */
package com.ixvanex.live

import com.ixvanex.live.features.lists.runners.RunnersListViewModel
import org.koin.core.definition.Definition

internal val RunnersListViewModelDefinition: Definition<RunnersListViewModel> = {
    RunnersListViewModel(
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get()
    )
}
