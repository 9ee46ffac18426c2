/*
 * Drives the app through Host from its launcher to check which screens a first start and a later
 * start reach, and checks that the operators' loading ends when their stored document is missing.
 * Host.launch and Host.follow bring up each screen the app starts, in order. Each test casts the
 * screen it lands on to the activity type it expects, so a wrong screen fails on the cast.
 */
package com.ixvanex.live

import androidx.viewpager.widget.ViewPager
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore
import com.ixvanex.live.features.main.MainPagerAdapter
import com.ixvanex.live.features.onboarding.OnboardingActivity
import com.ixvanex.live.features.whatsnew.WhatsNewActivity
import com.ixvanex.live.redux.thunks.ConfigurationThunks
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.host.Host

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun firstRunShowsOnboardingThenWhatsNewThenHome() {
        val onboarding = Host.launch() as OnboardingActivity
        // One click on next for each entry in the onboarding's buttons list walks through every
        // page, and the last click starts the next screen, which Host.follow then brings up.
        repeat(onboarding.buttons.size) { onboarding.nextButton.performClick() }
        val whatsNew = Host.follow() as WhatsNewActivity
        val texts = Host.texts(whatsNew.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Chevaux", "Nouvelle fonctionnalité", "Corrections")))
        // The button is found by its shown text, read from the string resource, and the !! fails
        // the test if no shown text view reads it.
        Host.find(whatsNew.window.decorView, whatsNew.getString(R.string.whatsnew_button_title))!!.performClick()
        assertHome(Host.follow() as MainActivity)
    }

    @Test
    fun laterRunGoesStraightHome() {
        Sessions.newProcess()
        // Host.launch first closes the screens that earlier tests left, so this launch must land
        // on MainActivity directly, with no onboarding in between.
        assertHome(Host.launch() as MainActivity)
    }

    @Test
    fun operatorsMissingFromTheCacheEndTheirLoading() {
        // As when offline without the configuration bundle, on a device that never synced.
        val app = FirebaseApp.getInstance("dataDB")
        val operators = FirebaseFirestore.readOnServer(app, "Configuration/Operators/data/main")
        // The stored document is read first and written back in finally, so later tests still find
        // the operators even when the assertion fails.
        FirebaseFirestore.writeOnServer(app, "Configuration/Operators/data/main", null)
        try {
            store.dispatch(ConfigurationThunks.Configuration.simpleFetchOperators())
            // The dispatch only starts the fetch, so the looper runs for a second before the
            // loading flag is read.
            Host.settle(1000)
            assertFalse(store.state.configurationState.operators.isLoading)
        } finally {
            FirebaseFirestore.writeOnServer(app, "Configuration/Operators/data/main", operators)
        }
    }

    /** Home shows today's tab with a race of the data. */
    private fun assertHome(main: MainActivity) {
        val pager = main.findViewById<ViewPager>(R.id.main_fragment_view_pager)
        val adapter = pager.adapter as MainPagerAdapter
        assertEquals(main.getString(R.string.home_tab_select_title_today), adapter.getPageTitle(pager.currentItem))
        assertTrue(Host.texts(adapter.getItem(pager.currentItem).requireView()).contains("PRIX DE NORMANDIE"))
    }
}
