/*
 * Callback through which the host activity tells the fragment that PiP mode has changed.
 */
package com.ixvanex.live.player

interface PipModeListener {
    fun onPipModeChanged(isInPipMode: Boolean)
}
