/*
 * Shows a system notification for a push-message broadcast. onReceive reads the title and body
 * extras and builds the notification for the channel id from resources. It then calls
 * createChannel, which on Android O and later registers that channel with high importance and
 * returns the NotificationManager that posts the notification.
 */
package com.ixvanex.live

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat

class MyPushReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Any other action is ignored, and so is a matching intent with no extras; in both cases
        // nothing is posted.
        if (intent?.action == "com.google.firebase.MESSAGING_EVENT") {
            intent.extras?.let { extras ->
                val title = extras.getString("title")
                val body = extras.getString("body")

                val channelId = context!!.getString(R.string.channel_id)

                val builder = NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)

                val notificationManager = createChannel(context)
                // Because the id is fixed at 0, each new push replaces the notification already
                // shown instead of adding another one.
                notificationManager.notify(0, builder.build())
            }
        }
    }

    private fun createChannel(context: Context): NotificationManager {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channelId = context.getString(R.string.channel_id)

        // This runs on every push, and creating a channel whose id already exists keeps the user's
        // settings for that channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = context.getString(R.string.app_name)
            val channel =
                NotificationChannel(
                    channelId,
                    name,
                    NotificationManager.IMPORTANCE_HIGH
                )
            channel.setShowBadge(true)
            channel.enableLights(true)
            channel.enableVibration(true)
            notificationManager.createNotificationChannel(channel)
        }

        return notificationManager
    }

    private fun createNotificationChannel(context: Context, channelId: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = "WonderPush Channel"
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(channelId, name, importance)

            val notificationManager = context.getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }
}
