/*
 * Holds the app's main state as separate keyed collections of meetings, races, replays, cards,
 * runners, odds, horses, tips and dividends, plus interviews, jockey stats and a forced flag. Each
 * lookup helper indexes one collection's items by key, so callers get null rather than an
 * exception for unknown ids.
 */
package com.ixvanex.live.redux.states

import com.ixvanex.live.models.SoldalorDividends
import com.ixvanex.live.models.SoldalorRace
import com.ixvanex.live.models.Horse
import com.ixvanex.live.models.Interview
import com.ixvanex.live.models.Meeting
import com.ixvanex.live.models.Race
import com.ixvanex.live.models.RaceCard
import com.ixvanex.live.models.RaceVideoReplay
import com.ixvanex.live.models.Runner
import com.ixvanex.live.models.RunnersOdds
import com.ixvanex.live.models.StatsPersons
import com.ixvanex.live.models.Tip
import com.rekotlin.core.StateType
import com.rekotlin.thunk.DictState
import com.rekotlin.thunk.ListState

/**
 * As a data class, equality and copy() cover every constructor property, and copy() shares the
 * same DictState, ListState and set instances rather than duplicating them.
 */
data class MainState(
    var meetings: DictState<Int, Meeting> = DictState(),
    var races: DictState<Int, Race> = DictState(),
    var racesReplays: DictState<Int, RaceVideoReplay> = DictState(),
    var soldalorRaces: DictState<Long, SoldalorRace> = DictState(),
    var raceCards: DictState<Int, RaceCard> = DictState(),
    var runners: DictState<String, Runner> = DictState(),
    var runnersOdds: DictState<Int, RunnersOdds> = DictState(),
    var horses: DictState<Int, Horse> = DictState(),
    var tips: DictState<Int, Tip> = DictState(),
    var raceDividends: DictState<String, SoldalorDividends> = DictState(),
    var retrievedHorsePerfs: MutableSet<Int> = mutableSetOf(),
    var interviews: ListState<Interview> = ListState(),
    var jockeyStats: StatsPersons? = null,
    var isForced: Boolean = false
): StateType {

    fun findRaceWithId(raceId: Int): Race? {

        // Indexing items returns null when raceId has no entry, e.g. findRaceWithId(7) with no key
        // 7 gives null.
        return this.races.items[raceId]
    }

    fun findMeetingWithId(meetingId: Int): Meeting? {

        return this.meetings.items[meetingId]
    }

    fun findHorseWithId(horseId: Int): Horse? {

        return this.horses.items[horseId]
    }

    /**
     * Soldalor races are keyed by Long, separate from the Int ids used for races.
     */
    fun findSoldalorRaceWithId(raceId: Long): SoldalorRace? {

        // A Long id must be passed, so an Int race id needs explicit conversion before lookup.
        return this.soldalorRaces.items[raceId]
    }

}
