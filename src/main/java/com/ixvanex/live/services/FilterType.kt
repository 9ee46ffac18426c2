/*
 * Lists filter types with the key stem that flags them in a history entry and the priority
 * FilterService sorts chips by; executeFilters keeps entries matching every active type.
 */
package com.ixvanex.live.services

import com.ixvanex.live.models.Runner
import com.ixvanex.live.models.filter.Filter

enum class FilterType(val parameterName: String, val priority: Int) {
    RaceTrack("raceTrack", 0),
    Distance("distance", 1),
    Shoeing("shoeing", 2),
    // Le goingState doit avoir la même priority que les shoeing.
    GoingCategory1("goingCategory1", 2),
    GoingCategory2("goingCategory2", 2),
    GoingCategory3("goingCategory3", 2),
    Specialty("specialty", 3),
    Surface("surface", 4),
    /**
     * Handicap and Claim share the raceType stem, so either one checks the same raceTypeFilter
     * flag.
     */
    Handicap("raceType", 5),
    Claim("raceType", 6),
    TQQ("tqq", 7),
    Autostart("autostart", 8),
    Direction("direction", 9),
    Blinkers("blinkers", 10);

    companion object {
        fun executeFilters(
            activeFilters: Set<FilterType>,
            runner: Runner,
            horseHistory: List<Filter>
        ): List<Filter> {
            var filteredResults: List<Filter> = DefaultFilter.applyFilter(runner, horseHistory)

            // Each active type keeps only entries whose filters hold true under parameterName plus
            // Filter, a missing flag counting as false. For {Distance, Shoeing}, both
            // distanceFilter and shoeingFilter must be true. An empty set returns the
            // DefaultFilter result unchanged.
            activeFilters.forEach { filter ->
                filteredResults = filteredResults.filter {
                    (it.filters[filter.parameterName + "Filter"] ?: false) == true
                }
            }

            return filteredResults
        }
    }
}
