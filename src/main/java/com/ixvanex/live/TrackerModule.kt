/*
 * Koin module that registers two event-tracking singletons, one per tracker interface, each built
 * from the Android context.
 */
package com.ixvanex.live

import com.ixvanex.live.tracking.AdjustEventTracker
import com.ixvanex.live.tracking.EventTracker
import com.ixvanex.live.tracking.EventTrackerForAdjust
import com.ixvanex.live.tracking.FirebaseEventTracker
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val trackerModule = module {

    // Injecting EventTracker yields FirebaseEventTracker, while EventTrackerForAdjust yields
    // AdjustEventTracker; each is created once and reused.
    single<EventTracker> {
        FirebaseEventTracker(androidContext())
    }

    single<EventTrackerForAdjust> {
        AdjustEventTracker(androidContext())
    }
}
