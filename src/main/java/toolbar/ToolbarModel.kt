/*
 * Each method returns a drawable resource id, which @DrawableRes lets lint check.
 */
package toolbar

import androidx.annotation.DrawableRes

/** The toolbar icons for each display mode; null means no icon for that mode. */
interface ToolbarModel {
    @DrawableRes
    fun autoIcon(): Int?

    @DrawableRes
    fun lightIcon(): Int?

    @DrawableRes
    fun darkIcon(): Int?
}
