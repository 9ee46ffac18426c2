/*
 * Koin definition that builds a TipViewModel from the Android context, passing only its Resources
 * rather than the context itself.
 */
package com.ixvanex.live

import com.ixvanex.live.features.tip.TipViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition

internal val TipViewModelDefinition: Definition<TipViewModel> = {
    TipViewModel(androidContext().resources)
}
