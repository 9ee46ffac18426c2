/*
 * Builds a paywall identifier by appending the kind suffix to the placement prefix, so HOME with
 * DISCOUNT gives "home_discount".
 */
package com.ixvanex.live.utils.paywall

fun createIdentifier(placement: Placement, kind: Kind): String {
    return placement.value + kind.value
}
