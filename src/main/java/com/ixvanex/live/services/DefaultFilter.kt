/*
 * Narrows a horse's filter history to entries relevant to one runner.
 */
package com.ixvanex.live.services

import com.ixvanex.live.models.Runner
import com.ixvanex.live.models.filter.Filter

object DefaultFilter {

    fun applyFilter(currentRunner: Runner, history: List<Filter>): List<Filter> {
        // Keeps entries for the runner's horse whose filteredRaceId equals the runner's raceId but
        // whose raceId differs. A null runner raceId yields an empty list, and a null horseId
        // throws.
        return history.filter { filter ->
            filter.horseId == currentRunner.horseId!!
                    && (currentRunner.raceId?.let { filter.filteredRaceId == it } ?: false)
                    && currentRunner.raceId?.let { filter.raceId != it } ?: true
        }
    }
}
