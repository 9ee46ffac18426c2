/*
 * Feeds RaceListViewModel a hand-built store state for one day and checks the resulting rows. It
 * checks their order, which row gets RaceStatus.NEXT, and nextRacePosition. rows puts a meeting,
 * the races, one bet per race and the operator configuration into the global store. It then builds
 * the view model for Day.CUSTOM at that date and passes it the state. Finally it idles the main
 * looper with real sleeps in between until the item list has been posted. One test uses a day in
 * the past and the other a day far ahead.
 */
package com.ixvanex.live.features.lists.race

import android.os.Looper
import com.ixvanex.live.features.daytab.DateHolder
import com.ixvanex.live.features.main.Day
import com.ixvanex.live.models.Meeting
import com.ixvanex.live.models.OperatorsData
import com.ixvanex.live.models.Race
import com.ixvanex.live.models.RaceLiveStatus
import com.ixvanex.live.models.SoldalorRace
import com.ixvanex.live.models.SoldalorRaceBet
import com.ixvanex.live.redux.actions.ConfigurationAction
import com.ixvanex.live.redux.actions.MainActions
import com.ixvanex.live.repositories.races.RaceRepository
import com.ixvanex.live.store
import com.ixvanex.live.utils.DateUtils
import com.ixvanex.live.views.RaceStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The order of the day's race rows (RaceListViewModel.generateSortedRaceItems), on a picked day. */
@RunWith(RobolectricTestRunner::class)
class RaceListViewModelTest {

    /**
     * JUnit 4 makes a new instance for each test, so ids restart at 7000 in every test and stay
     * unique within it.
     */
    private var nextId = 7000

    /**
     * Takes "HH:mm" and appends ":00" seconds. The race is paired with the operator of its only
     * bet, which is PMU unless given.
     */
    private fun race(name: String, time: String, status: RaceLiveStatus?, canceled: Boolean = false, tqq: Boolean = false, operator: String = "PMU") =
        Race(id = nextId++, meetingId = 700, name = name, time = "$time:00", raceStatus = status, canceled = canceled, tqq = tqq) to operator

    /** Puts the races of [day] in the store (operators PMU and PMU.fr configured) and gives the rows' names and statuses. */
    private fun rows(day: String, vararg races: Pair<Race, String>): Pair<RaceListViewModel, List<Pair<String, RaceStatus>>> {
        // Every race is moved onto the given day and belongs to meeting 700.
        races.forEach { it.first.date = day }
        store.dispatch(MainActions.Meetings.RequestSuccess().apply { items = mutableMapOf(700 to Meeting(id = 700, name = "PAU", date = day, canceled = false)) })
        store.dispatch(MainActions.Races.RequestSuccess().apply { items = races.associate { it.first.id to it.first }.toMutableMap() })
        store.dispatch(MainActions.SoldalorRaces.RequestSuccess().apply {
            items = races.associate { (r, op) -> r.id.toLong() to SoldalorRace(raceId = r.id.toLong(), bets = listOf(SoldalorRaceBet(operator = op))) }.toMutableMap()
        })
        // Only PMU and PMU.fr are configured. In the first test, the race whose only bet is
        // GENYBET is absent from the rows.
        store.dispatch(ConfigurationAction.Configuration.RequestSuccess(OperatorsData(hashMapOf("PMU" to 1, "PMU.fr" to 2))))
        val viewModel = RaceListViewModel(DateHolder().apply { currentDate = DateUtils.dateFromString(day, "yyyy-MM-dd") }, RaceRepository(), RuntimeEnvironment.getApplication())
        viewModel.day = Day.CUSTOM
        viewModel.replayCallback = {}
        viewModel.newState(store.state)
        // Twenty rounds each advance the looper 50 ms and sleep 20 ms of real time, so work on
        // other threads can post its result. The value!! fails if no list was posted by then.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20) }
        return viewModel to viewModel.raceItemsListLiveData.value!!.map { it.race.name to it.raceStatus }
    }

    @Test
    fun finishedThenLastFinishedThenNextThenTheRest_eventAndOtherOperatorsLeftOut() {
        // For 2020-01-02, every row except the first upcoming race is UNKNOWN, including the IMM
        // race. The tqq race and the GENYBET race are left out.
        val (viewModel, rows) = rows(
            "2020-01-02",
            race("no status, past", "08:00", null),
            race("arrived", "09:00", RaceLiveStatus.AD),
            race("cancelled", "10:00", RaceLiveStatus.AD, canceled = true),
            race("first upcoming", "13:00", RaceLiveStatus.PRG),
            race("genybet only", "14:00", RaceLiveStatus.PRG, operator = "GENYBET"),
            race("later", "15:00", RaceLiveStatus.IMM),
            race("quinte", "16:00", RaceLiveStatus.PRG, tqq = true),
        )
        // The last finished race that wasn't cancelled comes after the cancelled one that follows it.
        assertEquals(
            listOf("no status, past" to RaceStatus.UNKNOWN, "cancelled" to RaceStatus.UNKNOWN, "arrived" to RaceStatus.UNKNOWN,
                "first upcoming" to RaceStatus.NEXT, "later" to RaceStatus.UNKNOWN),
            rows,
        )
        // The list focuses on the next race's row.
        assertEquals("first upcoming", rows[viewModel.nextRacePosition].first)
    }

    @Test
    fun liveRacesComeBetweenFinishedAndUpcoming_anEarlierUpcomingEventRaceLeavesNoNext() {
        val (_, rows) = rows(
            "2099-01-02",
            race("live", "08:00", RaceLiveStatus.EC),
            race("arrived", "09:00", RaceLiveStatus.AD),
            race("quinte", "09:30", null, tqq = true),
            race("upcoming", "10:00", null),
            race("later", "11:00", null),
            race("cancelled", "12:00", null, canceled = true),
        )
        // For 2099-01-02, "arrived" comes first, then "cancelled" even though it is the latest,
        // then the EC race although it is the earliest, then the rest by time. The tqq race at
        // 09:30 is earlier than "upcoming" and is left out, and with it no row is NEXT.
        assertEquals(
            listOf("arrived", "cancelled", "live", "upcoming", "later"),
            rows.map { it.first },
        )
        assertEquals(emptyList<String>(), rows.filter { it.second == RaceStatus.NEXT }.map { it.first })
    }
}
