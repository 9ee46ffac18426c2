package com.ixvanex.live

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
import stubs.host.Host

@RunWith(RobolectricTestRunner::class)
class PTLiveMessagingServiceTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun newTokenIsAddedForTheSignedInUserAndRemovedAtLogout() {
        store.dispatch(ProfileThunks.Logout(app))
        Robolectric.buildService(PTLiveMessagingService::class.java).create().get().onNewToken("token-42")
        assertEquals("token-42", FCMTokenManager.token)

        store.dispatch(ProfileThunks.createProfileInAuthentication(app, UserToCreate("paul@exemple.fr", OptinKeys.values().associate { it.description to Optin(true, "2024-01-01") }), "Cheval#2024"))
        Host.settle(1000)
        val uid = store.state.profileState.user!!.user.uid
        fun tokens() = FirebaseFirestore.readOnServer(FirebaseApp.getInstance(), "fcmTokens/$uid")?.get("tokens")
        assertEquals(listOf("token-42"), tokens())
        store.dispatch(ProfileThunks.Logout(app))
        Host.settle(500)
        assertEquals(emptyList<String>(), tokens())
    }
}
