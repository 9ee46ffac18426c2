// Stand-in for the "what's new" screen library (io.github.anderscheow.library), which is not
// served: a plain working screen. build() fills the activity with a title, the feature rows and a
// primary button; the button reports the click, then closes the screen (onWhatsNewDismissed).
package io.github.anderscheow.library

import android.app.Activity
import android.graphics.Typeface
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import io.github.anderscheow.library.listener.WhatsNewListener
import io.github.anderscheow.library.model.Feature
import io.github.anderscheow.library.util.FeatureItemAnimator

class WhatsNew private constructor(private val activity: Activity, private val builder: Builder) {

    private var shown = false

    private fun show() {
        val density = activity.resources.displayMetrics.density
        val padding = (24 * density).toInt()
        val content = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            if (builder.backgroundRes != 0) setBackgroundResource(builder.backgroundRes)
        }
        content.addView(TextView(activity).apply {
            if (builder.titleRes != 0) setText(builder.titleRes)
            builder.titleColor?.let { setTextColor(it) }
            builder.titleTypeface?.let { typeface = it }
            textSize = 24f
            gravity = Gravity.CENTER
        })
        val rows = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        builder.features.forEach { feature -> rows.addView(featureRow(feature, padding / 2)) }
        content.addView(ScrollView(activity).apply { addView(rows) },
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        content.addView(Button(activity).apply {
            if (builder.primaryButtonTextRes != 0) setText(builder.primaryButtonTextRes)
            builder.primaryButtonTextColor?.let { setTextColor(it) }
            builder.primaryButtonTypeface?.let { typeface = it }
            if (builder.primaryButtonBackgroundRes != 0) setBackgroundResource(builder.primaryButtonBackgroundRes)
            setOnClickListener {
                builder.listener?.onPrimaryButtonClicked(this@WhatsNew)
                dismiss()
            }
        })
        activity.setContentView(content)
        shown = true
        builder.listener?.onWhatsNewShowed(this)
    }

    private fun featureRow(feature: Feature, margin: Int) = LinearLayout(activity).apply {
        orientation = LinearLayout.HORIZONTAL
        setPadding(0, margin, 0, margin)
        addView(ImageView(activity).apply { if (feature.iconRes != 0) setImageResource(feature.iconRes) })
        addView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(margin, 0, 0, 0)
            addView(TextView(activity).apply {
                if (feature.titleRes != 0) setText(feature.titleRes)
                setTextColor(feature.titleTextColor)
                feature.titleTypeface?.let { typeface = it }
            })
            addView(TextView(activity).apply {
                if (feature.descriptionRes != 0) setText(feature.descriptionRes)
                setTextColor(feature.descriptionTextColor)
                feature.descriptionTypeface?.let { typeface = it }
                maxLines = feature.descriptionMaxLines
            })
        })
    }

    fun dismiss() {
        if (!shown) return
        shown = false
        builder.listener?.onWhatsNewDismissed()
    }

    class Builder(private val activity: Activity) {
        @ColorRes internal var backgroundRes = 0
        @StringRes internal var titleRes = 0
        @ColorInt internal var titleColor: Int? = null
        internal var titleTypeface: Typeface? = null
        @ColorInt internal var primaryButtonTextColor: Int? = null
        @StringRes internal var primaryButtonTextRes = 0
        internal var primaryButtonTypeface: Typeface? = null
        @DrawableRes internal var primaryButtonBackgroundRes = 0
        internal var fadeAnimation = false
        internal var featureItemAnimator = FeatureItemAnimator.NONE
        internal var features: List<Feature> = emptyList()
        internal var listener: WhatsNewListener? = null

        fun setBackgroundRes(@ColorRes res: Int) = apply { backgroundRes = res }
        fun setTitleRes(@StringRes res: Int) = apply { titleRes = res }
        fun setTitleColor(@ColorInt color: Int) = apply { titleColor = color }
        fun setTitleTypeface(typeface: Typeface) = apply { titleTypeface = typeface }
        fun setPrimaryButtonTextColor(@ColorInt color: Int) = apply { primaryButtonTextColor = color }
        fun setPrimaryButtonTextRes(@StringRes res: Int) = apply { primaryButtonTextRes = res }
        fun setPrimaryButtonTypeface(typeface: Typeface) = apply { primaryButtonTypeface = typeface }
        fun setPrimaryButtonBackgroundRes(@DrawableRes res: Int) = apply { primaryButtonBackgroundRes = res }
        /**
         * Kept but never read: the screen here is drawn without the fade or feature-row animation
         * that these settings choose in the library.
         */
        fun enableFadeAnimation(enable: Boolean) = apply { fadeAnimation = enable }
        fun setFeatureItemAnimator(animator: FeatureItemAnimator) = apply { featureItemAnimator = animator }
        fun setFeatures(features: List<Feature>) = apply { this.features = features }
        fun setListener(listener: WhatsNewListener) = apply { this.listener = listener }

        /** Builds the screen and shows it in the activity. */
        fun build(): WhatsNew = WhatsNew(activity, this).also { it.show() }
    }
}
