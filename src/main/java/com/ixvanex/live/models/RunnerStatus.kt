/*
 * Two runner states, P and NP, each with a readable description string.
 */
package com.ixvanex.live.models

enum class RunnerStatus(val description: String) {
    P("Running"),
    NP("NotRunning")
}
