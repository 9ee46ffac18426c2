/*
 * Stores live and reference odds with their update-time strings, and formats the live odd with a
 * comma as the decimal separator.
 */
package com.ixvanex.live.models

import com.google.firebase.firestore.IgnoreExtraProperties

@IgnoreExtraProperties
data class OperatorOdd(
        var liveOdd: Double? = null,
        var liveOddLastUpdateDatetime: String? = null,
        var refOdd: Double? = null,
        var refOddLastUpdateDatetime: String? = null)
{

    val computedLiveOdd: String? get() {

        liveOdd?:return null

        var oddString = liveOdd.toString().replace('.', ',')
        val oddComponents = oddString.split(",")

        // A whole part of three or more digits drops the decimals, and a zero decimal part is
        // dropped: 150.25 gives "150", 12.0 gives "12", and 3.5 stays "3,5".
        when {
            oddComponents[0].length >= 3 -> oddString = oddComponents[0]
            oddComponents[1] == "0" || oddComponents[1] == "00" -> oddString = oddComponents[0]
        }

        return oddString
    }
}
