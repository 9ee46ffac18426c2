/*
 * Holds one filter record read from Firestore. Every field has a default, so a no-argument
 * constructor exists, and unknown stored fields are ignored.
 */
package com.ixvanex.live.models.filter

import com.google.firebase.firestore.IgnoreExtraProperties

@IgnoreExtraProperties
data class Filter(
    var filterId: String = "",
    var filteredRaceId: Int = -1,
    var filters: HashMap<String, Boolean> = HashMap(),
    var horseId: Int = -1,
    var raceId: Int = -1,
    var ranking: RankingType? = null,
    var runnerId: String = "",
    var runnerNumber: Int? = null
)
{}
