/*
 * Checks that DividendSortFactory picks, for each bet type, a sort that keeps only that type's
 * dividends and puts them in order. sorted always appends a dividend of BetType.SG, so a list that
 * comes back without it shows filtering as well as ordering. All ranks are read from the arrival
 * below.
 */
package com.ixvanex.live.features.dividendarrival.view.dividend.sort

import com.ixvanex.live.models.Race
import com.ixvanex.live.models.SoldalorBetDividend
import com.soldalor.live.models.BetType
import org.junit.Assert.assertEquals
import org.junit.Test

class DividendSortFactoryTest {
    /**
     * Arrival ranks: 3 is first, 1 second, 5 third, 2 fourth and 4 fifth.
     */
    private val race = Race(arrival = "3-1-5-2-4")

    private fun div(bet: BetType, combination: String, type: String = "Placé") =
        SoldalorBetDividend(betType = bet.name, originBetType = bet.name, dividendType = type, originDividendType = type, combination = combination)

    private fun sorted(bet: BetType, vararg dividends: SoldalorBetDividend) =
        DividendSortFactory().getDividendSort(bet, race, dividends.toList() + div(BetType.SG, "9")).sort()

    @Test
    fun eachBetTypeListsItsOwnDividendsInItsSortOrder() {
        // Couple: product of the arrival ranks of the combination, Gagnant before Placé.
        assertEquals(listOf("3-1", "3-5", "1-5"),
            sorted(BetType.CP, div(BetType.CP, "1-5"), div(BetType.CP, "3-5"), div(BetType.CP, "3-1")).map { it.combination })
        assertEquals(listOf("Gagnant", "Placé"),
            sorted(BetType.CG, div(BetType.CG, "3-1"), div(BetType.CG, "3-1", "Gagnant")).map { it.originDividendType })
        // 2sur4: ranks of the first four; a horse outside them goes last.
        assertEquals(listOf("3-1", "1-2", "2-5", "3-7"),
            sorted(BetType.DSQ, div(BetType.DSQ, "3-7"), div(BetType.DSQ, "2-5"), div(BetType.DSQ, "1-2"), div(BetType.DSQ, "3-1")).map { it.combination })
        // Pick 5: ranks of the first five.
        assertEquals(listOf("3-1-5-2-4", "3-1-5-2-9"),
            sorted(BetType.PK5, div(BetType.PK5, "3-1-5-2-9"), div(BetType.PK5, "3-1-5-2-4")).map { it.combination })
        // Multi: by the number of horses in the name.
        assertEquals(listOf("Multi en 4", "e-Multi en 5", "Multi en 7"),
            sorted(BetType.MULTI, div(BetType.MULTI, "", "Multi en 7"), div(BetType.MULTI, "", "Multi en 4"), div(BetType.MULTI, "", "e-Multi en 5")).map { it.originDividendType })
        // Ordered: order, then disorder, then bonuses.
        assertEquals(listOf("Ordre", "Désordre", "Bonus 3"),
            sorted(BetType.Q5P, div(BetType.Q5P, "", "Bonus 3"), div(BetType.Q5P, "", "Désordre"), div(BetType.Q5P, "", "Ordre")).map { it.originDividendType })
        // No sort: by dividend type, the same type keeping its order.
        assertEquals(listOf("5", "3"),
            sorted(BetType.SP, div(BetType.SP, "5"), div(BetType.SP, "3")).map { it.combination })
    }
}
