/*
 * Firestore-mapped pair of a winner number and its coefficient.
 */
package com.ixvanex.live.models

import com.google.firebase.firestore.IgnoreExtraProperties

@IgnoreExtraProperties
data class SoldalorDividendWinnerOption(
	var coefficient: Double = -1.0,
	var winnerNumber: String = ""
)
