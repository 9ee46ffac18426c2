/*
 * Creates the hot perf view models from a Context and wires them the same way: toolbar and in-app
 * filters first, then an online filters model wrapping the in-app one, then a state handler over
 * the online filters and toolbar. The toolbar model receives the whole Context while the filters
 * get only its resources, and the online filters model stays private, reachable only through the
 * handler.
 */
package com.ixvanex.live.features.perf

import android.content.Context

import com.ixvanex.live.features.perf.domain.OnlineFiltersViewModel
import com.ixvanex.live.features.perf.domain.PerfInAppFiltersViewModel
import com.ixvanex.live.features.perf.domain.PerfStateHandler
import com.ixvanex.live.features.perf.domain.ToolbarViewModel
import com.ixvanex.live.features.perf.domain.hotperf.PerfOnlineFiltersViewModelImpl
import com.ixvanex.live.features.perf.domain.hotperf.PerfToolbarViewModelImpl

/**
 * Container that stores perf components.
 */
class PerfDependencies(context: Context) {

    val toolbarViewModelImpl: ToolbarViewModel
    val inAppFiltersViewModel: PerfInAppFiltersViewModel
    private val onlineFiltersViewModel: OnlineFiltersViewModel
    val stateHandler: PerfStateHandler

    init {
        toolbarViewModelImpl = PerfToolbarViewModelImpl(context)
        inAppFiltersViewModel = PerfInAppFiltersViewModel(context.resources)
        onlineFiltersViewModel = PerfOnlineFiltersViewModelImpl(inAppFiltersViewModel)
        stateHandler = PerfStateHandler(onlineFiltersViewModel, toolbarViewModelImpl)
    }

    /**
     * Helpful method to retrieve a Boolean.
     */
    fun currentLoadingState(): Boolean? = stateHandler.isDataLoadingLiveData.value
}
