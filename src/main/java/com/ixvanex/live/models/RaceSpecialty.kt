/*
 * Maps each single-letter race specialty code, plus an UNKNOWN entry, to the string resource id
 * describing it, and sorts specialties into flat or hurdles groups.
 */
package com.ixvanex.live.models

import com.ixvanex.live.R

enum class RaceSpecialty(val descriptionResId: Int) {
    A(R.string.race_specialty_attele),
    M(R.string.race_specialty_monte),
    S(R.string.race_specialty_steeple),
    H(R.string.race_specialty_haies),
    C(R.string.race_specialty_cross),
    P(R.string.race_specialty_plat),
    UNKNOWN(R.string.default_unknown);

    companion object {
        fun isFlat(spec: RaceSpecialty) = spec == P

        /**
         * S, C and H count as hurdles, while P, A, M and UNKNOWN return false.
         */
        fun isHurdles(spec: RaceSpecialty) = spec == S || spec == C || spec == H

    }
}
