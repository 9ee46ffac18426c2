/*
 * Koin definition that builds a SearchViewModel, with its one dependency resolved by type through
 * get().
 */
package com.ixvanex.live

import com.ixvanex.live.features.search.SearchViewModel
import org.koin.core.definition.Definition

internal val SearchViewModelDefinition: Definition<SearchViewModel> = {
    SearchViewModel(
        get()
    )
}
