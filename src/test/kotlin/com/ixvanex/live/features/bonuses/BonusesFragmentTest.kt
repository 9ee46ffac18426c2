/*
 * Checks the betting-offer lists on the bonuses tab, the home screen and a race card. offers reads
 * operator names directly from the GroupAdapter of a sheet's affiliations list, so the tests
 * compare order and count rather than views. shown finds the visible copy of an id, and nextViewed
 * reads the next activity intent the application started. Each test begins with
 * Sessions.newProcess and a new launch in start().
 */
package com.ixvanex.live.features.bonuses

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixvanex.live.R
import com.ixvanex.live.Sessions
import com.xwray.groupie.GroupAdapter
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.host.Host

@RunWith(RobolectricTestRunner::class)
class BonusesFragmentTest {
    private lateinit var activity: FragmentActivity

    @Before
    fun start() {
        Sessions.newProcess()
        activity = Host.launch() as FragmentActivity
    }

    /** The shown view of [id] (the screen holds hidden copies in its other pages). */
    private fun shown(id: Int, root: View = activity.window.decorView): View? = when {
        root.id == id && root.isShown -> root
        root is android.view.ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { shown(id, root.getChildAt(it)) }
        else -> null
    }

    private fun offers(sheet: View): List<String> {
        val adapter = sheet.findViewById<RecyclerView>(R.id.affiliations_recycler_view).adapter as GroupAdapter<*>
        return (0 until adapter.itemCount).map { (adapter.getItem(it) as AffiliationItem).affiliation.operator }
    }

    /**
     * Each call takes one started intent off Robolectric's queue, so consecutive calls see
     * consecutive starts.
     */
    private fun nextViewed() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.let { it.action to it.dataString }

    @Test
    fun bonusesTabListsTheOffersByCategoryAndRank() {
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.bonuses_fragment
        Host.settle(1500)
        val screen = shown(R.id.bonuses_root)!!
        assertEquals(listOf("turfbet", "galoparis", "hippoplus"), offers(screen))

        // Clicking the first row must start an ACTION_VIEW for that offer's sign-up link.
        screen.findViewById<View>(R.id.affiliations_recycler_view).let { (it as RecyclerView).getChildAt(0).performClick() }
        assertEquals(Intent.ACTION_VIEW to "https://www.turfbet.example/inscription?partenaire=ptlive", nextViewed())
        screen.findViewById<View>(R.id.legal_banner_view).performClick()
        assertEquals(Intent.ACTION_VIEW to BaseBonusesFragment.LEGAL_BANNER_LINK, nextViewed())

        // The right-hand switch shows the other category, which has its own two offers.
        screen.findViewById<View>(R.id.switch_right_button).performClick()
        assertEquals(listOf("butbet", "sprintsport"), offers(screen))
    }

    @Test
    fun homeAndRaceCardOpenTheOffersSheet() {
        shown(R.id.see_all_affiliations)!!.performClick()
        Host.settle(1500)
        val homeSheet = activity.findViewById<View>(R.id.affiliation)
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(homeSheet).state)
        assertEquals(listOf("turfbet", "galoparis", "hippoplus"), offers(homeSheet))
        // The home sheet is hidden before the race card is opened.
        BottomSheetBehavior.from(homeSheet).state = BottomSheetBehavior.STATE_HIDDEN
        Host.settle(500)

        // Walks up from the race name to the first ancestor that has a click listener, which opens
        // that race's card; first throws when no ancestor has one.
        generateSequence(Host.find(activity.window.decorView, "PRIX DE NORMANDIE")) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        Host.settle(2000)
        shown(R.id.see_all_affiliations)!!.performClick()
        Host.settle(1500)
        // Uses shown so that the visible sheet is taken, not another view with the same id.
        val raceCardSheet = shown(R.id.affiliation)!!
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(raceCardSheet).state)
        assertEquals(listOf("turfbet", "galoparis", "hippoplus"), offers(raceCardSheet))
    }
}
