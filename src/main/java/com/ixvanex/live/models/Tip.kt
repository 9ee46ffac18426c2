/*
 * Holds one tip record with author, date, meeting and race identifiers and names, plus text, tips,
 * horses and type strings. Every field is nullable and defaults to null, so partial records can be
 * built.
 */
package com.ixvanex.live.models

data class Tip(
        val author: String? = null,
        val authorId: Int? = null,
        val date: String? = null,
        val id: String? = null,
        val meetingId: Int? = null,
        val meetingName: String? = null,
        val meetingNumber: Int? = null,
        val raceId: Int? = null,
        val raceName: String? = null,
        val raceNumber: Int? = null,
        val text: String? = null,
        val tips: String? = null,
        val horses: String? = null,
        val type: String? = null
)
