package com.ixvanex.live.models

import com.ixvanex.live.R

enum class OddViewOperators(val label: String, val priority: Int, val icon: Int) {
    PMUfr("PMU.fr", 2, R.drawable.pmu_fr_new),
    PMU("PMU", 1, R.drawable.ic_pmu),
    Genybet("GENYBET", 3, R.drawable.ic_op_genybet),
    UNKNOWN("", 1000, R.drawable.ic_pmu);

    companion object {
        /**
         * The match is case-sensitive, and an unknown label falls back to PMU, not UNKNOWN.
         */
        fun getOperatorByLabel(label: String): OddViewOperators {
            return values().firstOrNull { it.label == label } ?: PMU
        }

        fun operators(): List<OddViewOperators> {
            return values().filter { it != UNKNOWN }
        }

        /**
         * Retourne un Triple (current, first, last) :
         * - On prend 3 opérateurs max (take(3)).
         * - Si current est dans cette liste, on l'exclut de la liste des suivants.
         * - Sinon, on retire le dernier de la liste.
         */
        fun getRunnersOperators(operator: OddViewOperators): Triple<OddViewOperators, OddViewOperators, OddViewOperators> {
            // This gives all three real operators in declaration order: PMUfr, PMU, Genybet.
            val topThree = operators().take(3)
            val others = if (topThree.contains(operator)) {
                topThree.filter { it != operator }
            } else {
                topThree.dropLast(1)
            }
            // Example: PMU gives (PMU, PMUfr, Genybet), and UNKNOWN gives (UNKNOWN, PMUfr, PMU).
            return Triple(operator, others.first(), others.last())
        }
    }
}
