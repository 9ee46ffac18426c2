/*
 * Assembles one display line from an optional first string and, for gallop races with a non-empty
 * going, localized going, penetrometer and penetrometer-time texts, all joined by single spaces.
 */
package com.ixvanex.live.models.formatters

import android.content.res.Resources
import com.ixvanex.live.R

class CaraList2FormatBuilder(
    private val caraList2: String?,
    private val going: String?,
    private val penetrometer: String?,
    private val timePenetrometer: String?,
    private val isGalopRace: Boolean?,
    private val resources: Resources
) : FormatBuilder {

    override fun format(): String {
        val caraList2Builder = StringBuilder()
        val list = mutableListOf<String>()

        caraList2?.let { it ->
            list.add(it)
        }

        // A null going or a null isGalopRace skips the whole block, leaving only caraList2.
        if (going?.isNotEmpty() == true && isGalopRace == true) {
            if (caraList2 != null) {
                // The separator only follows an existing caraList2, so the line never starts with
                // it.
                list.add(resources.getString(R.string.view_header_runners_cara_list_separator))
            }
            var text = resources.getString(
                R.string.view_header_runners_cara_list_2_live_going,
                going.lowercase(),
            )
            list.add(text)
            penetrometer?.let {
                text = resources.getString(
                    R.string.view_header_runners_cara_list_2_penetrometer,
                    it,
                )
                list.add(text)
            }
            timePenetrometer?.let {
                // Colons become 'h', so "14:30" is passed as "14h30".
                text = resources.getString(
                    R.string.view_header_runners_cara_list_2_time_penetrometer,
                    it.replace(':', 'h'),
                )
                list.add(text)
            }
        }

        // With nothing added, the result is an empty string.
        return caraList2Builder.append(list.joinToString(" ")).toString()
    }
}
