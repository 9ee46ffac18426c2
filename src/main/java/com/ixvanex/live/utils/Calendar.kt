/*
 * Tracks per-race number lists in the "app_prefs" shared preferences, where each race id key sits
 * beside a "timestamp_<raceId>" key, and formats yyyy-MM-dd dates for display. isNewDay compares
 * the newest timestamp with the current day, and clearNumberList removes every race entry together
 * with its timestamp.
 */
package com.ixvanex.live.utils

import android.content.Context
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

object Calendar {
    fun isNewDay(context: Context): Boolean {
        val sharedPref = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
        // The latest "timestamp_<raceId>" written with a race's numbers.
        val lastRecordedDay = sharedPref.all.filterKeys { it.startsWith("timestamp_") }.values
            .maxOfOrNull { it as Long } ?: 0

        // With no timestamps stored the fallback is 0, the epoch, so the check reports a new day.
        val currentTimestamp = System.currentTimeMillis()
        val calendar = java.util.Calendar.getInstance()
        calendar.timeInMillis = lastRecordedDay
        val lastRecordedDayOfYear = calendar[java.util.Calendar.DAY_OF_YEAR]
        val lastRecordedYear = calendar[java.util.Calendar.YEAR]

        calendar.timeInMillis = currentTimestamp
        val currentDayOfYear = calendar[java.util.Calendar.DAY_OF_YEAR]
        val currentYear = calendar[java.util.Calendar.YEAR]

        // Both fields come from the device's default time zone; the year check is needed because
        // the same day of year in different years would otherwise match.
        return lastRecordedDayOfYear != currentDayOfYear || lastRecordedYear != currentYear
    }

    fun clearNumberList(context: Context) {
        val sharedPref = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
        with(sharedPref.edit()) {
            // Each race's numbers are stored under its id beside "timestamp_<raceId>".
            for (key in sharedPref.all.keys.filter { it.startsWith("timestamp_") }) {
                remove(key.removePrefix("timestamp_"))
                remove(key)
            }
            // apply() writes to disk asynchronously, but the in-memory preferences reflect the
            // removals at once.
            apply()
        }
    }

    fun formatDateBySystemLocale(dateString: String): String? {
        val enDateFormat = SimpleDateFormat("MMMM dd, yyyy", Locale.ENGLISH)
        val frDateFormat = SimpleDateFormat("dd MMMM yyyy", Locale.FRENCH)

        val systemLocale = Locale.getDefault()

        val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        // A parse failure returns null, and so does a system language other than French or
        // English.
        return try {
            val date = inputFormat.parse(dateString)
            when(systemLocale.language) {
                Locale.FRENCH.language -> {
                    frDateFormat.format(date)
                }

                Locale.ENGLISH.language -> {
                    enDateFormat.format(date)
                }

                else -> {
                    null
                }
            }
        } catch (e: ParseException) {
            null
        }
    }


}
