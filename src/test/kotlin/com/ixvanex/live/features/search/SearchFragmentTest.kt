/*
 * Covers search opened from the home screen's search icon: tab counts, result pages, the
 * three-character minimum, see-more paging, the back icon and favourites. Before each test a new
 * session launches home and opens search, and the search fragment is then found by walking every
 * fragment manager down the tree. The type helper sets the query, waits for results and selects a
 * tab. The row helpers find the shown page holding a given list, so a tab's rows are read from the
 * page on screen.
 */
package com.ixvanex.live.features.search

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.ixvanex.live.R
import com.ixvanex.live.Sessions
import com.ixvanex.live.features.search.horsesearch.HorseSearchRepository
import com.ixvanex.live.features.search.horsesearch.HorseSearchViewModel
import com.ixvanex.live.models.user.Optin
import com.ixvanex.live.models.user.UserToCreate
import com.ixvanex.live.redux.states.AppState
import com.ixvanex.live.redux.thunks.ProfileThunks
import com.ixvanex.live.store
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.host.Host

@RunWith(RobolectricTestRunner::class)
class SearchFragmentTest {
    private lateinit var activity: FragmentActivity
    private lateinit var search: SearchFragment

    /**
     * Runs before each test, so every test starts with search open over a new home screen.
     */
    @Before
    fun openSearchFromHome() {
        Sessions.newProcess()
        activity = Host.launch() as FragmentActivity
        activity.findViewById<View>(R.id.search_icon).performClick()
        Host.settle(300)
        // single fails if search is missing or was added twice.
        search = fragments().filterIsInstance<SearchFragment>().single()
    }

    /**
     * Fragments nest through child managers, so the walk recurses to reach fragments hosted inside
     * other fragments.
     */
    private fun fragments(fm: FragmentManager = activity.supportFragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private fun type(query: String, tab: Int = 0) {
        // The text is written into the search view's own inner EditText.
        search.binding.searchView.findViewById<EditText>(R.id.search_src_text).setText(query)
        Host.settle(1500)
        search.binding.tabLayout.getTabAt(tab)?.select()
        Host.settle(300)
    }

    private fun tabs() = (0 until search.binding.tabLayout.tabCount).map { search.binding.tabLayout.getTabAt(it)!!.text.toString() }

    /**
     * Several pages may hold the same list id; only the one currently shown is taken.
     */
    private fun page(recycler: Int): View = fragments().mapNotNull { it.view }.first { it.isShown && it.findViewById<View>(recycler) != null }

    private fun rows(recycler: Int) = page(recycler).findViewById<RecyclerView>(recycler)

    /** Taps the first row and gives the texts of the page it starts. */
    private fun openFirstRow(recycler: Int): List<String> {
        rows(recycler).getChildAt(0).performClick()
        // Under Robolectric the tap only records an intent, so the started activity is built by
        // hand from it and torn down once its texts are read.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val page = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
        Host.settle(1500)
        return Host.texts(page.get().window.decorView).also { page.pause().stop().destroy() }
    }

    @Test
    fun horseNameIsListedUnderHorsesAndEachKindOfResultOpensItsPage() {
        type("ULTRA DU PONT")
        // One horse matches the full name, so the counts read 1, 0, 0.
        assertEquals(listOf("chevaux (1)", "courses (0)", "personnes (0)"), tabs())
        assertTrue(openFirstRow(R.id.horseRecycler).contains("Fiche de ULTRA DU PONT"))

        type("ENGHIEN", tab = 1)
        assertEquals("courses (1)", tabs()[1])
        assertTrue(openFirstRow(R.id.raceRecycler).contains("PRIX DE L'OISE"))

        type("Marchal", tab = 2)
        assertEquals("personnes (1)", tabs()[2])
        assertTrue(openFirstRow(R.id.personRecycler).contains("J. Marchal"))
    }

    @Test
    fun eachQueryListsOnlyItsOwnResults() {
        listOf(Triple(0, R.id.horseRecycler, listOf("ULTRA DU PONT", "VIF ARGENT")),
            Triple(1, R.id.raceRecycler, listOf("ENGHIEN", "DEAUVILLE")),
            Triple(2, R.id.personRecycler, listOf("Marchal", "Garnier"))).forEach { (tab, recycler, queries) ->
            queries.forEach { query ->
                type(query, tab)
                // Each query must give one hit on its own tab, and that page's list must hold
                // exactly one row.
                assertTrue(tabs()[tab].endsWith("(1)"))
                assertEquals(1, rows(recycler).adapter!!.itemCount)
            }
        }
    }

    @Test
    fun backIconShowsAndReturnsHome() {
        type("ULTRA DU PONT")
        val back = search.binding.backIcon
        // The back icon must be laid out with a width and an image, not just marked visible.
        assertTrue(back.isShown && back.width > 0 && back.drawable != null)
        back.performClick()
        Host.settle(300)
        // Back removes the fragment and brings the home search icon back on screen.
        assertTrue(fragments().none { it is SearchFragment } && activity.findViewById<View>(R.id.search_icon).isShown)
        // Opened again, search starts without the last results.
        activity.findViewById<View>(R.id.search_icon).performClick()
        Host.settle(300)
        search = fragments().filterIsInstance<SearchFragment>().single()
        assertFalse(search.binding.tabLayout.isShown)
    }

    @Test
    fun onlyThreeCharactersOrMoreSearch() {
        // Two letters, and two letters with a trailing space, both stay below the threshold: no
        // tabs show and the repository stores no results.
        type("UL")
        type("UL ")
        assertFalse(search.binding.tabLayout.isShown)
        assertNull(GlobalContext.get().get<SearchRepository>().getMultiSearchResults().value)

        type("ULT")
        assertEquals("chevaux (1)", tabs()[0])
    }

    @Test
    fun seeMoreListsEveryHitAndClearingTheQueryClearsThePages() {
        type("PERE") // every horse's sire: 27 hits
        // The tab shows the first ten of the 27 hits until see more is tapped.
        assertEquals("chevaux (10)", tabs()[0])
        assertEquals(10, rows(R.id.horseRecycler).adapter!!.itemCount)

        page(R.id.horseRecycler).findViewById<View>(R.id.seeMoreLayout).performClick()
        Host.settle(1500)
        assertEquals("chevaux (27)", tabs()[0])
        val list = rows(R.id.horseRecycler)
        assertEquals(27, list.adapter!!.itemCount)

        type("")
        assertFalse(search.binding.tabLayout.isShown)
        // Clearing the query hides the tabs and empties the list kept from before.
        assertEquals(0, list.adapter!!.itemCount)
    }

    @Test
    fun starAddsAndRemovesAFavouriteOnceLoggedIn() {
        store.dispatch(ProfileThunks.Logout(activity))
        type("ULTRA DU PONT")
        // While logged out, the row's star is hidden.
        assertFalse(rows(R.id.horseRecycler).getChildAt(0).findViewById<View>(R.id.starCard).isShown)

        val consent = Optin(true, "2024-01-01")
        store.dispatch(ProfileThunks.createProfileInAuthentication(activity,
            UserToCreate("punter@example.com", mapOf("cguAndConfidentiality" to consent, "communicationsByMail" to consent)), "Secret123!"))
        Host.settle(1000)
        type("ULTRA DU PONT") // searched again, the horse now shows its star
        val star = rows(R.id.horseRecycler).getChildAt(0).findViewById<View>(R.id.starCard)
        fun favourites() = (store.state as AppState).profileState.user!!.favorites.keys

        star.performClick()
        Host.settle(500)
        // The favourite map is keyed by horse id, here 500.
        assertEquals(setOf(500), favourites())
        // A favourite is told by its id, not by a piece of it.
        assertEquals(listOf(false, true), HorseSearchViewModel(HorseSearchRepository()).areHorsesFavorite(listOf("50", "500")))

        star.performClick()
        Host.settle(500)
        // A second tap on the same star removes it.
        assertEquals(emptySet<Int>(), favourites())

        // Each row's star follows its own horse.
        type("PERE")
        (0..1).forEach { rows(R.id.horseRecycler).getChildAt(it).findViewById<View>(R.id.starCard).performClick(); Host.settle(500) }
        assertEquals(2, favourites().size)
    }
}
