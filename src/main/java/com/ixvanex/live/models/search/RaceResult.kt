/*
 * Holds one race's fields as strings, with discipline and specialty kept as plain text rather than
 * enum values.
 */
package com.ixvanex.live.models.search

data class RaceResult(
        val customTag: String,
        val date: String,
        val discipline: String,
        val id: String,
        val meetingId: String,
        val meetingName: String,
        val name: String,
        val premiumLabel: String,
        val specialty: String,
        val status: String,
        val uuid: String
)
