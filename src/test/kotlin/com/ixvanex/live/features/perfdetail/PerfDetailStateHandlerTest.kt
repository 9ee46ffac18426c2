/*
 * Drives the perf detail state handler with one store state and checks both which runners it lists
 * and how it tags each one. Races 7 and 8 are stored, race 8's card names horses 103, 106 and 109,
 * and every runner but one belongs to race 7. The handler is given race 8 as the initial race and
 * 7-100 as the current runner before newState, and its list is read after idling the main looper.
 */
package com.ixvanex.live.features.perfdetail

import android.os.Looper
import com.ixvanex.live.models.Race
import com.ixvanex.live.models.RaceCard
import com.ixvanex.live.models.Runner
import com.ixvanex.live.redux.actions.MainActions
import com.ixvanex.live.store
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PerfDetailStateHandlerTest {
    /**
     * Ids take the form race-horse, so horse 100 in race 7 is 7-100, the id the handler is told is
     * current.
     */
    private fun runner(horse: Int, ranking: Int? = null, incident: String? = null, saddle: Int = 1, engaged: Boolean = true, race: Int = 7) =
        Runner(id = "$race-$horse", raceId = race, horseId = horse, saddle = saddle, engaged = engaged, ranking = ranking, incident = incident)

    @Test
    fun ranksFirstThenUnrankedCurrentAndAlreadyRunThenIncidentsCurrentFirstDroppingTheRest() {
        val runners = listOf(
            runner(100, incident = "TOMBE"),          // the runner opened: current
            runner(109, incident = "ARRETE"),         // ran in the initial race
            runner(110, incident = "ARRETE"),         // neither: dropped
            runner(106),                              // unranked, ran in the initial race
            runner(107),                              // unranked, neither: dropped
            runner(104, ranking = 6),                 // beyond 5th, neither: dropped
            runner(103, ranking = 7),                 // beyond 5th, ran in the initial race
            runner(102, ranking = 2),
            runner(101, ranking = 1),
            runner(111, ranking = 3, saddle = 0),     // no saddle
            runner(112, ranking = 4, engaged = false),
            runner(113, ranking = 1, race = 8),       // another race
        )
        store.dispatch(MainActions.Races.RequestSuccess().apply { items = mutableMapOf(7 to Race(id = 7), 8 to Race(id = 8)) })
        // The horses on race 8's card are the ones that count as having run in the initial race.
        store.dispatch(MainActions.RaceCards.RequestSuccess().apply { items = mutableMapOf(8 to RaceCard(8, "", listOf(103, 106, 109))) })
        store.dispatch(MainActions.Runners.RequestSuccess().apply { items = runners.associateBy { it.id }.toMutableMap() })
        val state = store.state.mainState

        val handler = PerfDetailStateHandler()
        handler.initialRaceId = 8
        handler.currentRunnerId = "7-100"
        handler.newState(state)
        shadowOf(Looper.getMainLooper()).idle()

        val shown = handler.runnersLiveData.value!!
        // Expected order traced: ranks 1 and 2, then 103, kept at 7th because it ran in race 8;
        // then unranked 106 for the same reason; then incidents, with the current 100 ahead of
        // 109.
        assertEquals(listOf("7-101", "7-102", "7-103", "7-106", "7-100", "7-109"), shown.map { it.id })
        assertEquals(listOf(RunnerPerfType.DEFAULT, RunnerPerfType.DEFAULT, RunnerPerfType.ALREADYRUN, RunnerPerfType.ALREADYRUN,
            RunnerPerfType.CURRENT, RunnerPerfType.ALREADYRUN), shown.map { handler.getRunnerPerfType(it) })
    }
}
