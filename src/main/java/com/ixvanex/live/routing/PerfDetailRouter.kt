/*
 * Contract for opening a runner's performance detail by runner and race id.
 */
package com.ixvanex.live.routing

interface PerfDetailRouter {
    fun navigateToPerfDetail(runnerId: String, initialRaceId: Int, enableHorseClick: Boolean = true)
}
