/*
 * Tutorial steps, sent as the "progression" value of the walkthrough event.
 */
package com.ixvanex.live.tracking

enum class WalkthroughProgression(val description: String) {
    Started("start"),
    Ended("finish")
}
