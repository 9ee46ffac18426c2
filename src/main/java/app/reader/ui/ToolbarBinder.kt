/*
 * Extension functions on the toolbar binding that fill in and restyle a reader toolbar: the
 * reading progress bar, close-button padding, a colour scheme per display mode, and the title,
 * subtitle and logo. applyDisplayMode sets a mode-specific logo drawable, while bindModel and
 * bindTitleAndLogo each choose between a Glide-loaded remote logo and a local icon resource for
 * the same logoImage view, so whichever of these runs last decides the logo shown. Glide listeners
 * swap the title and logo visibility only once a load finishes, so that state changes after the
 * binding call returns.
 */
package app.reader.ui

import android.app.Activity
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.WindowManager
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.binding.SummaryToolbarBinding
import app.display.DisplayModeLogos
import model.ProductHeaderModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.evdarix.onereader.R
import com.evdarix.onereader.data.DisplayMode
import com.evdarix.onereader.data.product.PageDirection
import com.evdarix.onereader.data.product.Product
import com.evdarix.onereader.data.session.ReaderSettings
import com.evdarix.onereader.utils.hide
import com.evdarix.onereader.utils.invisible
import com.evdarix.onereader.utils.setProgressWithAnimation
import com.evdarix.onereader.utils.show

/**
 * Configure the toolbar's reading progress bar for the current product.
 * Sets visibility, orientation (RTL → 180°) and max value.
 */
fun SummaryToolbarBinding.bindProgress(
    product: Product,
) {
    readingProgress.show()
    // A 180° rotation flips the bar so it fills from the right edge, matching right-to-left page
    // order.
    readingProgress.rotation =
        if (product.direction == PageDirection.RIGHT_TO_LEFT) 180f else 0f
    // The maximum is the page count, so progress values passed later are counted in pages; a
    // product with no pages gives a maximum of 0.
    readingProgress.max = product.pages.size
}

/** Apply equal horizontal padding around the close button. */
fun SummaryToolbarBinding.applyTitlePadding() {
    val padding = root.context.resources.getDimensionPixelOffset(R.dimen.default_margin)
    // Vertical padding is reset to zero here, not kept from the layout.
    closeButton.setPadding(padding, 0, padding, 0)
}

/**
 * Apply the toolbar's per-display-mode styling: status-bar appearance, background
 * color, title/subtitle text colors, button tints, logo plate background, and the
 * actual logo/icon drawable.
 */
fun SummaryToolbarBinding.applyDisplayMode(
    model: ProductHeaderModel,
    displayMode: DisplayMode,
) {
    val ctx = root.context
    // The cast throws ClassCastException if the binding was inflated with a context that is not
    // itself an Activity.
    val activity = ctx as Activity
    val window = activity.window
    // The window must draw system bar backgrounds for the statusBarColor assignments below to have
    // any visible effect.
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

    // SRC_IN keeps the icon's alpha shape and replaces its colours with the tint.
    fun ImageView.tint(colorRes: Int) =
        setColorFilter(ContextCompat.getColor(ctx, colorRes), PorterDuff.Mode.SRC_IN)

    // Declared without a value because the LIGHT, DARK and AUTO branches each assign it once; any
    // other mode returns early, leaving colours and logo unchanged.
    val logoDrawable: Int?
    when (displayMode) {
        DisplayMode.LIGHT -> {
            // true requests dark status-bar icons, readable on the light background set next.
            WindowInsetsControllerCompat(window, root).isAppearanceLightStatusBars = true
            window.statusBarColor = ContextCompat.getColor(ctx, R.color.or_toolbar_background_color_light)
            root.setBackgroundColor(ContextCompat.getColor(ctx, R.color.or_toolbar_background_color_light))
            title.setTextColor(ContextCompat.getColor(ctx, R.color.or_toolbar_title_text_light))
            subtitle.setTextColor(ContextCompat.getColor(ctx, R.color.or_toolbar_subtitle_text_light))
            closeButton.tint(R.color.or_navigation_button_tint_light)
            summaryButton.tint(R.color.or_navigation_button_tint_light)
            searchButton.tint(R.color.or_navigation_button_tint_light)
            logoImage.setBackgroundResource(R.drawable.or_logo_capsule_background_light)
            logoDrawable = model.lightIcon
        }

        DisplayMode.DARK -> {
            WindowInsetsControllerCompat(window, root).isAppearanceLightStatusBars = false
            window.statusBarColor = ContextCompat.getColor(ctx, R.color.or_toolbar_background_color_dark)
            root.setBackgroundColor(ContextCompat.getColor(ctx, R.color.or_toolbar_background_color_dark))
            title.setTextColor(ContextCompat.getColor(ctx, R.color.or_toolbar_title_text_dark))
            subtitle.setTextColor(ContextCompat.getColor(ctx, R.color.or_toolbar_subtitle_text_dark))
            closeButton.tint(R.color.or_navigation_button_tint_dark)
            summaryButton.tint(R.color.or_navigation_button_tint_dark)
            searchButton.tint(R.color.or_navigation_button_tint_dark)
            logoImage.setBackgroundResource(R.drawable.or_logo_capsule_background_dark)
            logoDrawable = model.darkIcon
        }

        DisplayMode.AUTO -> {
            // AUTO takes icon contrast from a boolean resource, so resource qualifiers rather than
            // code pick light or dark status-bar icons.
            WindowInsetsControllerCompat(window, root)
                .isAppearanceLightStatusBars = activity.resources.getBoolean(R.bool.light_status_bar)
            window.statusBarColor = ContextCompat.getColor(ctx, R.color.or_toolbar_background_color)
            root.setBackgroundColor(ContextCompat.getColor(ctx, R.color.or_toolbar_background_color))
            title.setTextColor(ContextCompat.getColor(ctx, R.color.or_toolbar_title_text))
            subtitle.setTextColor(ContextCompat.getColor(ctx, R.color.or_toolbar_subtitle_text))
            closeButton.tint(R.color.or_navigation_button_tint)
            summaryButton.tint(R.color.or_navigation_button_tint)
            searchButton.tint(R.color.or_navigation_button_tint)
            logoImage.setBackgroundResource(R.drawable.or_logo_capsule_background)
            logoDrawable = model.autoIcon
        }

        else -> return
    }

    // A null icon id passes null and clears the logo image rather than keeping the previous one.
    logoImage.setImageDrawable(logoDrawable?.let { ContextCompat.getDrawable(root.context, it) })
}

/** Set the progress indicator's value with the standard reading-progress animation. */
fun SummaryToolbarBinding.setProgressAnimated(progress: Int) {
    readingProgress.setProgressWithAnimation(progress)
}

/** Shows the summary button when both flags are set, otherwise makes it invisible. */
fun SummaryToolbarBinding.setSummaryButtonVisible(hasSummary: Boolean, isReady: Boolean) {
    // Both flags must be true, e.g. hasSummary = true with isReady = false leaves the button
    // invisible.
    if (hasSummary && isReady) summaryButton.show() else summaryButton.invisible()
}

/** Binds title, subtitle and logo from the header model, then shows the app bar. */
fun SummaryToolbarBinding.bindModel(
    model: ProductHeaderModel,
    displayMode: DisplayMode,
) {
    title.text = model.title
    subtitle.text = model.subtitle

    // Both callbacks return false so Glide still performs its normal handling, placing the
    // drawable into logoImage on success.
    val requestListener: RequestListener<Drawable?> = object : RequestListener<Drawable?> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable?>,
            isFirstResource: Boolean,
        ): Boolean {
            // On failure the title returns and the logo is hidden, so the toolbar never shows an
            // empty logo slot instead of text.
            title.show()
            logoImage.hide()
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable?>?,
            dataSource: DataSource,
            isFirstResource: Boolean,
        ): Boolean {
            title.hide()
            logoImage.show()
            return false
        }
    }

    // The mode icon is only a fallback here: it is used only when there is no logo URL.
    val toolbarIcon = DisplayModeLogos.getToolbarIconForMode(
        displayMode = displayMode,
        toolbarIcons = model
    )

    val logoUrl = model.logoImage
    val glideRequest =
        logoUrl?.let {
            // Any non-null URL starts a request, and the result is handled asynchronously by
            // requestListener.
            Glide.with(root.context)
                .load(logoUrl)
                .addListener(requestListener)
                .into(logoImage)
        }

    when {
        // The request listener decides whether the logo or the title is shown.
        glideRequest != null -> Unit
        toolbarIcon != null -> {
            logoImage.setImageResource(toolbarIcon)
            logoImage.show()
            title.hide()
        }

        else -> logoImage.hide()
    }
    // The app bar is shown after every branch, including when no logo is available.
    appBar.show()
}

/**
 * Binds text from the product and picks the logo, giving a mode-specific icon from the reader
 * settings precedence over the product's remote logo; unlike bindModel, it does not show the app
 * bar.
 */
fun SummaryToolbarBinding.bindTitleAndLogo(
    readerSettings: ReaderSettings,
    product: Product,
    displayMode: DisplayMode,
) {
    title.text = product.title

    // A null subtitle is written as empty text so that text left from an earlier binding does not
    // remain.
    subtitle.text = product.subtitle ?: ""

    val requestListener: RequestListener<Drawable?> = object : RequestListener<Drawable?> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable?>,
            isFirstResource: Boolean,
        ): Boolean {
            // Unlike bindModel, a failed load changes no visibility: the title and logo stay as
            // they were before the request.
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable?>?,
            dataSource: DataSource,
            isFirstResource: Boolean,
        ): Boolean {
            title.hide()
            logoImage.show()
            return false
        }
    }

    // The icon comes from the reader settings for the given mode, not from the product.
    val toolbarIcon = DisplayModeLogos.getLogoResForMode(
        displayMode = displayMode,
        readerSettings = readerSettings
    )

    // The product's remote logo is only loaded when no icon is configured for this mode.
    val glideRequest = if (toolbarIcon != null) null else product.logoImage?.takeIf { it.isNotEmpty() }
        ?.let {
            Glide.with(root.context)
                .load(it)
                .addListener(requestListener)
                .into(logoImage)
        }

    when {
        toolbarIcon != null -> {
            // A local icon hides the title straight away, with no wait on a network load.
            logoImage.setImageResource(toolbarIcon)
            logoImage.show()
            title.hide()
        }

        // Returning only skips the hide below; the listener shows the logo and hides the title
        // once the image is ready.
        glideRequest != null -> return
        else -> logoImage.hide()
    }
}
