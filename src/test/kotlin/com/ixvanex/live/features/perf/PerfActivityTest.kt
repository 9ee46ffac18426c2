/*
 * On the default horse card, tapping the ENGHIEN run and then LUNA ROSSA starts a PerfActivity
 * showing LUNA ROSSA's card. There, "0 victoire" must empty the list of runs. Tapping CAEN
 * afterwards must open the PRIX DE LA SEULLES result with three runners in that order.
 */
package com.ixvanex.live.features.perf

import com.ixvanex.live.R
import com.ixvanex.live.features.perf.view.NewPerfItem
import com.ixvanex.live.features.perfdetail.view.PerfDetailItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.host.Host

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class PerfActivityTest {
    @Test
    fun aHorseOfAResultOpensItsColdHorseCardWhoseRunOpensThatResult() {
        val activity = Journey.horseCard()
        Journey.tap(activity, "ENGHIEN")
        Journey.tap(activity, "LUNA ROSSA")
        val cold = Journey.started() as PerfActivity
        assertNotNull(Host.find(cold.window.decorView, "Fiche de LUNA ROSSA"))
        // Ids are compared in list order, so the runs' order is part of the expectation.
        assertEquals(listOf("990-513", "993-513"), Journey.items<NewPerfItem>(cold, R.id.cold_perf_fragment_recycler_view).map { it.runner.id })
        Journey.tap(cold, "0 victoire")
        assertEquals(emptyList<String>(), Journey.items<NewPerfItem>(cold, R.id.cold_perf_fragment_recycler_view).map { it.runner.id })
        // This tap changes the filter before CAEN is tapped.
        Journey.tap(cold, "2 placés")

        Journey.tap(cold, "CAEN")
        assertNotNull(Host.find(cold.window.decorView, "PRIX DE LA SEULLES"))
        assertEquals(listOf("993-510", "993-512", "993-513"),
            Journey.items<PerfDetailItem>(cold, R.id.perf_detail_recycler_view).map { it.runner.id })
    }
}
