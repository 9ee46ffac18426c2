/*
 * Applies display-mode colours to the article personalization panels and the bottom button row,
 * and maps each mode to colour resource ids for the article header and summary. Every
 * mode-dependent choice is a when over AUTO, LIGHT and DARK that picks one of three resource ids.
 * The binding functions take the context from the binding root, resolve colours through
 * ContextCompat and write them straight onto the bound views. The separator colour and the
 * bottom-button tint come from two shared helpers, so changing those resources recolours several
 * panels at once. The header and summary getters return raw R.color ids rather than resolved
 * colours, and the caller resolves them.
 */
package app.display

import android.content.Context
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import binding.ArticlePersonalizeTextSizeBinding
import binding.ArticlesPersonalizeBackgroundBinding
import binding.ArticlesPersonalizeBrightnessBinding
import app.binding.ArticlesPersonalizeLineSpacingBinding
import binding.ArticlesBottomButtonsBinding
import com.evdarix.onereader.R
import com.evdarix.onereader.data.DisplayMode

/**
 * Tints both brightness icons with the shared bottom-button tint and fills the panel background
 * with the separator colour. It then styles the seek bar from its own per-mode pair of colours.
 */
fun BindingBrightnessThemeColors(binding: ArticlesPersonalizeBrightnessBinding, themeFlavor: DisplayMode) {
    val context = binding.root.context
    val separatorColor = getArticlesSeparatorColor(themeFlavor, context)
    val buttonTint = getArticlesBottomButtonTint(themeFlavor, context)
    ImageViewCompat.setImageTintList(binding.increaseBrightnessImage, buttonTint)
    ImageViewCompat.setImageTintList(binding.decreaseBrightnessImage, buttonTint)
    binding.brightnessBackground.setBackgroundColor(separatorColor)
    // These are declared without values, so every branch of the exhaustive when below must assign
    // both; a branch that misses one fails to compile.
    val progressBackgroundColorId: Int
    val progressColorId: Int
    when (themeFlavor) {
        DisplayMode.AUTO -> {
            progressBackgroundColorId = R.color.or_articles_personalize_brightness_seekbar_background
            progressColorId = R.color.or_articles_personalize_brightness_thumb
        }
        DisplayMode.LIGHT -> {
            progressBackgroundColorId = R.color.or_articles_personalize_brightness_seekbar_background_light
            progressColorId = R.color.or_articles_personalize_brightness_thumb_light
        }
        DisplayMode.DARK -> {
            progressBackgroundColorId = R.color.or_articles_personalize_brightness_seekbar_background_dark
            progressColorId = R.color.or_articles_personalize_brightness_thumb_dark
        }
    }
    val progressBackgroundColor = ContextCompat.getColorStateList(context, progressBackgroundColorId)
    binding.brightnessSeekBar.progressBackgroundTintList = progressBackgroundColor
    // One list serves both the progress tint and the thumb, so the filled track and the thumb
    // always share one colour.
    val progressTintColor = ContextCompat.getColorStateList(context, progressColorId)
    binding.brightnessSeekBar.progressTintList = progressTintColor
    binding.brightnessSeekBar.thumbTintList = progressTintColor
}
/**
 * Gives the first two buttons a single-colour background tint. It applies one content colour to
 * all four icon and label pairs and to the loading indicator.
 */
fun BindingBottomButtons(binding: ArticlesBottomButtonsBinding, themeFlavor: DisplayMode) {
    val context = binding.root.context
    val buttonBackgroundColorId: Int
    // These tint ids are the same three that getArticlesBottomButtonTint uses, so these buttons
    // and the personalize panel icons share one tint per mode.
    val buttonTintColorId: Int
    when (themeFlavor) {
        DisplayMode.AUTO -> {
            buttonBackgroundColorId = R.color.or_articles_bottom_button_background
            buttonTintColorId = R.color.or_articles_bottom_button_tint
        }

        DisplayMode.LIGHT -> {
            buttonBackgroundColorId = R.color.or_articles_bottom_button_background_light
            buttonTintColorId = R.color.or_articles_bottom_button_tint_light
        }

        DisplayMode.DARK -> {
            buttonBackgroundColorId = R.color.or_articles_bottom_button_background_dark
            buttonTintColorId = R.color.or_articles_bottom_button_tint_dark
        }
    }
    // ColorStateList.valueOf wraps one resolved colour, so the button background does not change
    // with pressed or disabled state.
    val buttonBackgroundColor = ColorStateList.valueOf(ContextCompat.getColor(context, buttonBackgroundColorId))
    binding.firstButton.backgroundTintList = buttonBackgroundColor
    binding.secondButton.backgroundTintList = buttonBackgroundColor

    val contentColor = ContextCompat.getColorStateList(context, buttonTintColorId)
    ImageViewCompat.setImageTintList(binding.firstIcon, contentColor)
    binding.firstLabel.setTextColor(contentColor)

    ImageViewCompat.setImageTintList(binding.secondIcon, contentColor)
    binding.secondLabel.setTextColor(contentColor)

    ImageViewCompat.setImageTintList(binding.thirdIcon, contentColor)
    binding.thirdLabel.setTextColor(contentColor)

    ImageViewCompat.setImageTintList(binding.fourthIcon, contentColor)
    binding.fourthLabel.setTextColor(contentColor)

    // Only the indeterminate tint is set here; the determinate progress tint keeps whatever the
    // layout gives it.
    binding.progressIndicator.setIndeterminateTintList(contentColor)
}

/**
 * Returns an R.color id, not an ARGB value, and the caller must resolve it with a context before
 * drawing; the header getters below work the same way.
 */
fun getSummaryBackgroundColor(themeFlavor: DisplayMode): Int {
    val id = when (themeFlavor) {
        DisplayMode.AUTO -> R.color.or_summary_background
        DisplayMode.LIGHT -> R.color.or_summary_background_light
        DisplayMode.DARK -> R.color.or_summary_background_dark
    }
    return id
}

fun getArticleHeaderTitleTextColor(themeFlavor: DisplayMode): Int {
    val id = when (themeFlavor) {
        DisplayMode.AUTO -> R.color.or_article_header_title_text
        DisplayMode.LIGHT -> R.color.or_article_header_title_text_light
        DisplayMode.DARK -> R.color.or_article_header_title_text_dark
    }
    return id
}

fun getArticleHeaderSubtitleTextColor(themeFlavor: DisplayMode): Int {
    val id = when (themeFlavor) {
        DisplayMode.AUTO -> R.color.or_article_header_subtitle_text
        DisplayMode.LIGHT -> R.color.or_article_header_subtitle_text_light
        DisplayMode.DARK -> R.color.or_article_header_subtitle_text_dark
    }
    return id
}

fun getArticleHeaderSurtitleTextColor(themeFlavor: DisplayMode): Int {
    val id = when (themeFlavor) {
        DisplayMode.AUTO -> R.color.or_article_header_surtitle_text
        DisplayMode.LIGHT -> R.color.or_article_header_surtitle_text_light
        DisplayMode.DARK -> R.color.or_article_header_surtitle_text_dark
    }
    return id
}

/**
 * This is the text counterpart of getArticleHeaderRubricBackgroundColor; both return raw ids for
 * the same three modes.
 */
fun getArticleHeaderRubricTextColor(themeFlavor: DisplayMode): Int {
    val id = when (themeFlavor) {
        DisplayMode.AUTO -> R.color.or_article_header_rubric_text
        DisplayMode.LIGHT -> R.color.or_article_header_rubric_text_light
        DisplayMode.DARK -> R.color.or_article_header_rubric_text_dark
    }
    return id
}

/**
 * Tints the letter-size icon with the shared bottom-button tint and draws the bottom separator in
 * the separator colour. The plus and minus icons get their own per-mode tint.
 */
fun getArticlePersonalizeTextSizeBinding(bottomContainer: ArticlePersonalizeTextSizeBinding, themeFlavor: DisplayMode) {
    val context = bottomContainer.root.context
    val iconTint = getArticlesBottomButtonTint(themeFlavor, context)
    ImageViewCompat.setImageTintList(bottomContainer.letterSizeImage, iconTint)
    val separatorColor = getArticlesSeparatorColor(themeFlavor, context)

    bottomContainer.articlePersonalizeTextSizeBottomSeparator.setBackgroundColor(separatorColor)

    val plusMinusTintId = when (themeFlavor) {
        DisplayMode.AUTO -> R.color.or_articles_personalize_text_size_button_tint
        DisplayMode.LIGHT -> R.color.or_articles_personalize_text_size_button_tint_light
        DisplayMode.DARK -> R.color.or_articles_personalize_text_size_button_tint_dark
    }

    val tintColor = ContextCompat.getColorStateList(context, plusMinusTintId)

    ImageViewCompat.setImageTintList(bottomContainer.plusImage, tintColor)
    ImageViewCompat.setImageTintList(bottomContainer.minusImage, tintColor)
}

/**
 * Paints both separators with one resolved colour and tints the increase and decrease icons from
 * the line-spacing tint resources; no icon here uses the bottom-button tint.
 */
fun getArticlePersonalizeLineSpacingBinding(bottomContainer: ArticlesPersonalizeLineSpacingBinding, themeFlavor: DisplayMode) {
    val context = bottomContainer.root.context

    val separatorColor = getArticlesSeparatorColor(themeFlavor, context)

    bottomContainer.lineSpacingSeparator.setBackgroundColor(separatorColor)
    bottomContainer.articlesPersonalizeLineSpacingBottomSeparator.setBackgroundColor(separatorColor)

    val plusMinusTintId = when (themeFlavor) {
        DisplayMode.AUTO -> R.color.or_articles_personalize_line_spacing_button_tint
        DisplayMode.LIGHT -> R.color.or_articles_personalize_line_spacing_button_tint_light
        DisplayMode.DARK -> R.color.or_articles_personalize_line_spacing_button_tint_dark
    }

    val tintColor = ContextCompat.getColorStateList(context, plusMinusTintId)

    ImageViewCompat.setImageTintList(bottomContainer.increaseLineSpacingImage, tintColor)
    ImageViewCompat.setImageTintList(bottomContainer.decreaseLineSpacingImage, tintColor)
}

/**
 * Fills the background preview with the separator colour, so inside this function the preview
 * depends only on the display mode.
 */
fun getArticlePersonalizeBackgroundBinding(bottomContainer: ArticlesPersonalizeBackgroundBinding, themeFlavor: DisplayMode) {

    val context = bottomContainer.root.context
    val separatorColor = getArticlesSeparatorColor(themeFlavor, context)

    bottomContainer.backgroundPreview.setBackgroundColor(separatorColor)
}
/**
 * Returns a resolved colour int, unlike the header getters. The brightness, text-size,
 * line-spacing and background panels all use it, so editing these three resources recolours all of
 * them.
 */
fun getArticlesSeparatorColor(themeFlavor: DisplayMode, context: Context): Int {
    val id = when (themeFlavor) {
        DisplayMode.AUTO -> R.color.or_personalize_articles_separator
        DisplayMode.LIGHT -> R.color.or_personalize_articles_separator_light
        DisplayMode.DARK -> R.color.or_personalize_articles_separator_dark
    }
    return ContextCompat.getColor(context, id)
}

/**
 * Returns the nullable state list straight from ContextCompat; callers pass it to
 * ImageViewCompat.setImageTintList without a null check.
 */
fun getArticlesBottomButtonTint(themeFlavor: DisplayMode, context: Context): ColorStateList? {
    val id = when (themeFlavor) {
        DisplayMode.AUTO -> R.color.or_articles_bottom_button_tint
        DisplayMode.LIGHT -> R.color.or_articles_bottom_button_tint_light
        DisplayMode.DARK -> R.color.or_articles_bottom_button_tint_dark
    }
    return ContextCompat.getColorStateList(context, id)
}

fun getArticleHeaderRubricBackgroundColor(themeFlavor: DisplayMode): Int {
    val id = when (themeFlavor) {
        DisplayMode.AUTO -> R.color.or_article_header_rubric_background
        DisplayMode.LIGHT -> R.color.or_article_header_rubric_background_light
        DisplayMode.DARK -> R.color.or_article_header_rubric_background_dark
    }
    return id
}

/**
 * Like the other header getters, this yields a colour resource id that the caller resolves.
 */
fun getArticleHeaderTimeAndAuthorTextColor(themeFlavor: DisplayMode): Int {
    val id = when (themeFlavor) {
        DisplayMode.AUTO -> R.color.or_article_header_time_and_author_text
        DisplayMode.LIGHT -> R.color.or_article_header_time_and_author_text_light
        DisplayMode.DARK -> R.color.or_article_header_time_and_author_text_dark
    }
    return id
}
