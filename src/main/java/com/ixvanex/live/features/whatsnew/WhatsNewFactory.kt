/*
 * Decides whether the what's-new screen should open and holds the data it shows. versions maps an
 * exact version name to an ordered list of icons; each position also selects the matching title
 * and description strings in WhatsNewActivity. getIntent reads the last-shown version from
 * preferences and returns an intent only when the current version has entries and is newer.
 * WhatsNewActivity writes that preference when the sheet is dismissed, so each version's notes
 * open until they are closed once.
 */
package com.ixvanex.live.features.whatsnew

import android.content.Context
import android.content.Intent

import androidx.annotation.DrawableRes

import com.ixvanex.live.R
import com.ixvanex.live.utils.BuildConfigUtils
import com.ixvanex.live.utils.PrefUtils

object WhatsNewFactory {

    /**
     * One drawable per kind of change; a version's list order sets both the display order and the
     * string index.
     */
    enum class WhatsNewIcons(@param:DrawableRes val descriptionResId: Int) {
        // Features
        NEW_FEATURE(R.drawable.ic_whatsnew_feature),
        // Bugs
        BUG_FIX(R.drawable.ic_whatsnew_bug),
        // Trotting
        TROTTING_FEATURE(R.drawable.ic_whatsnew_trotting),
        // Gallop
        GALLOP_FEATURE(R.drawable.ic_whatsnew_gallop),
        // Horse
        HORSE_FEATURE(R.drawable.ic_whatsnew_horse)
    }

    /**
     * Keys must match BuildConfigUtils.versionName exactly; repeated icons are allowed and each
     * gets its own index and strings.
     */
    val versions = mapOf(
        "1.5.3" to listOf(
            WhatsNewIcons.BUG_FIX,
            WhatsNewIcons.BUG_FIX,
        ),
        "1.6.0" to listOf(
            WhatsNewIcons.HORSE_FEATURE,
            WhatsNewIcons.NEW_FEATURE,
            WhatsNewIcons.BUG_FIX
        ),
        "1.6.1" to listOf(
            WhatsNewIcons.NEW_FEATURE,
            WhatsNewIcons.BUG_FIX
        ),
        "1.6.2" to listOf(
            WhatsNewIcons.NEW_FEATURE,
            WhatsNewIcons.BUG_FIX,
            WhatsNewIcons.BUG_FIX
        ),
        "1.6.3" to listOf(
            WhatsNewIcons.HORSE_FEATURE,
            WhatsNewIcons.NEW_FEATURE,
            WhatsNewIcons.BUG_FIX
        ),
        "1.7.0" to listOf(
            WhatsNewIcons.NEW_FEATURE,
            WhatsNewIcons.TROTTING_FEATURE
        ),
        "1.7.1" to listOf(
            WhatsNewIcons.BUG_FIX
        ),
        "1.8.3" to listOf(
            WhatsNewIcons.NEW_FEATURE,
            WhatsNewIcons.NEW_FEATURE,
            WhatsNewIcons.NEW_FEATURE,
            WhatsNewIcons.BUG_FIX
        ),
        "1.8.4" to listOf(
            WhatsNewIcons.NEW_FEATURE,
            WhatsNewIcons.NEW_FEATURE,
            WhatsNewIcons.NEW_FEATURE,
            WhatsNewIcons.BUG_FIX
        ),
        "1.8.5" to listOf(
            WhatsNewIcons.HORSE_FEATURE,
            WhatsNewIcons.NEW_FEATURE,
            WhatsNewIcons.BUG_FIX
        ),
        "1.8.6" to listOf(
            WhatsNewIcons.HORSE_FEATURE,
            WhatsNewIcons.NEW_FEATURE,
            WhatsNewIcons.BUG_FIX
        ),
        // to add whats new feature
        // 1) create the features in WhatsNewIcons with matching drawable
        // 2) add the version with the whatsnew features to the list above
        // 3) create the title and description for the current BuildConfigUtils.versionName
    )

    /**
     * Preference namespace and key, shared with WhatsNewActivity.
     */
    const val namespace = "WhatsNew"
    const val key = "lastShownWhatsNewVersion"

    fun getIntent(context: Context): Intent? {
        val currentVersion = BuildConfigUtils.versionName
        val lastShown = PrefUtils.getPrefString(context, namespace, key)
        // A version missing from the map gives an empty list, so no intent.
        val whatsNew = versions[currentVersion] ?: emptyList()
        // Versions compare part by part as numbers, e.g. "1.8.9" < "1.8.10".
        return if (whatsNew.isNotEmpty() && compareVersions(lastShown, currentVersion) < 0) {
            Intent(context, WhatsNewActivity::class.java)
        } else {
            null
        }
    }

    private fun compareVersions(a: String, b: String): Int {
        // Only the leading digits of each part count, so "3-beta" reads as 3 and a part with no
        // digits reads as 0.
        val x = a.split('.').map { part -> part.takeWhile { it.isDigit() }.toIntOrNull() ?: 0 }
        val y = b.split('.').map { part -> part.takeWhile { it.isDigit() }.toIntOrNull() ?: 0 }
        // The shorter list is padded with 0s: "1.8" equals "1.8.0", and "1.8.5" against "1.8.6"
        // differs only at index 2, giving a negative result.
        for (i in 0 until maxOf(x.size, y.size)) {
            val c = x.getOrElse(i) { 0 }.compareTo(y.getOrElse(i) { 0 })
            if (c != 0) return c
        }
        // Every part matched, so the versions count as equal and getIntent returns null.
        return 0
    }
}
