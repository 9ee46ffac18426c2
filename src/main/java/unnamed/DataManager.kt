/*
 * For each tab, the JSON and the day it was saved are written together under two keys. getCatalog
 * compares that day with today before giving the JSON back. Days are "yyyy-MM-dd" in the device's
 * zone, so a catalog saved at 23:50 is gone at 00:10.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Keeps the last newspaper catalog read for each journal tab (the API's JSON reply), for the day
 * it was read: a catalog from an earlier day is not given back.
 */
class DataManager(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun saveCatalog(tabId: Int, json: String) {
        preferences.edit()
            .putString(catalogKey(tabId), json)
            .putString(dateKey(tabId), today())
            .apply()
    }

    fun getCatalog(tabId: Int): String? {
        // A missing date also differs from today, so a tab that was never saved gives null.
        if (preferences.getString(dateKey(tabId), null) != today()) return null
        return preferences.getString(catalogKey(tabId), null)
    }

    private fun catalogKey(tabId: Int) = "catalog_$tabId"

    private fun dateKey(tabId: Int) = "catalog_${tabId}_date"

    private fun today() = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

    private companion object {
        const val PREFS_NAME = "newspaper_catalogs"
    }
}
