/*
 * Callback the player fragment uses to ask its host activity to close it.
 */
package com.ixvanex.live.player

interface OnCloseFragmentListener {
    fun onCloseFragment()
}
