/*
 * Lists the two ranking values that a Filter's ranking field can hold.
 */
package com.ixvanex.live.models.filter

enum class RankingType {
    P,
    G
}
