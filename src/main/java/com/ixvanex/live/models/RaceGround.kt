/*
 * Lists track ground conditions with their French labels, and parses a label back into a value.
 */
package com.ixvanex.live.models

enum class RaceGround(val description: String) {
    VERY_LIGHT("Très léger"),
    LIGHT("Léger"),
    GOOD_LIGHT("Bon léger"),
    GOOD("Bon"),
    GOOD_FLEXIBLE("Bon souple"),
    FLEXIBLE("Souple"),
    VERY_FLEXIBLE("Très souple"),
    TIGHTS("Collant"),
    HEAVY("Lourd"),
    VERY_HEAVY("Très lourd");

    companion object {
        /**
         * Matching ignores case, so "bon souple" gives GOOD_FLEXIBLE, while an unrecognised label
         * gives null.
         */
        fun from(groundString: String) : RaceGround? = values().firstOrNull { it.description.equals(groundString, ignoreCase = true) }
    }
}
