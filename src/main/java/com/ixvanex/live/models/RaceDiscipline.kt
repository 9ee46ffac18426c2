/*
 * Maps each race discipline to a display string resource and a one-letter initial.
 */
package com.ixvanex.live.models

import androidx.annotation.StringRes
import com.ixvanex.live.R

enum class RaceDiscipline(@StringRes val descriptionResId: Int, val initial: String = "") {
    Trot(R.string.race_discipline_trotting,"T"),
    Galop(R.string.race_discipline_galop,"G"),
    UNKNOWN(R.string.default_unknown);

    companion object {
        /**
         * Matching is exact and case-sensitive: "T" gives Trot, and an unmatched letter such as
         * "X" gives null rather than UNKNOWN.
         */
        fun from(initial: String) = values().firstOrNull { it.initial == initial }
    }
}
