package com.ixvanex.live.others

/**
 * Defaults to an empty Evdarix, so the property is non-null when built without arguments.
 */
data class Newspaper(
    var Evdarix: Evdarix = Evdarix()
)
