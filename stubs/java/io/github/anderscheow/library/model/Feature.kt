// Stand-in for the "what's new" screen library (io.github.anderscheow.library), which is not
// served: one row of the screen (icon, title, description).
package io.github.anderscheow.library.model

import android.graphics.Typeface
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

class Feature private constructor(
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int,
    @ColorInt val titleTextColor: Int,
    val titleTypeface: Typeface?,
    @StringRes val descriptionRes: Int,
    @ColorInt val descriptionTextColor: Int,
    val descriptionTypeface: Typeface?,
    val descriptionMaxLines: Int
) {
    class Builder {
        private var iconRes = 0
        private var titleRes = 0
        private var titleTextColor = 0xFF000000.toInt()
        private var titleTypeface: Typeface? = null
        private var descriptionRes = 0
        private var descriptionTextColor = 0xFF000000.toInt()
        private var descriptionTypeface: Typeface? = null
        private var descriptionMaxLines = Int.MAX_VALUE

        fun setIconRes(@DrawableRes iconRes: Int) = apply { this.iconRes = iconRes }
        fun setTitleRes(@StringRes titleRes: Int) = apply { this.titleRes = titleRes }
        fun setTitleTextColor(@ColorInt color: Int) = apply { titleTextColor = color }
        fun setTitleTypeface(typeface: Typeface) = apply { titleTypeface = typeface }
        fun setDescriptionRes(@StringRes descriptionRes: Int) = apply { this.descriptionRes = descriptionRes }
        fun setDescriptionTextColor(@ColorInt color: Int) = apply { descriptionTextColor = color }
        fun setDescriptionTypeface(typeface: Typeface) = apply { descriptionTypeface = typeface }
        fun setDescriptionMaxLines(maxLines: Int) = apply { descriptionMaxLines = maxLines }

        fun build() = Feature(
            iconRes, titleRes, titleTextColor, titleTypeface,
            descriptionRes, descriptionTextColor, descriptionTypeface, descriptionMaxLines
        )
    }
}
