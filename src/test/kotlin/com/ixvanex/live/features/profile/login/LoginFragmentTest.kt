/*
 * Exercises the authentication screen against an account created in the test, and the cookie
 * dialog's effect on the trackers. The login test signs up and signs out, then tries passwords
 * through a helper that fills both fields, taps the button and returns the alert's message. Each
 * attempt therefore needs the previous alert answered first. The cookie test reaches the login
 * screen from the account tab, answers the cookie dialog both ways, and reads the state of Adjust,
 * Amplitude and the consent line logged under FirebaseAnalytics.
 */
package com.ixvanex.live.features.profile.login

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import com.adjust.sdk.Adjust
import com.amplitude.api.Amplitude
import com.google.firebase.auth.FirebaseAuth
import com.ixvanex.live.R
import com.ixvanex.live.Sessions
import com.ixvanex.live.features.profile.AuthenticationActivity
import com.ixvanex.live.models.user.Optin
import com.ixvanex.live.models.user.UserToCreate
import com.ixvanex.live.redux.thunks.ProfileThunks
import com.ixvanex.live.store
import com.ixvanex.live.utils.LoginRegistrationRequestError
import com.ixvanex.live.views.PTTextFieldView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import stubs.host.Host

@RunWith(RobolectricTestRunner::class)
class LoginFragmentTest {
    @Test
    fun refusesBadIdentifiersThenAnUnverifiedAccount() {
        val app = RuntimeEnvironment.getApplication()
        val optins = mapOf("communicationsByMail" to Optin(true, "2026-01-01"), "cguAndConfidentiality" to Optin(true, "2026-01-01"))
        Host.close()
        store.dispatch(ProfileThunks.Logout(app))
        // The dollar is escaped so the password holds a literal $ rather than a Kotlin template.
        store.dispatch(ProfileThunks.createProfileInAuthentication(app, UserToCreate("luc.bernard@exemple.fr", optins), "Trot\$2025"))
        Host.settle(500)
        // Signing out again leaves the account in place but with no session, so each attempt below
        // must sign in on its own.
        store.dispatch(ProfileThunks.Logout(app))
        val login = Host.open(Intent(app, AuthenticationActivity::class.java))
        fun logIn(password: String): String {
            login.findViewById<PTTextFieldView>(R.id.login_email_TF).text = "luc.bernard@exemple.fr"
            login.findViewById<PTTextFieldView>(R.id.login_password_TF).text = password
            login.findViewById<View>(R.id.login_button).performClick()
            Host.settle(500)
            // The second text found in the alert's view tree is the one compared with each
            // expected message.
            return Host.texts(ShadowAlertDialog.getLatestAlertDialog().window!!.decorView)[1]
        }

        // A lowercase password with no symbol gets the generic identifiers message, not the login
        // error that a wrong but well-formed password gets.
        assertEquals("Ces identifiants de connexion ne sont pas valides.", logIn("trot2025"))
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // A refusal closed with back lets the next one show too.
        assertEquals(LoginRegistrationRequestError.ErrorLogin.description, logIn("Trot\$2024"))
        ShadowAlertDialog.getLatestAlertDialog().cancel()
        assertEquals(LoginRegistrationRequestError.ErrorLogin.description, logIn("Trot\$2024"))
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(LoginRegistrationRequestError.EmailNotValidate.description, logIn("Trot\$2025"))
        // The right password on an unverified address still leaves no current user in the store.
        assertNull(store.state.currentUser)
        // "Resend the e-mail" sends it again and signs the unverified session out.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Host.settle(500)
        assertNull(FirebaseAuth.getInstance().currentUser)
    }

    @Test
    fun cookieChoiceReachesTheTrackersThroughTheAppsConsentCode() {
        val app = RuntimeEnvironment.getApplication()
        Sessions.newProcess()
        Host.close()
        store.dispatch(ProfileThunks.Logout(app))
        Host.launch().findViewById<View>(R.id.account_fragment).performClick()
        Host.settle(1000)
        val login = Host.follow() as AuthenticationActivity
        fun answer(which: Int) {
            login.findViewById<View>(R.id.cookies_text_view).performClick()
            ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick()
            Host.settle(500)
        }
        // Reads the most recent consent line logged under FirebaseAnalytics; last throws if none
        // was logged.
        fun analyticsConsent() = ShadowLog.getLogsForTag("FirebaseAnalytics").last { it.msg.startsWith("consent") }.msg

        answer(DialogInterface.BUTTON_POSITIVE)
        assertTrue(Adjust.isEnabled() && !Amplitude.getInstance().isOptedOut)
        assertTrue(analyticsConsent().contains("GRANTED") && !analyticsConsent().contains("DENIED"))
        // Refusing turns both trackers off and flips the logged consent to denied.
        answer(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(!Adjust.isEnabled() && Amplitude.getInstance().isOptedOut)
        assertTrue(analyticsConsent().contains("DENIED") && !analyticsConsent().contains("GRANTED"))
    }
}
