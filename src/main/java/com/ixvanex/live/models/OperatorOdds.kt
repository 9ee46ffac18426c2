/*
 * Holds one operator's name together with its list of runner odds.
 */
package com.ixvanex.live.models

data class OperatorOdds(
        val operator: String = "",
        val runners: ArrayList<RunnerOdd> = arrayListOf()
) {

    /**
     * Returns the first entry matching the runner id, or the horse id when the runner has one, or
     * null if none match.
     */
    fun getRunnerOdd(runner: Runner): RunnerOdd?  = runners.firstOrNull {
        it.runnerId == runner.id || runner.horseId?.let { horseId-> it.horseId == horseId } == true
    }
}
