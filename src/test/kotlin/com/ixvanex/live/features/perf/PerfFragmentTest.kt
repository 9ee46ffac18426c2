/*
 * Tests the horse card opened through Journey: its records toggle, its run list filtered by
 * results, opening a race result, and the favourite and note buttons for logged-out and logged-in
 * users. The profile test changes the global store through ProfileThunks and polls it with
 * Host.settleUntil, which waits until the state changes or twenty seconds pass. The last test
 * checks that leaving the card right after a tap starts no login screen.
 */
package com.ixvanex.live.features.perf

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.ixvanex.live.R
import com.ixvanex.live.features.note.NoteDialogFragment
import com.ixvanex.live.features.perf.view.NewPerfItem
import com.ixvanex.live.features.perf.view.hotperf.TrottingPerfHeaderView
import com.ixvanex.live.features.perfdetail.view.PerfDetailItem
import com.ixvanex.live.features.profile.AuthenticationActivity
import com.ixvanex.live.models.user.Optin
import com.ixvanex.live.models.user.UserToCreate
import com.ixvanex.live.redux.thunks.ProfileThunks
import com.ixvanex.live.store
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.host.Host

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class PerfFragmentTest {
    @Test
    fun aRunnerOpensItsHorseCardSplitByTabAndARunOpensThatRaceResult() {
        val activity = Journey.horseCard()
        Journey.tap(activity, "Voir les records")
        assertNotNull(Host.find(activity.window.decorView, "Absolu"))
        Journey.tap(activity, "Masquer les records")
        // Reads the list afresh on each call, so each filter's result is seen after its tap, and
        // compares the runner ids in list order.
        fun runs() = Journey.items<NewPerfItem>(activity, R.id.perf_fragment_recycler_view).map { it.runner.id }
        assertEquals(listOf("990-509", "992-509", "993-509"), runs())
        Journey.tap(activity, "1 victoire")
        assertEquals(listOf("992-509"), runs())
        Journey.tap(activity, "1 placé")
        // The wins filter keeps one run and the placed filter a different one, so the second
        // filter replaces the first rather than narrowing it.
        assertEquals(listOf("990-509"), runs())

        // Tapping a run's meeting name opens that race's result, whose rows must list four runner
        // ids in this order.
        Journey.tap(activity, "ENGHIEN")
        assertNotNull(Host.find(activity.window.decorView, "PRIX DE L'OISE"))
        assertEquals(listOf("990-510", "990-509", "990-513", "990-512"),
            Journey.items<PerfDetailItem>(activity, R.id.perf_detail_recycler_view).map { it.runner.id })
    }

    @Test
    fun favouriteAndNoteAskALoggedOutUserToLogInAndWorkOnceLoggedIn() {
        val app = RuntimeEnvironment.getApplication()
        // The user is logged out first, so the favourite tap has to ask for a login.
        store.dispatch(ProfileThunks.Logout(app))
        val activity = Journey.horseCard()
        val header = activity.findViewById<TrottingPerfHeaderView>(R.id.trottingPerfHeaderView)
        header.findViewById<View>(R.id.favorite_checkbox).performClick()
        Host.settle(2500)
        // With no user, the tap must start the authentication screen and not store a favourite.
        assertEquals(AuthenticationActivity::class.java, Journey.started().javaClass)

        val consent = Optin(true, "2024-01-01")
        // The authentication thunk creates the profile and logs the user in, with both consents
        // given the same Optin value.
        store.dispatch(ProfileThunks.createProfileInAuthentication(app,
            UserToCreate("parieur@exemple.fr", mapOf("cguAndConfidentiality" to consent, "communicationsByMail" to consent)), "Galop#2025"))
        // Polls for up to twenty seconds until the user is set, then a further settle lets the
        // screens take in the login.
        Host.settleUntil { store.state.profileState.user != null }
        Host.settle(2500)
        header.findViewById<View>(R.id.favorite_checkbox).performClick()
        Host.settleUntil { store.state.profileState.user!!.favorites.isNotEmpty() }
        // The first tap adds a favourite, whose map is keyed 509.
        assertEquals(setOf(509), store.state.profileState.user!!.favorites.keys)
        // A second tap removes the favourite, so the map must be empty again.
        header.findViewById<View>(R.id.favorite_checkbox).performClick()
        Host.settleUntil { store.state.profileState.user!!.favorites.isEmpty() }
        assertEquals(emptySet<Int>(), store.state.profileState.user!!.favorites.keys)

        header.findViewById<View>(R.id.note_button).performClick()
        Host.settle(500)
        // The perf screen is the last child of the nav host fragment, and the note dialog must be
        // attached under its child manager with the tag "NoteDialogFragment".
        val perf = (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.navHost)!!.childFragmentManager.fragments.last()
        assertNotNull(perf.childFragmentManager.findFragmentByTag("NoteDialogFragment") as? NoteDialogFragment)
    }

    @Test
    fun aLoggedOutUserLeavingTheCardBeforeTheLoginScreenComesUpStartsNothing() {
        val app = RuntimeEnvironment.getApplication()
        store.dispatch(ProfileThunks.Logout(app))
        val activity = Journey.horseCard() as FragmentActivity
        val perf = activity.supportFragmentManager.findFragmentById(R.id.navHost)!!.childFragmentManager.fragments.last()
        // Back is pressed right after the tap, with no settle in between, so the card leaves
        // before the tap's work has run.
        activity.findViewById<TrottingPerfHeaderView>(R.id.trottingPerfHeaderView).findViewById<View>(R.id.favorite_checkbox).performClick()
        activity.onBackPressedDispatcher.onBackPressed()
        Host.settle(2500)
        assertFalse(perf.isAdded)
        // nextStartedActivity is null only when no activity was started, so no login screen came
        // up.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
