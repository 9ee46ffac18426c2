/*
 * Records the current date as a formatted string in a named preference file; each call overwrites
 * the date stored by the call before.
 */
package com.ixvanex.live.services

import android.content.Context
import com.ixvanex.live.utils.PrefUtils
import com.ixvanex.live.utils.format
import java.util.Date

object UserPreferencesService {

    private const val LOGIN_PREF_NAME = "LOGIN_PREFS"
    private const val LOGIN_LAST_SHOWN_KEY = "com.paris-turf.loginregistration.lastShown"

    fun refreshLastLoginPageDateShown(context: Context) {
        val todayString = format(Date())
        PrefUtils.putPrefString(context, LOGIN_PREF_NAME, LOGIN_LAST_SHOWN_KEY, todayString)
    }
}
