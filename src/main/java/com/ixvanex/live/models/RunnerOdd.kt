package com.ixvanex.live.models

import com.google.firebase.firestore.IgnoreExtraProperties

@IgnoreExtraProperties
data class RunnerOdd(
    val horseId: Int = -1,
    val horseName: String = "",
    @JvmField val isFavorite: Boolean = false,
    val liveOdd: Double? = null,
    val liveOddDateTime: String? = null,
    val referenceOdd: Double? = null,
    val referenceOddDateTime: String? = null,
    val runnerId: String = "",
    val runnerSlug: String = "",
    var runnerStatus: RunnerStatus = RunnerStatus.P
) {

    /**
     * Return computed Odd to display
     * Truncated to one digit after the comma:
     *  If the number contains only one digit after the comma, the number is displayed as it is,
     *      otherwise it's truncated to one digit.
     *  (If 4.5 => display 4,5, if 4.57 display 4,5)
     *  Only the integer part is displayed when it has 3 digits or more, or when the digits after the comma start with 0.
     * @return Odd to display
     */
    val computedLiveOdd: String?
        get() = liveOdd?.let {
            // Double.toString gives "4.0" for a whole odd, so the decimal part is "0" and only "4"
            // is shown.
            val odd = it.toString().replace(".", ",")
            val oddParts = odd.split(",")
            val shouldDisplayAfterComma =
                oddParts[0].length < 3 && oddParts[1] != "0" && oddParts[1] != "00" && !oddParts[1].startsWith(
                    "0"
                )
            if (shouldDisplayAfterComma) {
                // This truncates rather than rounds, so 4.57 shows "4,5" and 4.5 stays "4,5".
                if (oddParts[1].length >= 2) "${oddParts[0]},${oddParts[1][0]}" else odd
            } else {
                // Examples: 123.5 gives "123", and 4.05 gives "4".
                oddParts[0]
            }
        }

    /**
     * "…T14:35:00" gives "14h35". A value without "T" gives null.
     */
    val computedLiveDateTime: String?
        get() = liveOddDateTime?.split("T")?.getOrNull(1)?.take(5)?.replace(":", "h")

    val computedRefDateTime: String?
        get() = referenceOddDateTime?.split("T")?.getOrNull(1)?.take(5)?.replace(":", "h")
}
