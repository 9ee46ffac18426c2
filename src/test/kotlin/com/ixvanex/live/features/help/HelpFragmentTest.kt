/*
 * Checks which page the help sheet loads and which tab rows it shows, once from the bonuses tab
 * and once from the sign-up terms link. all flattens every fragment with its children,
 * depth-first, so help can find a HelpFragment at any depth; singleOrNull gives null when there is
 * none or more than one. page keeps only the file name of the last URL loaded into the help
 * WebView. home starts a fresh, signed-out process and selects a bottom tab.
 */
package com.ixvanex.live.features.help

import android.view.View
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.ixvanex.live.R
import com.ixvanex.live.Sessions
import com.ixvanex.live.features.profile.signup.SignupFragment
import com.ixvanex.live.redux.thunks.ProfileThunks
import com.ixvanex.live.store
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.host.Host

@RunWith(RobolectricTestRunner::class)
class HelpFragmentTest {
    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
    private fun FragmentActivity.help() = all(supportFragmentManager).filterIsInstance<HelpFragment>().singleOrNull()
    /**
     * substringAfterLast('/') turns a URL ending in /terms.html into terms.html.
     */
    private fun HelpFragment.page() = shadowOf(requireView().findViewById<WebView>(R.id.help_webview)).lastLoadedUrl.substringAfterLast('/')
    private fun HelpFragment.tabs(id: Int) = requireView().findViewById<TabLayout>(id)
    private fun tap(v: View) { v.performClick(); Host.settle(1000) }

    private fun home(tab: Int): FragmentActivity {
        Sessions.newProcess()
        store.dispatch(ProfileThunks.Logout(RuntimeEnvironment.getApplication()))
        return (Host.launch() as FragmentActivity).apply { findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = tab }
    }

    @Test
    fun helpSheetShowsGlossaryTermsAndConfidentialityTabs() {
        val main = home(R.id.bonuses_fragment)
        Host.settle(1000)
        // The bonuses fragment is found by its simple class name among all fragments.
        tap(all(main.supportFragmentManager).first { it.javaClass.simpleName == "BonusesFragment" }.requireView().findViewById(R.id.help_button))
        val help = main.help()!!
        assertEquals("glossary.html", help.page())
        assertEquals(3, help.tabs(R.id.helpTabLayout).tabCount)
        assertEquals(View.GONE, help.tabs(R.id.helpOptinTabLayout).visibility)
        help.tabs(R.id.helpTabLayout).getTabAt(2)!!.select()
        assertEquals("confidentiality.html", help.page())
    }

    @Test
    fun signUpCguOpensTermsUntilClosed() {
        home(R.id.account_fragment)
        val auth = Host.follow() as FragmentActivity
        tap(auth.findViewById(R.id.login_register_button))
        tap(auth.findViewById(R.id.registration_cgu_label))
        val help = auth.help()!!
        assertEquals("terms.html", help.page())
        // Opened from sign-up, the roles swap: the main tab row is invisible and the opt-in row
        // switches between pages.
        assertEquals(View.INVISIBLE, help.tabs(R.id.helpTabLayout).visibility)
        help.tabs(R.id.helpOptinTabLayout).getTabAt(1)!!.select()
        assertEquals("confidentiality.html", help.page())

        // Back leaves the help fragment in place; only its close button removes it.
        auth.onBackPressedDispatcher.onBackPressed()
        Host.settle(500)
        auth.help()!!
        tap(help.requireView().findViewById(R.id.help_close_button))
        assertEquals(null, auth.help())
        // Back on sign-up, closed as a user does (its store subscription ends with it).
        tap(all(auth.supportFragmentManager).single { it is SignupFragment }.requireView().findViewById(R.id.close_button))
        Host.follow()
    }
}
