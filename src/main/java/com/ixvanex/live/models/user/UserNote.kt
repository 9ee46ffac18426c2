/*
 * Holds a note text keyed by horseId (default -1) with string creation and update stamps; only
 * horseName and horseDiscipline are mutable.
 */
package com.ixvanex.live.models.user

data class UserNote(
    val horseId: Int = -1,
    val creationDate: String = "",
    val creationTime: String = "",
    val lastUpdateDate: String = "",
    val lastUpdateTime: String = "",
    var horseName: String? = null,
    var horseDiscipline: String? = null,
    val note: String = "",
)
