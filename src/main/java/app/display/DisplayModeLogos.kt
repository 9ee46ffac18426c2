/*
 * Maps a display mode to drawable resource ids: the logo is read from the reader settings for
 * every mode, while the toolbar icon is chosen per mode.
 */
package app.display

import com.evdarix.onereader.data.DisplayMode
import com.evdarix.onereader.data.session.ReaderSettings
import toolbar.ToolbarModel

fun getLogoResForMode(displayMode: DisplayMode, settings: ReaderSettings): Int? {
    return when (displayMode) {
        DisplayMode.AUTO,
        DisplayMode.LIGHT,
        DisplayMode.DARK -> settings.logo
    }
}

fun getToolbarIconForMode(displayMode: DisplayMode, icons: ToolbarModel): Int? {
    return when (displayMode) {
        DisplayMode.AUTO -> icons.autoIcon()
        DisplayMode.LIGHT -> icons.lightIcon()
        DisplayMode.DARK -> icons.darkIcon()
    }
}
