package com.ixvanex.live.features.lists.runners.view

import com.ixvanex.live.features.lists.runners.Sort

/** MVVM for header in a list of runners */
class HeaderRunnerViewModel(
    val sort: Sort,
    val currentOperatorName: String,
    val oddTime: String?,
    val showOdds: Boolean
)
