/*
 * Decides whether to show the notification-permission prompt, using a persisted app-opening
 * counter. triggerAppOpening bumps the counter; shouldShowPushNotificationPopup then returns true
 * at most once per process, when the stored count matches a step.
 */
package com.ixvanex.live.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.content.ContextCompat

import timber.log.Timber

object PushNotifPopupManager {

    const val PREFS_NAME = "PushNotifPopupManager"
    const val KEY_APP_OPENING_COUNT = "KEY_APP_OPENING_COUNT"
    /**
     * The prompt can show only when the stored count equals 1, 5 or 15.
     */
    private var openingSteps = arrayOf(1, 5, 15)
    /**
     * Held only in memory, so it resets whenever the process restarts.
     */
    private var isShownForThisSession: Boolean = false

    fun triggerAppOpening(ctx: Context) {
        val opensCount = PrefUtils.getPrefInt(ctx, PREFS_NAME, KEY_APP_OPENING_COUNT, 0)
        // Uses its own namespace, separate from the app-open counter kept in PrefUtils.
        PrefUtils.putPrefInt(ctx, PREFS_NAME, KEY_APP_OPENING_COUNT, opensCount + 1)
    }

    fun shouldShowPushNotificationPopup(ctx: Context): Boolean {
        // 1. Dismiss if POST_NOTIFICATIONS Android permission granted on OS level
        if (ContextCompat.checkSelfPermission(ctx, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) return false
        // 2. Only on Android 13+
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return false
        // 3. Only on the configured opening counts, once per session
        val opensCount = PrefUtils.getPrefInt(ctx, PREFS_NAME, KEY_APP_OPENING_COUNT, 0)
        Timber.tag("PushNotifPopupManager").d("Opening count $opensCount")
        if (opensCount in openingSteps && !isShownForThisSession) {
            Timber.tag("PushNotifPopupManager").d("Rules respected - Steps $opensCount is in $openingSteps")
            // Set before returning true, so later calls in the same process return false even when
            // the count matches a step.
            isShownForThisSession = true
            return true
        } else {
            return false
        }
    }
}
