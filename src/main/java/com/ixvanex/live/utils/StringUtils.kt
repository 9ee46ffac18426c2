/*
 * Picks a string for a count: zero uses a separate plain string resource, and any other quantity
 * uses the plurals resource with the same format arguments.
 */
package com.ixvanex.live.utils

import android.content.res.Resources
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

object StringUtils {
    fun getQuantityString(resources: Resources, @StringRes zeroId_: Int, @PluralsRes id_: Int, quantity: Int, vararg format: Any): String =
        when (quantity) {
            0 -> resources.getString(zeroId_, *format)
            else -> resources.getQuantityString(id_, quantity, *format)
        }
}
