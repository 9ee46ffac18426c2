/*
 * Chooses the next race from a list by start time and status, and maps a race's allowed operator
 * labels to Operator values sorted by priority.
 */
package com.ixvanex.live.utils

import com.ixvanex.live.models.Operator
import com.ixvanex.live.models.Race
import com.ixvanex.live.models.RaceLiveStatus
import java.util.Date

object RaceUtils {
    fun getNextRace(
        racesToCompare: List<Race>,
        date: Date,
        currentDate: Date = Date()
    ): Race? {
        val races = racesToCompare.sortedBy { it.dateTime }
        if (races.size < 1)
            return null

        // True when the date is not tomorrow and the earliest race started before currentDate;
        // races that have started and are passed, canceled, AN, EC or past due are then skipped,
        // giving null if none remain, while otherwise the earliest race is returned as is.
        val firstRaceDateNotPassed =
            !DateUtils.isTomorrow(date) && races.first().dateTime < currentDate

        return if (firstRaceDateNotPassed)
            races.filterNot { !it.isNotStarted && (it.isPassed || it.canceled || it.raceStatus == RaceLiveStatus.AN || it.raceStatus == RaceLiveStatus.EC || it.dateTime < currentDate) }.firstOrNull()
        else
            races.first()
    }

    fun getRaceOperatorList(race: Race): List<Operator> {
        return race.allowedOperatorsNames
            .map { Operator.getOperatorByLabel(it) }
            .sortedBy { it.priority }
    }
}
