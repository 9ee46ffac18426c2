/*
 * Pairs a filter type with the chip title shown for it.
 */
package com.ixvanex.live.services

data class FilterElement(
    val type: FilterType,
    val title: String
)
