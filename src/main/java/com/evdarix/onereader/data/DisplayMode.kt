/*
 * Lists the reader's display modes; defaultFrom returns the mode held in the given ReaderSettings
 * as the starting one.
 */
package com.evdarix.onereader.data

import com.evdarix.onereader.data.session.ReaderSettings

enum class DisplayMode {
    AUTO,
    LIGHT,
    DARK;

    companion object {
        /** The display mode the reader starts with until the reader picks another one. */
        fun defaultFrom(settings: ReaderSettings): DisplayMode = settings.defaultDisplayMode
    }
}
