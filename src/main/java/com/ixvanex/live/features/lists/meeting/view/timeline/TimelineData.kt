/*
 * Holds what one timeline item needs to draw a single race.
 */
package com.ixvanex.live.features.lists.meeting.view.timeline

import com.ixvanex.live.models.Race

data class TimelineData(
    val race: Race,
    val nextRace: Race?,
    val raceCount: Int
)
