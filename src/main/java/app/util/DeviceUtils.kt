/*
 * Counts a device as a tablet only when its smallest width is above 600dp, so exactly 600 is not.
 */
package app.util

import android.content.Context

object DeviceUtils {
    fun isTablet(ctx: Context): Boolean =
        ctx.resources.configuration.smallestScreenWidthDp > 600
}
