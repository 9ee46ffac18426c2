/*
 * Pairs a favourite horse with its race and meeting, which may be set later.
 */
package com.ixvanex.live.models.account

import com.ixvanex.live.models.Meeting
import com.ixvanex.live.models.Race
import com.ixvanex.live.models.user.FavoriteHorse

data class FavoriteModel (
    val favHorse: FavoriteHorse,
    var race: Race? = null,
    var meeting: Meeting? = null
)
