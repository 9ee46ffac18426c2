/*
 * Checks how RunnersListViewModel orders a fixed field of six runners under each Sort value, using
 * one set of PMU odds. The repository object answers every fetch and subscription with the same
 * runner list and hands back a registration that does nothing. The other constructor arguments
 * come from the Koin global context. The test subscribes and pushes the odds, and then each order
 * call sets a sort, settles and reads the saddles in list order.
 */
package com.ixvanex.live.features.lists.runners

import com.google.firebase.firestore.ListenerRegistration
import com.ixvanex.live.models.OperatorOdds
import com.ixvanex.live.models.Runner
import com.ixvanex.live.models.RunnerOdd
import com.ixvanex.live.models.RunnersOdds
import com.ixvanex.live.others.Resource
import com.ixvanex.live.repositories.runners.RunnerRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.host.Host

@RunWith(RobolectricTestRunner::class)
class RunnersListViewModelTest {
    // Saddle 2 has no odd, saddle 5 a zero odd, saddle 6 the shortest odd but does not run.
    private val runners = listOf(5.0, null, 5.0, 2.0, 0.0, 1.5).mapIndexed { i, _ ->
        Runner(id = "1-${i + 1}", horseId = i + 1, saddle = i + 1, running = i != 5)
    }
    /**
     * Horse 2 has no entry, so its odd is missing, and horse 5's is 0.0.
     */
    private val odds = RunnersOdds(odds = arrayListOf(OperatorOdds("PMU", arrayListOf(
        RunnerOdd(horseId = 1, liveOdd = 5.0), RunnerOdd(horseId = 3, liveOdd = 5.0),
        RunnerOdd(horseId = 4, liveOdd = 2.0), RunnerOdd(horseId = 5, liveOdd = 0.0), RunnerOdd(horseId = 6, liveOdd = 1.5)))))

    private val runnerRepository = object : RunnerRepository {
        override suspend fun fetchRunnersForRace(raceId: Int) = Resource.Success(runners)
        // onUpdate runs before the registration is returned, so the runners are known as soon as
        // the view model subscribes.
        override fun subscribeToRunnersUpdates(raceId: Int, onUpdate: (Resource<List<Runner>>) -> Unit): ListenerRegistration {
            onUpdate(Resource.Success(runners))
            return ListenerRegistration { }
        }
        override fun unsubscribeToRunnersUpdates(registration: ListenerRegistration) = Unit
        override fun getCurrentRunner(): Runner? = null
        override fun setCurrentRunner(runner: Runner?) = Unit
        override fun requireCurrentRunner(): Runner? = null
    }

    @Test
    fun sortsBySaddleAndByOddBothWays() {
        val koin = GlobalContext.get()
        val viewModel = RunnersListViewModel(koin.get(), runnerRepository, koin.get(), koin.get(), koin.get(), koin.get(), koin.get(),
            RuntimeEnvironment.getApplication())
        viewModel.subscribeToRunnersUpdates(0)
        viewModel.triggerNewRunnersOdds(odds)
        fun order(sort: Sort): List<Int?> {
            viewModel.updateSort(sort)
            Host.settle(300)
            return viewModel.runnerItemsUpdates.value!!.data!!.map { it.runner.saddle }
        }
        Host.settle(300)
        // Odds: missing or zero odds after the others, equal odds by saddle, non-runners last.
        assertEquals(listOf(4, 1, 3, 2, 5, 6), order(Sort.ODD_ASCENDING))
        assertEquals(listOf(3, 1, 4, 5, 2, 6), order(Sort.ODD_DESCENDING))
        // Saddle: non-runners keep their place.
        assertEquals(listOf(6, 5, 4, 3, 2, 1), order(Sort.SADDLE_DESCENDING))
        assertEquals(listOf(1, 2, 3, 4, 5, 6), order(Sort.SADDLE_ASCENDING))
    }
}
