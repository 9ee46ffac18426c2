/*
 * Contract for opening race information for a given race id.
 */
package com.ixvanex.live.routing

interface RaceInfoRouter {
    fun navigate(raceId: Int)
}
