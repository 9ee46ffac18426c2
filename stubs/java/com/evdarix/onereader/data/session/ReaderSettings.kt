// Stand-in for the newspaper reader SDK's reader settings (com.evdarix.onereader), which are not
// served. All properties have defaults, so ReaderSettings() is the default configuration.
package com.evdarix.onereader.data.session

import com.evdarix.onereader.data.DisplayMode
import java.io.Serializable

data class ReaderSettings(
    val logo: Int? = null,
    val advertDurationInSeconds: Int? = null,
    val defaultDisplayMode: DisplayMode = DisplayMode.AUTO
) : Serializable
