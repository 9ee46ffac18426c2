/*
 * Callback contract for passing on an updated list of runner integers.
 */
package com.ixvanex.live.features.raceinfo

interface ActionListener {
    fun onRunnersUpdated(updatedRunners: List<Int>)
}
