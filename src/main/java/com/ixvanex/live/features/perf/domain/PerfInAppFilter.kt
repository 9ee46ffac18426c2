/*
 * Performance tabs and the finishing ranks each keeps; null keeps all.
 */
package com.ixvanex.live.features.perf.domain

enum class PerfInAppFilter(val rankingRange: IntRange?) {
    RUNS(null),
    WINNERS(1..1),
    PLACES(2..3)
}
