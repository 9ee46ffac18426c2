/*
 * Two named themes, light gray and yellow dark, with no members.
 */
package com.ixvanex.live.views

enum class Theme {
    LIGHT_GRAY,
    YELLOW_DARK
}
