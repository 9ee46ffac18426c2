/*
 * Groups a race, its meeting, a race status, a favorite flag and an optional replay into one
 * value.
 */
package com.ixvanex.live.features.quinte

import com.ixvanex.live.models.Meeting
import com.ixvanex.live.models.Race
import com.ixvanex.live.models.RaceVideoReplay
import com.ixvanex.live.views.RaceStatus

/**
 * Replay defaults to null, so callers may leave it out.
 */
data class QuinteLiveData(
    val race: Race,
    val meeting: Meeting,
    val status: RaceStatus,
    val hasFavorite: Boolean,
    val replay: RaceVideoReplay? = null
)
