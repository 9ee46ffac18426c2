@file:JvmName("PrefUtilsKt")

package com.ixvanex.live.utils

import android.content.SharedPreferences

/**
 * Returns "" for a missing key, so the !! does not throw then.
 */
fun SharedPreferences.getPrefString(key: String): String = getString(key, "")!!
