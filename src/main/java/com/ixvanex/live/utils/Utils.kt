/*
 * Guesses whether the app runs on an emulator by checking build fingerprint, model, board,
 * manufacturer, host, brand, device and product for known emulator markers; any single match
 * returns true, except brand and device, which must both start with generic.
 */
package com.ixvanex.live.utils

import android.os.Build

object Utils {
    fun isRunningOnSimulator(): Boolean {
        return (Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.BOARD == "QC_Reference_Phone"
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HOST.startsWith("Build")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk" == Build.PRODUCT)
    }
}
