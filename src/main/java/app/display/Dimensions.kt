package app.display

import android.content.res.Resources
import kotlin.math.roundToInt

/** Converts a length in dp to pixels with the display's density. */
fun Int.intDpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).roundToInt()
