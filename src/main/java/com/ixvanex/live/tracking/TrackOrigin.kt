/*
 * Names the page a filter event came from, sent as "page".
 */
package com.ixvanex.live.tracking

enum class TrackOrigin(val description: String) {
    Horse("horse"),
    Race("race"),
}
