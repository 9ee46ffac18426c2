/*
 * Callbacks from favorite rows back to their host, each given the row's adapter position.
 * FavoriteItem calls every one except showFavoriteColdPerf.
 */
package com.ixvanex.live.features.account.items

import com.ixvanex.live.models.Meeting
import com.ixvanex.live.models.Race
import com.ixvanex.live.models.user.FavoriteHorse

interface FavoriteItemListener {
    fun didRemoveHorseFromFavorite(index: Int, horse: FavoriteHorse)
    fun showNote(index: Int, horse: FavoriteHorse, isFavorite: Boolean)
    fun showRaceInfo(index: Int, meeting: Meeting, race: Race)
    fun showFavoriteColdPerf(index: Int, horse: FavoriteHorse, race: Race?)
}
