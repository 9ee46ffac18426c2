/*
 * Names the betting operators with their label, priority and icon, plus UNKNOWN as a fallback.
 * Lookups differ in how they match and what they return when nothing matches.
 */
package com.ixvanex.live.models

import com.ixvanex.live.R

enum class Operator(val label: String, val priority: Int, val icon: Int) {
    PMUfr("PMU.fr", 2, R.drawable.pmu_fr_new),
    PMU("PMU", 1, R.drawable.ic_pmu),
    Genybet("GENYBET", 3, R.drawable.ic_op_genybet),
    UNKNOWN("", 1000, R.drawable.ic_pmu);

    companion object {
        fun getOperatorOrNil(name: String?): Operator? {
            if (name == null) return null
            // Matching ignores case. A null name or no match returns null.
            return values().find { it.label.lowercase() == name.lowercase() }
        }

        fun getOperator(name: String?): Operator {
            return getOperatorOrNil(name) ?: UNKNOWN
        }

        fun getOperatorByLabel(label: String): Operator {
            // Needs an exact label match and falls back to PMU, while getOperator falls back to
            // UNKNOWN.
            return values().firstOrNull { it.label == label } ?: PMU
        }

        fun getOperatorList(label: String): String {
            val operator = values().find { it.label == label }
            return operator?.label ?: "UNKNOWN"
        }

        fun operators(): List<Operator> {
            return values().filter { it != UNKNOWN }
        }

        fun list(): List<String> {
            return operators().map { it.label }
        }
        
        /**
         * Example: for PMU, topThree is PMUfr, PMU, Genybet, which gives (PMU, PMUfr, Genybet).
         * For UNKNOWN, the last entry is dropped, which gives (UNKNOWN, PMUfr, PMU).
         */
        fun getRunnersOperators(operator: Operator): Triple<Operator, Operator, Operator> {
            val topThree = operators().take(3)
            val others = if (topThree.contains(operator)) {
                topThree.filter { it != operator }
            } else {
                topThree.dropLast(1)
            }
            return Triple(operator, others.first(), others.last())
        }
    }
}
