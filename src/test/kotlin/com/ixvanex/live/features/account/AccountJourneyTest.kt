/*
 * Drives the account screens through the real views of MainActivity and AuthenticationActivity;
 * Host.follow returns whichever activity is in front after a screen change. The first test signs
 * up, logs out and back in, adds favourites through the store, then browses, filters and sorts
 * them and writes, edits and deletes a note. The second creates a user through ProfileThunks, then
 * resets the password, logs in, changes settings and deletes the account. The private helpers find
 * views by id or by visible text, click or type, and call Host.settle after each action.
 */
package com.ixvanex.live.features.account

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import com.ixvanex.live.MainActivity
import com.ixvanex.live.R
import com.ixvanex.live.Sessions
import com.ixvanex.live.features.profile.AuthenticationActivity
import com.ixvanex.live.models.user.FavoriteHorse
import com.ixvanex.live.models.user.Optin
import com.ixvanex.live.models.user.UserToCreate
import com.ixvanex.live.redux.thunks.ProfileThunks
import com.ixvanex.live.store
import com.ixvanex.live.utils.format
import com.ixvanex.live.views.CheckboxView
import com.ixvanex.live.views.PTTextFieldView
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import stubs.host.Host

/**
 * A fixed screen of 411 by 891 dp; which list rows get laid out, and so which texts tapText and
 * texts() can find, depends on it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AccountJourneyTest {

    @Test
    fun signUpLogInFavouritesNotesLogOut() {
        val main = start()
        main.tap(R.id.account_fragment)
        val auth = Host.follow() as AuthenticationActivity
        auth.tap(R.id.login_register_button)
        auth.type(R.id.registration_email_TF, "jeanne.dupont@exemple")
        auth.type(R.id.registration_password_TF, "Cheval#2024")
        auth.type(R.id.registration_confirm_password_TF, "Cheval#2024")
        // Tapping the terms label opens the help sheet, and that sheet is closed before the opt-in
        // checkbox is clicked.
        auth.tap(R.id.registration_cgu_label)
        auth.tap(R.id.help_close_button)
        // The click goes to the inner view taken from the checkbox's binding, not to the
        // CheckboxView itself.
        auth.findViewById<CheckboxView>(R.id.registration_cgu_optin).binding.viewCheckboxView.performClick()
        // The address has no domain suffix, so this first attempt must be refused with the invalid
        // e-mail message.
        auth.tap(R.id.registration_button)
        assertTrue(dialogTexts().contains("Le champ e-mail ne correspond pas à un email."))
        answer(DialogInterface.BUTTON_POSITIVE)
        auth.type(R.id.registration_email_TF, "jeanne.dupont@exemple.fr")
        auth.tap(R.id.registration_button)
        assertTrue(dialogTexts().contains("Inscription réussie"))
        answer(DialogInterface.BUTTON_POSITIVE)
        // After the success dialog, the activity in front must be the same MainActivity instance,
        // now showing the favourites heading.
        assertTrue(Host.follow() === main && "Mes chevaux favoris" in main.texts())

        // Out, verified by the stand-in's own call, then in through the login screen.
        main.tap(R.id.logout_button)
        answer(DialogInterface.BUTTON_POSITIVE)
        // The address is marked as verified through FirebaseAuth before the user logs back in.
        FirebaseAuth.getInstance().verifyEmailForTesting("jeanne.dupont@exemple.fr")
        main.tap(R.id.account_fragment)
        val login = Host.follow() as AuthenticationActivity
        login.type(R.id.login_email_TF, "jeanne.dupont@exemple.fr")
        login.type(R.id.login_password_TF, "Cheval#2024")
        login.tap(R.id.login_button)
        assertTrue(Host.follow() === main)

        // Favourites as the horse card adds them; the write comes back through the user's listener.
        val before = store.state.currentUser
        val horses = mapOf(500 to "ULTRA DU PONT", 501 to "VIF ARGENT", 600 to "SUNNY CAPE", 603 to "DOUCE FOLIE")
        horses.forEach { (id, name) ->
            store.dispatch(ProfileThunks.Favorite.add(FavoriteHorse(id, name, if (id < 600) "Trot" else "Galop", Date().format())))
        }
        Host.settle()
        assertNotSame(before, store.state.currentUser)
        assertEquals(setOf(500, 501, 600, 603), store.state.currentUser!!.favorites.keys)
        // The count reads four, but VIF ARGENT only has to appear after Voir plus is tapped.
        assertTrue(main.texts().toString(), main.texts().containsAll(listOf("• 4", "DOUCE FOLIE", "SUNNY CAPE", "ULTRA DU PONT")))
        main.scrollDown(R.id.list)
        main.tapText("Voir plus")
        assertTrue(main.texts().toString(), "VIF ARGENT" in main.texts())
        main.scrollDown(R.id.list)
        assertTrue(main.texts().toString(), "Voir moins" in main.texts())
        main.tapText("Mes favoris")
        main.tapText("Galop")
        // Filtering texts() to horse names keeps other labels out of the comparison, leaving the
        // two Galop favourites.
        assertEquals(listOf("DOUCE FOLIE", "SUNNY CAPE"), main.texts().filter { it in horses.values })
        main.tapText("Tous")
        main.tap(R.id.sort_button)
        main.tapText("Ordre alphabétique (Z-A)")
        // Z-A puts VIF ARGENT first; only the first three names are compared.
        assertEquals(listOf("VIF ARGENT", "ULTRA DU PONT", "SUNNY CAPE"), main.texts().filter { it in horses.values }.take(3))

        // A note on a favourite: written there, then edited and deleted from My notes.
        main.tapNear("ULTRA DU PONT", R.id.note_button)
        writeNote("Finit fort")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.close_button).performClick()
        main.onBackPressedDispatcher.onBackPressed()
        Host.settle(1000)
        main.scrollDown(R.id.list)
        main.tapText("Mes notes")
        assertTrue(main.texts().containsAll(listOf("1", "ULTRA DU PONT", "Finit fort")))
        main.tapText("ULTRA DU PONT")
        writeNote("Finit fort, à suivre")
        // Editing from My notes replaces the note stored in the store under horse 500.
        assertEquals("Finit fort, à suivre", store.state.currentUser!!.notes[500]!!.note)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.delete_note_button).performClick()
        answer(DialogInterface.BUTTON_POSITIVE)
        assertTrue(store.state.currentUser!!.notes.isEmpty() && "0" in main.texts())

        main.onBackPressedDispatcher.onBackPressed()
        Host.settle(1000)
        main.tap(R.id.logout_button)
        answer(DialogInterface.BUTTON_POSITIVE)
        assertNull(store.state.currentUser)
        assertTrue("PRIX DE BRETAGNE" in main.texts())
    }

    @Test
    fun resetPasswordThenSettingsAndDeleteAccount() {
        val app = RuntimeEnvironment.getApplication()
        val main = start()
        val optins = mapOf("communicationsByMail" to Optin(false, "2026-01-01"), "cguAndConfidentiality" to Optin(true, "2026-01-01"))
        store.dispatch(ProfileThunks.createProfileInAuthentication(app, UserToCreate("paul.martin@exemple.fr", optins), "Galop!2025"))
        Host.settle(500)
        store.dispatch(ProfileThunks.Logout(app))
        FirebaseAuth.getInstance().verifyEmailForTesting("paul.martin@exemple.fr")

        main.tap(R.id.account_fragment)
        val login = Host.follow() as AuthenticationActivity
        login.tap(R.id.login_forgotten_password)
        login.type(R.id.reset_password_email_TF, "paul.martin@exemple.fr")
        login.tap(R.id.reset_password_send_link_button)
        assertTrue(dialogTexts().contains("Succès"))
        answer(DialogInterface.BUTTON_POSITIVE)
        login.type(R.id.login_email_TF, "paul.martin@exemple.fr")
        login.type(R.id.login_password_TF, "Galop!2025")
        login.tap(R.id.login_button)
        assertTrue(Host.follow() === main)

        main.scrollDown(R.id.list)
        main.tapText("Paramètres")
        main.tapNear("Mes chevaux favoris", R.id.item_setting_switch)
        assertTrue(store.state.currentUser!!.preferences["favoriteHorsesPushNotifs"]!!.hasConsented)
        main.tapText("Mes préférences de communication")
        assertEquals(R.id.preference_center_dest, main.findNavController(R.id.navHost).currentDestination!!.id)
        main.onBackPressedDispatcher.onBackPressed()
        Host.settle(1000)
        main.tapText("Gestion des cookies")
        main.tapText("Supprimer mon compte")
        // Confirming the deletion clears the user and moves navigation back to home_fragment.
        answer(DialogInterface.BUTTON_POSITIVE)
        assertNull(store.state.currentUser)
        assertEquals(R.id.home_fragment, main.findNavController(R.id.navHost).currentDestination!!.id)
    }

    /**
     * Every test starts from a fresh, signed-out launch, whatever the previous test in the JVM
     * left behind.
     */
    private fun start(): MainActivity {
        Sessions.newProcess()
        store.dispatch(ProfileThunks.Logout(RuntimeEnvironment.getApplication()))
        return Host.launch() as MainActivity
    }

    /**
     * Works on the latest dialog shown, so it must be called while the note dialog is the newest
     * one.
     */
    private fun writeNote(text: String) {
        val note = ShadowDialog.getLatestDialog()
        note.findViewById<EditText>(R.id.note_text).setText(text)
        note.findViewById<View>(R.id.save_button).performClick()
        Host.settle()
    }

    private fun Activity.texts() = Host.texts(window.decorView)

    private fun dialogTexts() = Host.texts(ShadowAlertDialog.getLatestAlertDialog().window!!.decorView)

    /**
     * Clicks one button of the newest AlertDialog, for example BUTTON_POSITIVE to confirm.
     */
    private fun answer(which: Int) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick()
        Host.settle(1000)
    }

    private fun Activity.tap(id: Int) {
        findViewById<View>(id).performClick()
        Host.settle(1000)
    }

    private fun Activity.type(id: Int, text: String) {
        findViewById<PTTextFieldView>(id).text = text
    }

    private fun Activity.scrollDown(id: Int) {
        // Scrolls to the last adapter item so that rows further down get bound; the adapter must
        // already be set.
        findViewById<RecyclerView>(id).run { scrollToPosition(adapter!!.itemCount - 1) }
        Host.settle(500)
    }

    private fun Activity.tapText(text: String) {
        // Fails with the list of visible texts when the text is missing, then climbs through the
        // parents to the first clickable view, since the matched view may be a label inside a
        // clickable row.
        var v: View? = Host.find(window.decorView, text) ?: throw AssertionError("no $text in ${texts()}")
        while (v != null && !v.hasOnClickListeners() && !v.isClickable) v = v.parent as? View
        v!!.performClick()
        Host.settle(1000)
    }

    private fun Activity.tapNear(text: String, id: Int) {
        var v: View? = Host.find(window.decorView, text)
        // Climbs from the text's view to the nearest ancestor whose subtree holds id; findViewById
        // also checks the view itself.
        while (v != null && v.findViewById<View>(id) == null) v = v.parent as? View
        v!!.findViewById<View>(id).performClick()
        Host.settle(1000)
    }
}
