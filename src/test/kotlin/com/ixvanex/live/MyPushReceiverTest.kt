package com.ixvanex.live

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyPushReceiverTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun pushMessageShowsNotificationOnAppChannel() {
        app.sendBroadcast(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName)
            .putExtra("title", "Quinté du jour").putExtra("body", "Départ dans 10 minutes"))
        shadowOf(Looper.getMainLooper()).idle()

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals(app.getString(R.string.channel_id), notification.channelId)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel(notification.channelId).importance)
        assertEquals("Quinté du jour", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Départ dans 10 minutes", notification.extras.getString(Notification.EXTRA_TEXT))
    }
}
