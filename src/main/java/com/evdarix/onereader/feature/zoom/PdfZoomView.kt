/*
 * Shows one PDF page, or two pages side by side, inside a zoomable view. A sized color placeholder
 * appears first, then the loaded thumbnail bitmaps, and after that the tile and background
 * renderers are installed. setPages stores the loader, pages and listener, then runs setupPages
 * once the view has a size. setupPages requests a thumbnail for each page through its own
 * callback. With two pages, whichever bitmap arrives second triggers onPagesLoaded, which draws
 * both together. Failed loads retry after a delay from a shared budget before the listener is
 * told, and destroy marks the view so late callbacks are ignored.
 */
package com.evdarix.onereader.feature.zoom

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.assets.ImageCallback
import app.assets.ImageLoader
import ui.ColorRenderer
import tiles.Destroyable
import app.tiles.TileGate
import app.zoom.anim.ZoomAnimations
import com.evdarix.onereader.R
import com.evdarix.onereader.data.error.ReaderError
import com.evdarix.onereader.data.product.Page
import com.evdarix.onereader.feature.zoom.renderer.BoxZoomRenderer
import com.evdarix.onereader.feature.zoom.view.ZoomView
import com.evdarix.onereader.repository.BaseListener
import pdf.PdfPageRenderer
import pdf.ZoomScales
import placeholder.DoubleBitmapDrawable
import placeholder.SizedColorDrawable
import kotlin.math.roundToInt

class PdfZoomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ZoomView(context, attrs, defStyle), Destroyable {

    companion object {
        private val TAG = "PdfZoomView"
    }

    /**
     * Checked by every load callback, failure callback and delayed retry, so results that arrive
     * after destroy are dropped. setupPages and reset set it back to false.
     */
    private var destroyed = false
    private var listener: BaseListener? = null
    private var animator: Animator? = null
    /**
     * Holds the size seen at the last setupPages. It is -1 before that and after reset.
     */
    private var lastWidth = -1
    private var lastHeight = -1
    private val maxRetries = 3
    /**
     * Both page callbacks draw from this one budget, and only reset restores it. Starting at 3,
     * the test retriesLeft-- > 0 passes for 3, 2 and 1, so three retries in total across both
     * pages are possible, and the fourth failure goes to the listener.
     */
    private var retriesLeft: Int = maxRetries

    /**
     * Kept as fields so a delayed retry reuses the same callback, and so the retry can see whether
     * one still exists.
     */
    private var firstCallback: ImageCallback? = null
    private var secondCallback: ImageCallback? = null

    var assetsRepository: ImageLoader? = null
    var firstPage: Page? = null
        private set
    var secondPage: Page? = null
        private set

    var longPressEnabled: Boolean = false
    /**
     * The load callbacks store bitmaps here only in two-page mode. A single page goes straight
     * into a BitmapDrawable instead.
     */
    private var firstBitmap: Bitmap? = null
    private var secondBitmap: Bitmap? = null
    var currentZoomView: Boolean = true

    /**
     * Returns null for a recycled bitmap, so onPagesLoaded never wraps one in a drawable.
     */
    private val mFirstLdBitmap: Bitmap?
        get() {
            return when {
                // current first bitmap is recycled, do not use it
                firstBitmap?.isRecycled == true -> null
                else -> firstBitmap
            }
        }

    private val mSecondLdBitmap: Bitmap?
        get() {
            return when {
                // current second bitmap is recycled, do not use it
                secondBitmap?.isRecycled == true -> null
                else -> secondBitmap
            }
        }

    /**
     * Removes any existing page and color renderers before adding fresh ones, so repeated calls do
     * not stack duplicates. Other renderers, such as box renderers, stay in place. The page
     * renderer gets 5 instead of 4 when TileGate blocks this context, and it forwards its own
     * failures to the listener.
     */
    private fun resetRenderers() {
        renderers.filterIsInstance<PdfPageRenderer>().forEach {
            removeRenderer(it)
        }
        renderers.filterIsInstance<ColorRenderer>().forEach {
            removeRenderer(it)
        }
        addRenderer(
            PdfPageRenderer(
                1,
                if (TileGate.shared.isBlocked(context)) 5 else 4,
                currentZoomView,
                assetsRepository
            ) {
                listener?.onFailure(it)
            }
        )
        addRenderer(ColorRenderer(ContextCompat.getColor(context, R.color.or_background_color)))
    }

    private fun setupPages() {
        destroyed = false
        lastWidth = width
        lastHeight = height
        // The maximum zoom uses curve level 4 when TileGate blocks, otherwise level 3. The medium
        // zoom is half of (max - 1), so a max of 5 gives a medium of 2.
        minimumScale = 1f
        scaleType = ImageView.ScaleType.FIT_CENTER
        val curve = ZoomScales.curve

        if (TileGate.shared.isBlocked(context)) {
            maximumScale = curve.scale(4)
            mediumScale = (curve.scale(4) - 1) * 0.5f
        } else {
            maximumScale = curve.scale(3)
            mediumScale = (curve.scale(3) - 1) * 0.5f
        }

        // With no pages there is nothing to load, but the zoom limits above have already been set.
        if (firstPage === null && secondPage === null) {
            return
        }
        val placeholderColor = ContextCompat.getColor(context, R.color.or_page_view_holder_color)
        // The placeholder scales the shorter page up to the taller page's height. For example,
        // first 600x800 and second 600x1000 gives a ratio of 1.25, so the first becomes 750x1000
        // and the placeholder is 1350x1000. If the first is taller, only secondWidth is scaled,
        // and the height comes from firstHeight.
        if (firstPage !== null && secondPage !== null) {
            var firstWidth = firstPage!!.width
            var firstHeight = firstPage!!.height
            var secondWidth = secondPage!!.width
            val secondHeight = secondPage!!.height
            if (firstHeight < secondHeight) {
                val ratio = secondHeight / firstHeight
                firstWidth *= ratio
                firstHeight *= ratio
            } else {
                if (firstHeight > secondHeight) {
                    val ratio = firstHeight / secondHeight
                    secondWidth *= ratio
                }
            }
            setImageDrawable(
                SizedColorDrawable(
                    placeholderColor,
                    (firstWidth + secondWidth).roundToInt(),
                    firstHeight.roundToInt()
                )
            )
        } else {
            // A lone page numbered 1 gets no placeholder and keeps whatever drawable is already
            // set.
            if (firstPage == null) {
                setImageDrawable(
                    SizedColorDrawable(
                        placeholderColor,
                        secondPage!!.width.roundToInt(),
                        secondPage!!.height.roundToInt()
                    )
                )
            } else if (firstPage!!.number != 1) {
                setImageDrawable(
                    SizedColorDrawable(
                        placeholderColor,
                        firstPage!!.width.roundToInt(),
                        firstPage!!.height.roundToInt()
                    )
                )
            }
        }
        if (firstPage != null) {
            firstCallback = ImageCallback(object : BaseListener {
                fun onBitmapLoaded(firstBitmap: Bitmap) {
                    if (destroyed) {
                        return
                    }
                    // In two-page mode, the page size is replaced by the bitmap's real size. The
                    // pair is drawn only once the other bitmap has also arrived; otherwise the
                    // second callback calls onPagesLoaded later.
                    if (secondPage != null) {
                        this@PdfZoomView.firstBitmap = firstBitmap
                        firstPage?.width = firstBitmap.width.toFloat()
                        firstPage?.height = firstBitmap.height.toFloat()
                        if (mSecondLdBitmap != null) {
                            onPagesLoaded()
                        }
                    } else {
                        setImageDrawable(BitmapDrawable(resources, firstBitmap))
                        listener?.onSuccessListener(Unit)
                        resetRenderers()
                        postInvalidate()
                    }
                }

                override fun onSuccessListener(result: Any) {
                    onBitmapLoaded(result as Bitmap)
                }

                override fun onFailure(failure: ReaderError) {
                    if (destroyed) {
                        return
                    }
                    // On the first failure of this page, while the budget is still full, the
                    // renderers are installed so the page can still be drawn without a thumbnail.
                    // The second page's callback does not do this.
                    if (retriesLeft == maxRetries) {
                        resetRenderers()
                        postInvalidate()
                    }
                    if (retriesLeft-- > 0) {
                        Log.i(TAG, "Try again...")
                        PdfPageRenderer.prefetcher.prepare(context)
                        // Retries after 1000 ms on the main thread. destroyed and the callback are
                        // checked again because the view may have been destroyed during the delay.
                        // Exceptions thrown by the loader are swallowed, so that retry simply
                        // ends.
                        Handler(Looper.getMainLooper()).postDelayed({
                            if (!destroyed && firstCallback != null) {
                                try {
                                    assetsRepository!!.loadThumbnail(
                                        context,
                                        firstPage!!.number,
                                        null,
                                        firstCallback!!
                                    )
                                } catch (_: Exception) {
                                }
                            }
                        }, 1000)
                    } else {
                        listener?.onFailure(failure)
                    }
                }

            })
            // The !! requires assetsRepository to be set whenever a first page is given.
            assetsRepository!!.loadThumbnail(context, firstPage!!.number, null, firstCallback!!)
        }
        if (secondPage != null) {
            secondCallback = ImageCallback(object : BaseListener {
                fun onBitmapLoaded(secondBitmap: Bitmap) {
                    if (destroyed) {
                        return
                    }
                    // The second page is only ever shown next to the first. Its bitmap is
                    // therefore always stored, and it is drawn only when the first bitmap is
                    // present.
                    this@PdfZoomView.secondBitmap = secondBitmap
                    secondPage?.width = secondBitmap.width.toFloat()
                    secondPage?.height = secondBitmap.height.toFloat()
                    if (mFirstLdBitmap != null) {
                        onPagesLoaded()
                    }
                }

                override fun onSuccessListener(result: Any) {
                    onBitmapLoaded(result as Bitmap)
                }

                override fun onFailure(failure: ReaderError) {
                    if (destroyed) {
                        return
                    }
                    if (retriesLeft-- > 0) {
                        Log.i(TAG, "Try again...")
                        Handler(Looper.getMainLooper()).postDelayed({
                            if (!destroyed && secondCallback != null && assetsRepository != null) {
                                try {
                                    assetsRepository!!.loadThumbnail(
                                        context,
                                        secondPage!!.number,
                                        null,
                                        secondCallback!!
                                    )
                                } catch (_: Exception) {
                                }
                            }
                        }, 1000)
                    } else {
                        listener?.onFailure(failure)
                    }
                }

            })
            assetsRepository?.loadThumbnail(context, secondPage!!.number, null, secondCallback!!)
        }
    }

    /**
     * If either bitmap was recycled in the meantime, the placeholder stays. The listener is still
     * told of success, and the renderers are still installed.
     */
    private fun onPagesLoaded() {
        val first = mFirstLdBitmap
        val second = mSecondLdBitmap
        if (first != null && second != null) {
            setImageDrawable(DoubleBitmapDrawable(first, second))
        }
        listener?.onSuccessListener(Unit)
        resetRenderers()
        postInvalidate()
    }

    /**
     * Cancels any running animation, fade or pulse, before fading out.
     */
    fun fadeOutRenderer() {
        animateBoxRenderer { boxRenderer, onUpdateListener ->
            animator?.cancel()
            animator = ZoomAnimations.fadeOut(
                renderer = boxRenderer,
                onUpdateListener = onUpdateListener
            )
        }
    }

    fun hasSecondPage() = secondPage != null

    /**
     * destroy tears down every renderer. The flags, budget and bitmaps are then cleared so the
     * next setPages starts fresh, and requestLayout asks for a new pass.
     */
    fun reset() {
        destroy()
        destroyed = false
        lastWidth = -1
        lastHeight = -1
        retriesLeft = maxRetries
        firstBitmap = null
        secondBitmap = null
        requestLayout()
    }

    /**
     * Cancels any running animation before fading in, like fadeOutRenderer.
     */
    fun fadeInRenderer() {
        animateBoxRenderer { boxRenderer, onUpdateListener ->
            animator?.cancel()
            animator = ZoomAnimations.fadeIn(
                renderer = boxRenderer,
                onUpdateListener = onUpdateListener
            )
        }
    }

    /**
     * Unlike the fades, a pulse never interrupts an animation that is already running.
     */
    fun pulseRenderer() {
        animateBoxRenderer { boxRenderer, onUpdateListener ->
            if (animator?.isRunning == true) {
                return@animateBoxRenderer
            }
            animator = ZoomAnimations.pulse(
                renderer = boxRenderer,
                onUpdateListener = onUpdateListener
            )
        }
    }

    /**
     * Uses only the first box renderer. It returns when there is none or its box list is empty,
     * because the != false test is true both for null and for a non-empty list. The update
     * listener redraws the view on each animation frame.
     */
    private fun animateBoxRenderer(
        animation: (BoxZoomRenderer, (ValueAnimator) -> Unit) -> Unit
    ) {
        val boxRenderer: BoxZoomRenderer? = renderers
            .filterIsInstance<BoxZoomRenderer>()
            .firstOrNull()
        if (boxRenderer?.boxes?.isEmpty() != false) {
            return
        }

        animation.invoke(boxRenderer) { postInvalidate() }
    }

    /**
     * Calling this again does nothing. It iterates over a copy because removeRenderer changes the
     * renderers list during the loop. Every renderer is removed, and those that are Destroyable
     * are also destroyed.
     */
    override fun destroy() {
        Log.e(TAG, "destroy #${firstPage?.number}/#${secondPage?.number}; $destroyed")
        if (destroyed) {
            return
        }
        destroyed = true
        for (renderer in ArrayList(renderers)) {
            if (renderer is Destroyable) {
                renderer.destroy()
            }
            removeRenderer(renderer)
        }
    }

    /**
     * The page and listener fields are stored before setupPages runs, because setupPages and its
     * callbacks read them, possibly after a layout change.
     */
    fun setPages(
        assetsRepository: ImageLoader?,
        longPressEnabled: Boolean,
        leftPage: Page?,
        rightPage: Page?,
        listener: BaseListener
    ) {

        this.longPressEnabled = longPressEnabled
        this.assetsRepository = assetsRepository
        this.firstPage = leftPage
        this.secondPage = rightPage
        this.listener = listener

        // With a size, or when the view is already laid out with no layout pending, setup runs
        // now. Otherwise it waits for the next layout change, and the listener removes itself so
        // setup runs only once.
        if (width > 0 && height > 0) {
            setupPages()
        } else {
            if (ViewCompat.isLaidOut(this) && !this.isLayoutRequested) {
                setupPages()
            } else {
                addOnLayoutChangeListener(object : OnLayoutChangeListener {

                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        view.removeOnLayoutChangeListener(this)
                        setupPages()
                    }
                })
            }
        }
    }

    /**
     * Receives the second page, the loader's busy state and the padding dimension. resetRenderers
     * leaves this renderer in place, so only destroy removes it.
     */
    fun addBoxRenderer(boxes: List<Box>) {
        addRenderer(
            BoxZoomRenderer(
                boxes,
                secondPage,
                assetsRepository?.isBusy() ?: false,
                context.resources.getDimension(R.dimen.or_double_zoom_padding)
            )
        )
        postInvalidate()
    }

    /**
     * Storing the flag means page renderers created later by resetRenderers start with it.
     * Existing page renderers are updated directly in the loop below.
     */
    fun setRenderersVisible(isVisible: Boolean) {
        currentZoomView = isVisible
        for (renderer in ArrayList(renderers)) {
            if (renderer is PdfPageRenderer) {
                renderer.setVisible(isVisible)
            }
        }
    }

}
