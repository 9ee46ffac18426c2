/*
 * Koin definition that builds FilterViewModel2 from the Android Application and one further
 * dependency resolved by type through get().
 */
package com.ixvanex.live

import com.ixvanex.live.features.filter.FilterViewModel2
import org.koin.android.ext.koin.androidApplication
import org.koin.core.definition.Definition

internal val FilterViewModel2Definition: Definition<FilterViewModel2> = {
    FilterViewModel2(
        androidApplication(),
        get()
    )
}
