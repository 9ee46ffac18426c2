/*
 * Pairs a race id and a date string with an integer horse list.
 */
package com.ixvanex.live.models

data class RaceCard(var raceId: Int = 0, var date : String = "", var horses: List<Int> = listOf())
