package com.ixvanex.live.utils

// This object is a singleton to hold the search query temporarily.
object SearchQueryHolder {
    /**
     * This lives only in memory, so it is lost when the process ends; null means no query is held.
     */
    var query: String? = null
}
