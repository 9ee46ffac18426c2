/*
 * Lists betting operators with a label, an icon and a priority, where lower priority sorts first.
 * A shared, reassignable filtered list decides which operators count as filtered or allowed.
 */
package com.ixvanex.live.models

import com.ixvanex.live.R

enum class SoldalorOperator(val label: String, val icon: Int, var priority: Int) {
	BETCLIC("BETCLIC", R.drawable.ic_op_betclic, 5),
	GENYBET("GENYBET", R.drawable.ic_op_genybet, 3),
	PMU("PMU", R.drawable.ic_pmu, 1),
	PMUfr("PMU.fr", R.drawable.pmu_fr_new, 2),
	SOREC("SOREC", R.drawable.ic_op_zeturf, 6),
	ZETURF("ZETURF", R.drawable.ic_op_zeturf, 4),
	UNKNOWN("", R.drawable.ic_pmu, 1000);

	/**
	 * Reads the companion list on every access, so reassigning filtered changes the result for
	 * every constant.
	 */
	val isFiltered : Boolean
		get() = filtered.contains(this)
	val isAllowed : Boolean
		get() = !isFiltered

	companion object {
		var filtered: List<SoldalorOperator> = listOf(
			BETCLIC,
			SOREC,
			ZETURF
		)

		// Case-insensitive lookup by label; null when nothing matches
		fun GetType(label: String?): SoldalorOperator? {
			// A null label never matches. For example, "pmu.fr" uppercases to "PMU.FR" and returns
			// PMUfr.
			return values().firstOrNull { it.label.uppercase() == label?.uppercase() }
		}

		/**
		 * Ascending order, so PMU (1) comes before PMUfr (2) and UNKNOWN (1000) comes last.
		 */
		fun GetSortedOperatorsIn(operators: List<SoldalorOperator>): List<SoldalorOperator> {
			return operators.sortedBy { it.priority }
		}
	}
}
