/*
 * Reports tile work as blocked on any device that DeviceUtils does not classify as a tablet.
 */
package app.tiles

import android.content.Context
import app.util.DeviceUtils

object TileGate {
    fun isBlocked(ctx: Context) = DeviceUtils.isTablet(ctx).not()
}
