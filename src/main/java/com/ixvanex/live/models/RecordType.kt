/*
 * Record categories, each with a French display label to show in place of the constant name.
 */
package com.ixvanex.live.models

enum class RecordType(val label : String) {
    Absolute(label = "Absolu"),
    Distance(label = "Distance"),
    Track(label = "Parcours"),
    Harness(label = "Attelé"),
    Mounted(label = "Monté")
}
