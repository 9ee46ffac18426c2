/*
 * Holds one person's identifiers, names, initial and a list of activity strings.
 */
package com.ixvanex.live.models.search

data class PersonResult(
        val activities: List<String>,
        val firstName: String,
        val id: String,
        val initial: String,
        val name: String,
        val uuid: String
)
