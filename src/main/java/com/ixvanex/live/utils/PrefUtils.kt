/*
 * Wraps SharedPreferences behind typed get and put helpers, each addressed by a namespace and a
 * key. On top of these it builds a once-a-day gate, an ad page-view counter, and an app-open
 * counter with a rated flag. The typed put helpers write synchronously with commit, while the
 * page-view counter writes asynchronously with apply.
 */
package com.ixvanex.live.utils

import android.content.Context
import android.content.SharedPreferences

import java.util.Date

import timber.log.Timber

object PrefUtils {

    fun putPrefString(context: Context, namespace: String, key: String, value: String) {
        // Here apply is Kotlin's scope function; the commit inside it writes to disk synchronously
        // before returning.
        context.getSharedPreferences(namespace, Context.MODE_PRIVATE)?.edit()?.apply {
            putString(key, value)
            commit()
        }
    }

    fun getPrefString(context: Context, namespace: String, key: String): String {
        return context.getSharedPreferences(namespace, Context.MODE_PRIVATE)?.run {
            // This return exits the whole function, so a missing key gives the empty string from
            // the getString default.
            return getString(key, "")!!
        } ?: ""
    }

    fun putPrefBoolean(context: Context?, namespace: String, key: String, value: Boolean) {
        // A null context makes the write do nothing.
        context?.getSharedPreferences(namespace, Context.MODE_PRIVATE)?.edit()?.apply {
            putBoolean(key, value)
            commit()
        }
    }

    fun getPrefBoolean(context: Context?, namespace: String, key: String, defaultValue: Boolean): Boolean {
        // A null context or a missing key yields defaultValue.
        return context?.getSharedPreferences(namespace, Context.MODE_PRIVATE)?.run {
            return getBoolean(key, defaultValue)
        } ?: defaultValue
    }

    fun putPrefLong(context: Context?, namespace: String, key: String, value: Long) {
        context?.getSharedPreferences(namespace, Context.MODE_PRIVATE)?.edit()?.apply {
            putLong(key, value)
            commit()
        }
    }

    fun getPrefLong(context: Context?, namespace: String, key: String, defaultValue: Long): Long {
        return context?.getSharedPreferences(namespace, Context.MODE_PRIVATE)?.run {
            return getLong(key, defaultValue)
        } ?: defaultValue
    }

    fun putPrefInt(context: Context?, namespace: String, key: String, value: Int) {
        context?.getSharedPreferences(namespace, Context.MODE_PRIVATE)?.edit()?.apply {
            putInt(key, value)
            commit()
        }
    }

    fun getPrefInt(context: Context?, namespace: String, key: String, defaultValue: Int): Int {
        return context?.getSharedPreferences(namespace, Context.MODE_PRIVATE)?.run {
            return getInt(key, defaultValue)
        } ?: defaultValue
    }

    fun executeEachDay(context: Context, namespace: String, key: String, executeFirstTime: Boolean = false, callback: () -> Unit) {
        val today = Date().format()
        // Compares the stored value with today's as strings, so the date format must sort
        // lexically; executeFirstTime forces the run. The date is saved before the callback runs,
        // so a callback that throws still counts as done for today.
        if (getPrefString(context, namespace, key) < today || executeFirstTime == true) {
            putPrefString(context, namespace, key, today)
            callback()
        }
    }

    /* ------------------------------------------------------------------
    *  AD PAGE-VIEW COUNTER (namespace = "ad_prefs")
    * ------------------------------------------------------------------ */

    fun incrementPageViewCount(context: Context): Int {
        val prefs = context.getSharedPreferences("ad_prefs", Context.MODE_PRIVATE)
        val key = "page_count"
        // Starts from 0, so the first call returns 1. apply writes asynchronously, but the
        // in-memory value changes at once, so the next read sees it.
        val value = prefs.getInt(key, 0) + 1
        prefs.edit().putInt(key, value).apply()
        return value
    }

    /**
     * After this reset, the next increment returns 1.
     */
    fun resetPageViewCount(context: Context) {
        context.getSharedPreferences("ad_prefs", Context.MODE_PRIVATE)
            .edit()
            .putInt("page_count", 0)
            .apply()
    }

    /* ------------------------------------------------------------------
     *  APP-OPENING PROMPT COUNTER (namespace = "app_open_namespace")
     * ------------------------------------------------------------------ */

    private const val APP_OPEN_NAMESPACE   = "app_open_namespace"
    private const val APP_OPEN_COUNT_KEY   = "app_open_count"
    private const val HAS_RATED_APP_KEY    = "has_rated_app"
    const val TARGET_OPEN_COUNT            = 10

    /** Increment the global open counter and return the new value. */
    fun incrementAppOpenCount(context: Context): Int {
        // Stored as a Long through the Long helpers but returned as an Int; e.g. a stored 9
        // becomes 10 and 10 is returned.
        val newVal = getPrefLong(context,
            APP_OPEN_NAMESPACE,
            APP_OPEN_COUNT_KEY,
            0L) + 1L
        putPrefLong(context,
            APP_OPEN_NAMESPACE,
            APP_OPEN_COUNT_KEY,
            newVal)
        timber.log.Timber.tag("AppOpensCount").d("Counter = $newVal")
        return newVal.toInt()
    }

    /** Returns true once the app has been marked as rated. */
    fun hasRatedApp(context: Context): Boolean =
        getPrefBoolean(context,
            APP_OPEN_NAMESPACE,
            HAS_RATED_APP_KEY,
            false)

    /** Marks the app as rated. */
    fun setRatedApp(context: Context) =
        putPrefBoolean(context,
            APP_OPEN_NAMESPACE,
            HAS_RATED_APP_KEY,
            true)
}

/**
 * Extension form of the string read, returning the empty string for a missing key.
 */
fun SharedPreferences.getPrefString(key: String): String = getString(key, "")!!
