package com.ixvanex.live.utils

import androidx.core.graphics.ColorUtils
import jp.wasabeef.glide.transformations.ColorFilterTransformation

/**
 * Covers the image with color at the given alpha (0-255), e.g. black at 100 to darken a cover.
 */
class DarkOverlayTransformation(color: Int, alpha: Int) :
    ColorFilterTransformation(ColorUtils.setAlphaComponent(color, alpha))
