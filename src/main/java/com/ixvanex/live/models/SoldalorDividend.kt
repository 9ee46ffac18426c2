/*
 * Groups one operator's bet dividends for a race, with optional race and meeting ids.
 */
package com.ixvanex.live.models

import com.google.firebase.firestore.IgnoreExtraProperties

@IgnoreExtraProperties
data class SoldalorDividend(
	val operator: String = "",
	var operatorRaceId: String? = null,
	var operatorMeetingId: String? = null,
	val betDividends: ArrayList<SoldalorBetDividend> = ArrayList()
)
