/*
 * Picks SpannableSBuilder styling; SUPERSCRIPT raises and shrinks text.
 */
package com.ixvanex.live.extensions

enum class StringType {
    NORMAL,
    SUPERSCRIPT,
}
