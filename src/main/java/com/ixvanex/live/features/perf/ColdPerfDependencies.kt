/*
 * Creates the cold perf view models from Android resources and wires them into one graph: the
 * toolbar and in-app filter models are built first, the online filters model wraps the in-app one,
 * and the state handler takes the online filters and toolbar models. Callers share these instances
 * through the read-only properties, and currentLoadingState reads the handler's current loading
 * value, which may be null.
 */
package com.ixvanex.live.features.perf

import android.content.res.Resources

import com.ixvanex.live.features.perf.domain.ColdPerfStateHandler
import com.ixvanex.live.features.perf.domain.OnlineFiltersViewModel
import com.ixvanex.live.features.perf.domain.PerfInAppFiltersViewModel
import com.ixvanex.live.features.perf.domain.ToolbarViewModel
import com.ixvanex.live.features.perf.domain.coldperf.ColdPerfOnlineFiltersViewModelImpl
import com.ixvanex.live.features.perf.domain.coldperf.ColdPerfToolbarViewModelImpl

/**
 * Container that stores cold perf components.
 */
class ColdPerfDependencies(resources: Resources) {

    val toolbarViewModelImpl: ToolbarViewModel
    val inAppFiltersViewModel: PerfInAppFiltersViewModel
    val onlineFiltersViewModel: OnlineFiltersViewModel
    val stateHandler: ColdPerfStateHandler

    init {
        toolbarViewModelImpl = ColdPerfToolbarViewModelImpl(resources)
        inAppFiltersViewModel = PerfInAppFiltersViewModel(resources)
        onlineFiltersViewModel = ColdPerfOnlineFiltersViewModelImpl(inAppFiltersViewModel)
        stateHandler = ColdPerfStateHandler(onlineFiltersViewModel, toolbarViewModelImpl)
    }

    /**
     * Helpful method to retrieve a Boolean.
     */
    fun currentLoadingState(): Boolean? = stateHandler.isDataLoadingLiveData.value
}
