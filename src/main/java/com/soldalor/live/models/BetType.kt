package com.soldalor.live.models

/**
 * Keeps the 4 (quinte) or 2 heaviest, lightest first: weights 1,5,3 give 3,5.
 */
fun List<BetType>.betsToShow(isQuinte: Boolean = false): List<BetType> {
    var orderedList = orderBets()

    if (isQuinte) {
        if (orderedList.size > 4) orderedList = orderedList.subList(0, 4)
    } else {
        if (orderedList.size > 2) orderedList = orderedList.subList(0, 2)
    }

    return orderedList.asReversed()
}

fun List<BetType>.orderBets(): List<BetType> {
    // Heaviest first.
    return sortedWith { p0, p1 -> compareValues(p0.weight, p1.weight) }.asReversed()
}
