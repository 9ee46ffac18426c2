/*
 * Maps a one-letter initial to a localized discipline description, falling back to the UNKNOWN
 * string resource when no constant matches.
 */
package com.ixvanex.live.models.search

import android.content.Context
import com.ixvanex.live.R

enum class HorseDiscipline constructor(val descriptionResId: Int, val initial: String = "") {
    Trot(R.string.race_discipline_trotting, "T"),
    Galop(R.string.race_discipline_galop, "G"),
    UNKNOWN(R.string.default_unknown);

    companion object {
        fun getDescriptionByInitial(context: Context, initial: String): String {
            // The match is exact and case-sensitive: an empty initial matches UNKNOWN through its
            // default initial, and lowercase "t" matches nothing, which also ends at UNKNOWN.
            val discipline = HorseDiscipline.values().find {
                it.initial == initial
            }

            return context.getString(discipline?.descriptionResId ?: HorseDiscipline.UNKNOWN.descriptionResId)
        }
    }
}
