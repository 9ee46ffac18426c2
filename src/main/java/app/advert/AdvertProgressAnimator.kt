/*
 * Runs an advert countdown: an animator moves an integer from 0 to 100 over the given seconds,
 * passing each value to the listener, then reports the end. cancel only has an effect after start.
 */
package app.advert

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import java.util.concurrent.TimeUnit

class AdvertProgressAnimator(
    private val durationSeconds: Int,
    val listener: ProgressListener,
) {

    private var animator: Animator? = null

    companion object {}

    interface ProgressListener {
        fun onProgress(progress: Int, remaining: Int)
        fun onAdvertFinished()
    }
    fun start() {

        // The values 0 to 100 make progress a percentage.
        animator = ObjectAnimator.ofInt(
            *(0..100).toList().toIntArray()
        ).apply {
            duration = TimeUnit.SECONDS.toMillis(durationSeconds.toLong())

            addUpdateListener { valueAnimator ->
                val progress = valueAnimator.animatedValue as Int
                // Passes the total duration, not the time left, so the listener works out what
                // remains.
                listener.onProgress(progress, durationSeconds)
            }

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator,) = Unit
                override fun onAnimationRepeat(animation: Animator,) = Unit
                override fun onAnimationCancel(animation: Animator,) = Unit

                // Android also calls this after cancel, so a cancelled countdown is still reported
                // as finished.
                override fun onAnimationEnd(animation: Animator,) {
                    listener.onAdvertFinished()
                }
            })

            // Calls the animator's own start, because apply makes the animator the nearest
            // receiver.
            start()
        }
    }

    fun cancel() = animator?.cancel()
}
