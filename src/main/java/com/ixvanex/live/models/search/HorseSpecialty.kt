/*
 * Turns a specialty name into a localized description by matching enum constant names, and
 * defaults to the UNKNOWN string resource.
 */
package com.ixvanex.live.models.search

import android.content.Context
import com.ixvanex.live.R

enum class HorseSpecialty constructor(val descriptionResId: Int) {
    A(R.string.race_specialty_attele),
    M(R.string.race_specialty_monte),
    S(R.string.race_specialty_steeple),
    H(R.string.race_specialty_haies),
    C(R.string.race_specialty_cross),
    P(R.string.race_specialty_plat),
    UNKNOWN(R.string.default_unknown);

    companion object {
        fun getDescriptionByName(context: Context, name: String): String {
            // The enum name is compared exactly, so "A" matches, "a" or "Attele" falls back, and
            // "UNKNOWN" matches directly.
            val specialty = HorseSpecialty.values().find {
                it.name == name
            }

            return context.getString(specialty?.descriptionResId
                    ?: HorseSpecialty.UNKNOWN.descriptionResId)
        }
    }
}
