/*
 * Launches the home screen on today, finds the quinte card in the quinte fragment, and checks its
 * venue, title and time before tapping it.
 */
package com.ixvanex.live.features.quinte

import com.ixvanex.live.R
import com.ixvanex.live.features.main.Day
import com.ixvanex.live.features.main.Home
import com.ixvanex.live.features.main.Home.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.host.Host

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class QuinteFragmentTest {

    @Test
    fun todaysQuinteShowsAndOpensItsRaceCard() {
        val quinte = Home.find(Home.launch(), QuinteFragment::class.java, Day.TODAY).requireView().findViewById<android.view.View>(R.id.quinte_fragment_quinte_item)
        assertTrue(Host.texts(quinte).containsAll(listOf("VINCENNES", "PRIX DE NORMANDIE", "15:15")))
        quinte.tap()
        // The tap navigates to the race card, whose back stack entry carries raceId 1002.
        assertEquals(1002, Home.nav.navController.currentBackStackEntry?.arguments?.getInt("raceId"))
    }
}
