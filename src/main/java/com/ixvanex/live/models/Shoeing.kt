/*
 * Shoeing states carry a description code for lookup and a getValue letter, which depends on
 * isFirstTime only for the two unshoed states.
 */
package com.ixvanex.live.models

enum class Shoeing constructor(val description: String) {
    Shoed4("FF"),
    Shoed("F"),
    Unshoed4("DD"),
    Unshoed("D"),
    Plated4("PP"),
    Plated("P");

    fun getValue(isFirstTime: Boolean): String =
        when (this) {
            Shoed4 -> ""
            Shoed -> "s"
            Unshoed4 -> if (isFirstTime) "Y" else "z"
            Unshoed -> if (isFirstTime) "X" else "w"
            Plated4 -> "O"
            Plated -> "P"
        }

    companion object {
        /**
         * Returns null for null input or for a string matching no description; the descriptions
         * are distinct, so firstOrNull finds the only match.
         */
        fun getShoeingByDesc(value: String?): Shoeing? {
            if (value == null) return null
            return values().firstOrNull { shoeing -> shoeing.description == value }
        }
    }
}
