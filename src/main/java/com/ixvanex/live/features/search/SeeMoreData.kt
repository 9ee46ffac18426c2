/*
 * Immutable holder for a single tab number, compared by value.
 */
package com.ixvanex.live.features.search

data class SeeMoreData(val tab: Int)
