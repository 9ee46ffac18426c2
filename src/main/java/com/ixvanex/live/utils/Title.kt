/*
 * Enumerates titles with their string resources and finds one from a spaced, case-insensitive
 * name.
 */
package com.ixvanex.live.utils

import androidx.annotation.StringRes
import com.ixvanex.live.R

enum class Title  (@StringRes val resourceId: Int) {
    LE_QUOTIDIEN(R.string.daily),
    LE_MENSUEL(R.string.monthly),
    HORS_SERIE(R.string.special),
    CALENDRIER(R.string.calendar);

    companion object {
        fun fromString(title: String): Title? {
            // For example, "hors serie" or "HORS SERIE" gives HORS_SERIE, and no match gives null.
            return values().find { it.name.replace("_", " ").equals(title, ignoreCase = true) }
        }
    }
}
