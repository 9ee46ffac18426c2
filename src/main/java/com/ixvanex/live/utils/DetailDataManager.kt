/*
 * Stores each reply as a string under its mid in a private preferences file, written
 * asynchronously by apply. Unlike the catalogs, entries never expire, and a second save for the
 * same mid replaces the first.
 */
package com.ixvanex.live.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * Keeps the summary read for each newspaper issue (the API's JSON reply), keyed by issue mid.
 */
class DetailDataManager(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun saveDetail(mid: String, json: String) {
        preferences.edit().putString(mid, json).apply()
    }

    fun getDetail(mid: String): String? = preferences.getString(mid, null)

    private companion object {
        const val PREFS_NAME = "newspaper_summaries"
    }
}
