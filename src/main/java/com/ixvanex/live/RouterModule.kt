package com.ixvanex.live

import com.ixvanex.live.routing.PerfDetailRouter
import com.ixvanex.live.routing.PerfRouter
import com.ixvanex.live.routing.RaceInfoRouter
import org.koin.dsl.module

/**
 * Each router is a single, so one shared instance serves every injection.
 */
val routerModule = module {

    single {
        RaceInfoRouter(get())
    }

    single {
        PerfRouter(get())
    }

    single {
        PerfDetailRouter(get())
    }
}
