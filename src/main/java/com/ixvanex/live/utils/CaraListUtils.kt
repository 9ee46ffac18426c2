/*
 * The first line comes straight from the race. The second is built by CaraList2FormatBuilder from
 * caraList2, the going, the penetrometer reading and its time, isGalopRace and the context's
 * resources.
 */
package com.ixvanex.live.utils

import android.content.Context
import com.ixvanex.live.models.Race
import com.ixvanex.live.models.formatters.CaraList2FormatBuilder

/**
 * The two lines of a race's characteristics shown in its headers.
 */
object CaraListUtils {
    fun getCaraList1(context: Context, race: Race): CharSequence? = race.caraList1

    fun getCaraList2(context: Context, race: Race): CharSequence? =
        CaraList2FormatBuilder(
            race.caraList2,
            race.groundGoing,
            race.penetrometer?.toString(),
            race.timePenetrometer,
            race.isGalopRace,
            context.resources
        ).format()
}
