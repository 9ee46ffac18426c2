/*
 * Exposes the build's version name with everything from the first hyphen removed.
 */
package com.ixvanex.live.utils

import com.ixvanex.live.BuildConfig

object BuildConfigUtils {
    /**
     * For example, "2.3.1-beta" becomes "2.3.1"; a name without a hyphen stays whole.
     */
    val versionName: String = BuildConfig.VERSION_NAME.split("-").first()
}
