/*
 * Callbacks a perf header sends to its host for favorite and note actions.
 */
package com.ixvanex.live.features.perf.view.hotperf

interface IPerfHeader {

    fun addOrRemoveFavorite(isAdded: Boolean)
    fun showNote()
    fun onUserNotConnectedForFavorite()
    fun onUserNotConnectedForNote()

}
