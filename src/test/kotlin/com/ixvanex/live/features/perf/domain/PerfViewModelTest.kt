/*
 * Checks how the performance view model tallies a runner's runs. The three counts cover every run
 * it is given, while each tab's list keeps only runs whose race is in the store. The store gets
 * race 7 first, then the runs are fed in. Each tab is chosen through a local helper that idles the
 * main looper before reading the list.
 */
package com.ixvanex.live.features.perf.domain

import android.os.Looper
import com.ixvanex.live.features.filter.FilterManager
import com.ixvanex.live.models.Race
import com.ixvanex.live.models.Runner
import com.ixvanex.live.redux.actions.MainActions
import com.ixvanex.live.repositories.races.RaceRepository
import com.ixvanex.live.repositories.runners.DefaultRunnerRepository
import com.ixvanex.live.store
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PerfViewModelTest {
    @Test
    fun tabsCountWinsAndPlacesOverEveryRunAndListOnlyTheirOwnRunsWithARace() {
        store.dispatch(MainActions.Races.RequestSuccess().apply { items = mutableMapOf(7 to Race(id = 7)) })
        fun run(id: String, ranking: Int?, race: Int = 7) = Runner(id = id, raceId = race, ranking = ranking)
        val vm = PerfViewModel(RuntimeEnvironment.getApplication(), RaceRepository(), DefaultRunnerRepository(), FilterManager())
        fun shown(filter: PerfInAppFilter): List<String> {
            vm.updateInAppFilter(filter)
            // Idling lets the posted list reach perfItems before it is read.
            shadowOf(Looper.getMainLooper()).idle()
            return vm.perfItems.value!!.map { it.runner.id }
        }

        vm.updateFilteredPerfs(listOf(run("a", 1), run("b", 2), run("c", 3), run("d", 4), run("e", null), run("f", 1, race = 99)))
        assertEquals(listOf("a", "b", "c", "d", "e"), shown(PerfInAppFilter.RUNS))
        // Counts here: six runs, two wins (a and f, ranked 1) and two places (b and c, ranked 2
        // and 3); d at 4th and e unranked count only as runs.
        assertEquals(Triple("6 courses", "2 victoires", "2 placés"), vm.inAppFilterTexts.value)
        assertEquals(listOf("a"), shown(PerfInAppFilter.WINNERS))
        assertEquals(listOf("b", "c"), shown(PerfInAppFilter.PLACES))
    }
}
