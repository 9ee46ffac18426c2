/*
 * Koin module that binds three routing interfaces to their implementations, each built from the
 * Android context, so consumers inject routers by interface type alone.
 */
package com.ixvanex.live

import com.ixvanex.live.routing.PerfDetailRouter
import com.ixvanex.live.routing.PerfDetailRouterImpl
import com.ixvanex.live.routing.PerfRouter
import com.ixvanex.live.routing.PerfRouterImpl
import com.ixvanex.live.routing.RaceInfoRouter
import com.ixvanex.live.routing.RaceInfoRouterImpl
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val routerModule = module {

    // single creates one instance on first request and reuses it for every later injection of this
    // interface, so each router keeps the same context reference.
    single<RaceInfoRouter> {
        RaceInfoRouterImpl(androidContext())
    }

    single<PerfRouter> {
        PerfRouterImpl(androidContext())
    }

    single<PerfDetailRouter> {
        PerfDetailRouterImpl(androidContext())
    }
}
