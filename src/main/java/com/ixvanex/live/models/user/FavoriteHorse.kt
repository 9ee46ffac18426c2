/*
 * Favorite horse record that PTUserFactory stores in PTUser.favorites under its own horseId.
 */
package com.ixvanex.live.models.user

import com.ixvanex.live.models.IHorse

data class FavoriteHorse(
    var horseId: Int = -1,
    override val horseName: String = "",
    var discipline: String? = null,
    var favoriteDate: String = ""): IHorse {
    /**
     * A null discipline reads as an empty string.
     */
    override val horseDiscipline: String
        get() = discipline ?: ""
}
