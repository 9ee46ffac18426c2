package com.ixvanex.live.utils

import com.ixvanex.live.MainActivity
import com.ixvanex.live.Sessions
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.host.Host

@RunWith(RobolectricTestRunner::class)
class PushNotifPopupManagerTest {
    @Test
    fun notificationPermissionAskedAtOpenings1_5And15() {
        val app = RuntimeEnvironment.getApplication()
        val counts = Sessions.prefs(PushNotifPopupManager.PREFS_NAME)
        counts.edit().putInt(PushNotifPopupManager.KEY_APP_OPENING_COUNT, 4).commit()
        Sessions.newProcess()
        var asked: List<String>? = null
        Host.launch { if (it is MainActivity) asked = shadowOf(app).peekNextStartedActivity()
            ?.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")?.toList() }
        assertEquals(listOf("android.permission.POST_NOTIFICATIONS"), asked)

        // As MainActivity does at each opening, each in a new process.
        counts.edit().clear().commit()
        val shown = (1..16).filter {
            Sessions.newProcess()
            PushNotifPopupManager.triggerAppOpening(app)
            PushNotifPopupManager.shouldShowPushNotificationPopup(app)
        }
        assertEquals(listOf(1, 5, 15), shown)
    }
}
