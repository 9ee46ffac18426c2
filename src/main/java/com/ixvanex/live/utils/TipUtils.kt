/*
 * Maps each nonzero tip to the horse at the same comma-separated position, keeping input order.
 */
package com.ixvanex.live.utils

import com.ixvanex.live.models.Tip

import java.util.LinkedHashMap

object TipUtils {
    fun getForecast(tip: Tip): LinkedHashMap<String, String> {
        val tips = tip.tips?.split(",")
        val horses = tip.horses?.split(",")
        var count = 0
        val map = LinkedHashMap<String, String>()

        tips?.forEach {
            count++
            if (it.toInt() != 0)
                // count rises for zero tips too, which keeps the horse indexes aligned; a tip with
                // no horse at its position maps to an empty string.
                map[it] = horses?.getOrNull(count - 1) ?: ""
        }

        return map
    }
}
