/*
 * Drives the push path from start to finish under Robolectric. A messaging-event broadcast becomes
 * one posted notification, and a registration token reaches the signed-in user's document on the
 * server. The first test checks the notification's channel, that channel's importance, and the
 * title and text extras. The second starts signed out, hands a token to the service, then signs a
 * user up and out, reading the server's token list after each step. Every check reads shared state
 * (the store, FCMTokenManager, the server) only after Host.settle returns, so the order of the
 * dispatches matters.
 */
package com.ixvanex.live

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore
import com.ixvanex.live.models.user.Optin
import com.ixvanex.live.models.user.OptinKeys
import com.ixvanex.live.models.user.UserToCreate
import com.ixvanex.live.redux.thunks.ProfileThunks
import com.ixvanex.live.services.FCMTokenManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.host.Host

/** Push: the registration token (PTLiveMessagingService) and the messages (MyPushReceiver). */
@RunWith(RobolectricTestRunner::class)
class PTLiveMessagingServiceTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun pushMessageShowsNotificationOnAppChannel() {
        // setPackage limits delivery to the app's own receivers; the title and body travel as
        // plain string extras.
        app.sendBroadcast(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName)
            .putExtra("title", "Quinté du jour").putExtra("body", "Départ dans 10 minutes"))
        Host.settle(100)
        val manager = app.getSystemService(NotificationManager::class.java)
        // single() fails the test when no notification, or more than one, was posted.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals(app.getString(R.string.channel_id), notification.channelId)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel(notification.channelId).importance)
        assertEquals("Quinté du jour", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Départ dans 10 minutes", notification.extras.getString(Notification.EXTRA_TEXT))
    }

    @Test
    fun newTokenIsAddedForTheSignedInUserAndRemovedAtLogout() {
        Host.close()
        store.dispatch(ProfileThunks.Logout(app))
        // The token arrives while nobody is signed in; the assertion shows FCMTokenManager holds
        // it before any user exists.
        Robolectric.buildService(PTLiveMessagingService::class.java).create().get().onNewToken("token-42")
        assertEquals("token-42", FCMTokenManager.token)

        // Builds one consented Optin for every OptinKeys entry, keyed by the entry's description.
        val optins = OptinKeys.values().associate { it.description to Optin(true, "2024-01-01") }
        store.dispatch(ProfileThunks.createProfileInAuthentication(app, UserToCreate("paul@exemple.fr", optins), "Cheval#2024"))
        Host.settle(1000)
        val uid = store.state.profileState.user!!.user.uid
        // Reads the tokens field from the server copy of this user's fcmTokens document; the ?.
        // gives null when the read returns no document.
        fun tokens() = FirebaseFirestore.readOnServer(FirebaseApp.getInstance(), "fcmTokens/$uid")?.get("tokens")
        assertEquals(listOf("token-42"), tokens())
        store.dispatch(ProfileThunks.Logout(app))
        Host.settle(500)
        assertEquals(emptyList<String>(), tokens())
    }
}
