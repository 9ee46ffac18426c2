/*
 * Animates the "alpha" property of a BoxZoomRenderer with ObjectAnimator, which finds a matching
 * setter on the renderer by that name. pulse runs from 0 to 100 and back, 500 ms each way. fadeOut
 * and fadeIn run from the current alpha to 0 or 100, with the duration scaled by the distance
 * left, so the rate stays 100 units per 500 ms. Each animator starts at once and is returned so
 * callers can cancel it.
 */
package app.zoom.anim

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import com.evdarix.onereader.feature.zoom.renderer.BoxZoomRenderer
import kotlin.math.abs

private fun createAnimator(
    renderer: BoxZoomRenderer,
    values: IntArray,
    duration: Long,
    repeat: Boolean,
    onUpdate: (ValueAnimator) -> Unit
): Animator {
    val animator = ObjectAnimator.ofInt(renderer, "alpha", *values)
        .setDuration(duration)

    if (repeat) {
        // One repeat in REVERSE mode plays the values forward once and then backward once.
        animator.repeatCount = 1
        animator.repeatMode = ObjectAnimator.REVERSE
    }

    animator.interpolator = LinearInterpolator()
    animator.addUpdateListener(onUpdate)
    animator.start()
    return animator
}

fun BoxZoomRenderer.pulse(onUpdate: (animation: ValueAnimator) -> Unit): Animator {
    return createAnimator(
        this,
        intArrayOf(0, 100),
        500L,
        true,
        onUpdate
    )
}

fun BoxZoomRenderer.fadeOut(onUpdate: (animation: ValueAnimator) -> Unit): Animator {
    val percentage = (abs(0 - this.currentAlpha())).toFloat() / 100
    // A current alpha of 40 gives 0.4 and a 200 ms fade to 0.
    val adjustedDuration = (500L * percentage).toLong()
    return createAnimator(
        this,
        intArrayOf(this.currentAlpha(), 0),
        adjustedDuration,
        false,
        onUpdate
    )
}

fun BoxZoomRenderer.fadeIn(onUpdate: (animation: ValueAnimator) -> Unit): Animator {
    // A current alpha of 100 gives a zero duration, so the fade in ends at once.
    val percentage = (abs(100 - this.currentAlpha())).toFloat() / 100
    val adjustedDuration = (500L* percentage).toLong()
    return createAnimator(
        this,
        intArrayOf(this.currentAlpha(), 100),
        adjustedDuration,
        false,
        onUpdate
    )
}
