/*
 * Reads the saved display mode and falls back to DisplayMode.defaultFrom(settings) when the key is
 * absent; a stored value must be an exact DisplayMode constant name, because valueOf parses it.
 */
package app.display

import android.content.SharedPreferences
import com.evdarix.onereader.data.DisplayMode
import com.evdarix.onereader.data.SharedPrefKeys
import com.evdarix.onereader.data.session.ReaderSettings

fun readDisplayMode(sharedPreferences: SharedPreferences, settings: ReaderSettings): DisplayMode {
    return sharedPreferences.getString(
        SharedPrefKeys.DISPLAY_CONFIG.key, DisplayMode.defaultFrom(settings).toString(),
    )
        ?.let { DisplayMode.valueOf(it) }
        ?: DisplayMode.AUTO
}
