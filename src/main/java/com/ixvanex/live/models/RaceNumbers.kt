/*
 * Pairs a race identifier with a list of integer numbers, serializable through
 * kotlinx.serialization.
 */
package com.ixvanex.live.models

import kotlinx.serialization.Serializable

@Serializable
data class RaceNumbers(val raceId: String, val numbers: List<Int>)
