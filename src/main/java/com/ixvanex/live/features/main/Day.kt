/*
 * Names yesterday, today and tomorrow plus a custom choice, each readable as a date.
 */
package com.ixvanex.live.features.main

import com.ixvanex.live.utils.getTomorrow
import com.ixvanex.live.utils.getYesterday
import java.util.Date

enum class Day {
    YESTERDAY,
    TODAY,
    TOMORROW,
    CUSTOM;

    /**
     * Computed afresh on each read; CUSTOM yields null.
     */
    val date: Date?
        get() = when (this) {
            YESTERDAY -> getYesterday(Date())
            TODAY -> Date()
            TOMORROW -> getTomorrow(Date())
            CUSTOM -> null
        }
}
