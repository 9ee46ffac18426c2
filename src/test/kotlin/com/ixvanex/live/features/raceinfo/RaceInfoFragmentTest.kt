/*
 * Opens races from the home screen and checks the race page: runner order and odds sorting, the
 * Genybet slip, the history filters and paywall, a finished race's arrival and dividends, and
 * locked tips and interviews. Helpers flatten the view tree, tap the first shown text by climbing
 * to a clickable parent, and read the groupie items behind a list. Every tap settles the host so
 * that the work it starts is done before the next assertion. Each test starts from openFromHome,
 * which fills the activity field the other helpers use.
 */
package com.ixvanex.live.features.raceinfo

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.ixvanex.live.R
import com.ixvanex.live.Sessions
import com.ixvanex.live.features.dividendarrival.view.arrival.ArrivalTableCellItem
import com.ixvanex.live.features.interview.InterviewItem
import com.ixvanex.live.features.lists.runners.view.RunnerItem
import com.ixvanex.live.features.tip.TipItem
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.EntitlementInfos
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResult
import com.xwray.groupie.GroupAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.host.Host

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2600dp")
class RaceInfoFragmentTest {
    private lateinit var activity: FragmentActivity

    /**
     * The walk is depth-first with each parent before its children, so first finds the outermost
     * match.
     */
    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    private fun tap(text: String, root: View = activity.window.decorView) {
        var v: View? = views(root).first { it is TextView && it.text.toString() == text && it.isShown }
        // Text views are often not clickable themselves, so the walk climbs parents to the first
        // one with a listener or the clickable flag.
        while (!v!!.hasOnClickListeners() && !v.isClickable) v = v.parent as View
        v.performClick()
        Host.settle(1500)
    }

    /** Opens a race from the home screen, as a person does. */
    private fun openFromHome(race: String): RaceInfoFragment {
        Sessions.newProcess()
        activity = Host.launch() as FragmentActivity
        tap(race)
        Host.settle(2000)
        // The race page lives among the nav host's child fragments, and single fails if it is
        // missing or present twice.
        return activity.supportFragmentManager.findFragmentById(R.id.navHost)!!
            .childFragmentManager.fragments.single { it is RaceInfoFragment } as RaceInfoFragment
    }

    private fun items(list: RecyclerView) = (list.adapter as GroupAdapter<*>).let { a -> (0 until a.itemCount).map { a.getItem(it) } }

    /**
     * Gives the saddle numbers of the runner rows in list order, skipping any other item kind.
     */
    private fun saddles() = items(activity.findViewById(R.id.runnerRecyclerView)).filterIsInstance<RunnerItem>().map { it.viewModel.runner.saddle }

    @Test
    fun raceToComeListsItsRunnersWithOddsAndResortsByOdds() {
        openFromHome("PRIX DE NORMANDIE")
        assertEquals(listOf(1, 2, 3, 4, 5, 6), saddles())
        assertTrue(Host.texts(activity.findViewById(R.id.runnerRecyclerView)).containsAll(listOf("HERMINE BLEUE", "9,3", "3,8")))
        // The odds header sorts ascending on the first tap and the second tap reverses it:
        // 4,2,3,1,5,6, then 6,5,1,3,2,4.
        tap("Cote PMU à 11h02")
        assertEquals(listOf(4, 2, 3, 1, 5, 6), saddles())
        tap("Cote PMU à 11h02")
        assertEquals(listOf(6, 5, 1, 3, 2, 4), saddles())
    }

    @Test
    fun genybetSlipCarriesTheNumbersOfTheSelectedRunners() {
        openFromHome("PRIX DE NORMANDIE")
        tap("Cote PMU à 11h02")
        // The first row is now saddle 4: its Genybet odd is the one with the selection circle.
        val row = activity.findViewById<RecyclerView>(R.id.runnerRecyclerView).findViewHolderForAdapterPosition(1)!!.itemView
        // Clicking the circle's parent selects that odd for the slip.
        views(row).first { it.id == R.id.odd_circle && it.isShown }.let { (it.parent as View).performClick() }
        tap("Parier sur Genybet")
        val webView = views(ShadowDialog.getLatestDialog().window!!.decorView).single { it is WebView } as WebView
        // The loaded URL doubles as the failure message, and it must name race 1002 and runner 4
        // alone.
        assertTrue(shadowOf(webView).lastLoadedUrl, shadowOf(webView).lastLoadedUrl.contains("raceId=1002&runners=4&"))
    }

    @Test
    fun freeFiltersNarrowTheRunHistoryAndLockedOnesOpenThePaywall() {
        openFromHome("PRIX DE NORMANDIE")
        val chips = views(activity.findViewById(R.id.view_filter_chip_group)).filterIsInstance<Chip>()
        // Only the first two chips are checkable before any purchase.
        assertEquals(listOf(true, true, false, false, false), chips.map { it.isCheckable })
        tap("Distance 2700 m")
        // Each runner's history keeps only the runs at the same distance (saddle 2 has none).
        val runs = items(activity.findViewById(R.id.runnerRecyclerView)).filterIsInstance<RunnerItem>().map { it.viewModel.runHistory!! }
        // runs[1] is saddle 2's history, empty once filtered, and every run left has
        // distanceFilter set to true.
        assertTrue(runs[0].isNotEmpty() && runs[1].isEmpty() && runs.flatten().all { it.filters["distanceFilter"] == true })

        // A purchase made from the paywall unlocks every chip.
        PaywallActivityLauncher.setNextResult(PaywallResult.Purchased(CustomerInfo(EntitlementInfos(emptyMap()), setOf("monthly"))))
        val launched = PaywallActivityLauncher.launches.size
        tap("Déferré")
        assertEquals(launched + 1, PaywallActivityLauncher.launches.size)
        assertTrue(views(activity.findViewById(R.id.view_filter_chip_group)).filterIsInstance<Chip>().all { it.isCheckable })
    }

    @Test
    fun finishedRaceShowsItsArrivalAndItsDividendsInTheSortsOrder() {
        val raceInfo = openFromHome("PRIX DE BRETAGNE")
        val list = activity.findViewById<RecyclerView>(R.id.fragment_dividend_arrival_recycler_view)
        // Arrival order by finishing place: 3, 1, 5, 2, 4.
        assertEquals(listOf(3, 1, 5, 2, 4), items(list).filterIsInstance<ArrivalTableCellItem>().map { it.runner.saddle })
        // Keeps everything after the dividends header that looks like a saddle combination, such
        // as 3-1-5; each bet block gives its own.
        val combinations = Host.texts(list).dropWhile { it != "Rapports pour 1 €" }.filter { it.matches(Regex("[0-9]+(-[0-9]+)*")) }
        assertEquals(listOf("3", "3", "1", "5", "3-1", "3-1", "3-5", "1-5", "3-1-5"), combinations)
        // Each bet's block shows its own logo.
        val colours = views(list).filter { it.id == R.id.groupie_item_dividend_bet_logo }.map { ((it as ImageView).drawable as GradientDrawable).color!!.defaultColor }
        // More than one colour, all distinct, shows that each block's logo differs from the
        // others.
        assertTrue(colours.size > 1 && colours.distinct() == colours)

        // The operators sheet switches the odds and dividends to the chosen operator.
        tap("Opérateur")
        // The operator row is searched inside the bottom sheet, so the same text elsewhere on the
        // page is not tapped.
        tap("GENYBET", raceInfo.binding_bottomSheet())
        // The winner's live odd now reads as the GENYBET one, 8.
        assertEquals("8", items(list).filterIsInstance<ArrivalTableCellItem>().first().liveOdd)
    }

    @Test
    fun tipsAndInterviewsShowLockedForAnUnpaidUser() {
        val raceInfo = openFromHome("PRIX DE NORMANDIE")
        tap("Interviews")
        // The arrival fragment's lock layout also covers the interviews tab.
        assertTrue(raceInfo.arrivalDividendFragment.binding.layout.isShown)
        assertTrue(items(activity.findViewById(R.id.fragment_dividend_arrival_recycler_view)).filterIsInstance<InterviewItem>().none { it.isUnlocked })
        tap("Pronostics")
        val tips = raceInfo.tipFragment.requireView()
        assertTrue(tips.findViewById<View>(R.id.lockLayout).isShown)
        // All five tips are locked and the review block stays hidden.
        assertEquals(5, items(tips.findViewById(R.id.fragment_tip_tip_list)).filterIsInstance<TipItem>().count { !it.isUnlocked })
        assertFalse(tips.findViewById<View>(R.id.fragment_tip_review).isShown)
    }

    private fun RaceInfoFragment.binding_bottomSheet(): View = requireView().findViewById(R.id.bottom_sheet_list)
}
