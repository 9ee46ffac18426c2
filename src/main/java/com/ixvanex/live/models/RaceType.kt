/*
 * Lists single-letter race type codes plus an UNKNOWN entry, each carrying the string resource id
 * used to describe it.
 */
package com.ixvanex.live.models

enum class RaceType(val descriptionResId: Int) {
    H(com.ixvanex.live.R.string.race_type_hcp),
    I(com.ixvanex.live.R.string.race_type_inedits),
    M(com.ixvanex.live.R.string.race_type_maiden),
    R(com.ixvanex.live.R.string.race_type_claim),
    UNKNOWN(com.ixvanex.live.R.string.default_unknown)
}
