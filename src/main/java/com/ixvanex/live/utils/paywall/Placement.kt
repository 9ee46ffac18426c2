/*
 * Enumerates paywall placements, each holding the lowercase prefix that createIdentifier joins
 * with a Kind suffix.
 */
package com.ixvanex.live.utils.paywall

enum class Placement(val value: String) {
    HOME("home"),
    TIPS("tips"),
    ITALIC("italic"),
    INTERVIEWS("interviews"),
    NEWSPAPER("newspaper"),
    AUTO("auto")
}
