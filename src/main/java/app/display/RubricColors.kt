/*
 * Resolves rubric and loading colours for a display mode against a context, choosing one of three
 * colour resources per mode. The functions differ in their result: a plain colour, a one-colour
 * state list or a full state list resource.
 */
package app.display

import android.content.Context
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import com.evdarix.onereader.R
import com.evdarix.onereader.data.DisplayMode

fun getRubricTintColor(displayMode: DisplayMode, context: Context): Int {
    return ContextCompat.getColor(
        context, when (displayMode) {
            DisplayMode.AUTO -> R.color.or_rubric_tint
            DisplayMode.LIGHT -> R.color.or_rubric_tint_light
            DisplayMode.DARK -> R.color.or_rubric_tint_dark
        }
    )
}

fun getLoadingColorStateList(displayMode: DisplayMode, context: Context): ColorStateList {
    // valueOf wraps one resolved colour, so the loading tint is the same in every view state.
    return ColorStateList.valueOf(
        ContextCompat.getColor(
            context, when (displayMode) {
                DisplayMode.AUTO -> R.color.or_loading_color
                DisplayMode.LIGHT -> R.color.or_loading_color_light
                DisplayMode.DARK -> R.color.or_loading_color_dark
            }
        )
    )
}

fun getRubricBackgroundTint(displayMode: DisplayMode, context: Context): ColorStateList {
    // The !! turns a null from getColorStateList into a NullPointerException, so the return type
    // can be non-null.
    return ContextCompat.getColorStateList(
        context, when (displayMode) {
            DisplayMode.AUTO -> R.color.or_rubric_background
            DisplayMode.LIGHT -> R.color.or_rubric_background_light
            DisplayMode.DARK -> R.color.or_rubric_background_dark
        }
    )!!
}
