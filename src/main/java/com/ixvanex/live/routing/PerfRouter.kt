/*
 * Contract for opening the performance view, optionally resetting its position.
 */
package com.ixvanex.live.routing

interface PerfRouter {
    fun navigateToPerfRouter(runnerId: String, initialRaceId: Int, resetPosition: Boolean = false)
}
