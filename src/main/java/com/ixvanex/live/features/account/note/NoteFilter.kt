/*
 * Three note filter choices, which carry no labels or data.
 */
package com.ixvanex.live.features.account.note

enum class NoteFilter {
    NOTE_FILTER_ALL,
    NOTE_FILTER_GALOP,
    NOTE_FILTER_TROT;
}
