/*
 * Firestore-mapped race record whose raceDividends hold one entry per operator. Every parameter
 * has a default, so Firestore gets the no-argument constructor it needs. dividendsOperators
 * derives an operator list from those entries each time it is read.
 */
package com.ixvanex.live.models

import com.google.firebase.firestore.IgnoreExtraProperties

@IgnoreExtraProperties
data class SoldalorDividends(
	val meetingId: Int = -1,
	val meetingNumber: Int = -1,
	val modificationDateTime: String = "",
	val raceCountry: String = "",
	val raceCourse: String = "",
	val raceDateTime: String = "",
	val raceDividends: ArrayList<SoldalorDividend> = ArrayList(),
	val raceId: Int = -1,
	val raceName: String = "",
	val raceNumber: Int = -1,
	var raceSlug: String = "",
	val transid: String = ""
) {
	// Distinct operators having at least one positive dividend, ordered by priority
	val dividendsOperators: List<Operator> get() {
		// Recomputed on every read; entries whose labels map to the same operator collapse into
		// one through distinct.
		return this.raceDividends
			.filter { it.betDividends.isNotEmpty() && it.betDividends.any { b -> b.dividend > 0 }}
			.map { Operator.getOperatorByLabel(it.operator) }
			.distinct()
			.sortedBy { it.priority }
		}
}
