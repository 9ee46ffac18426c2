/*
 * Koin definition that creates a NewspaperViewModel through its no-argument constructor, with
 * nothing resolved from the container.
 */
package com.ixvanex.live

import com.ixvanex.live.features.journal.newspaper.newspaper.NewspaperViewModel
import org.koin.core.definition.Definition

internal val NewspaperViewModelDefinition: Definition<NewspaperViewModel> = {
    NewspaperViewModel()
}
