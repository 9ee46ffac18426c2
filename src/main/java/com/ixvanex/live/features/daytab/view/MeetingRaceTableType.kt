/*
 * Chooses which table the switch shows: races or meetings.
 */
package com.ixvanex.live.features.daytab.view

enum class MeetingRaceTableType {
    RACE,
    MEETING
}
