/*
 * Categories a BetType carries in its sort field; NONE marks bets without one.
 */
package com.soldalor.live.models

enum class BetDividendSort {
    COUPLE, DSQ, MULTI, PICK5, ORDER, NONE
}
