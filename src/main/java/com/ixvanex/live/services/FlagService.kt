/*
 * Maps three-letter country codes to lowercase two-letter codes through a fixed table; any code
 * not in the table comes back lowercased as it is.
 */
package com.ixvanex.live.services

class FlagService {
    companion object{
        fun get(countryCode: String): String{
            // Matching is exact and case-sensitive, so "GER" gives "de", but "ger" or "FRA" fall
            // to else and give "ger" and "fra".
            return when (countryCode) {
                "BRZ" -> "br"
                "USA" -> "us"
                "IRE" -> "ie"
                "PER" -> "pe"
                "URU" -> "uy"
                "CHI" -> "cl"
                "UAE" -> "ae"
                "SAF" -> "za"
                "SGP" -> "sg"
                "MOR" -> "ma"
                "AUT" -> "at"
                "BEL" -> "be"
                "DEN" -> "dk"
                "GER" -> "de"
                "SPA" -> "es"
                "SWE" -> "se"
                "SWI" -> "ch"
                "HOL" -> "nl"
                else -> countryCode.lowercase()
            }
        }
    }
}
