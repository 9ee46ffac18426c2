/*
 * Holds a mutable list of filter strings, which starts out empty.
 */
package com.ixvanex.live.models

data class FreeFilters (
    var freeFilters: ArrayList<String> = arrayListOf()
)
