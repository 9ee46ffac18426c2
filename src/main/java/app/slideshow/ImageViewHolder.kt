/*
 * Holds one zoomable slideshow image and loads it as a bitmap through Glide. Each loadImage
 * cancels the request before it and records its url, so a bitmap that arrives after the holder has
 * been rebound to another url is dropped. The adapter uses bindDragListener and resetScale to
 * connect drag handling and undo zoom.
 */
package app.slideshow

import android.graphics.Bitmap
import androidx.recyclerview.widget.RecyclerView
import app.binding.ZoomableImageViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.evdarix.onereader.utils.runOnUiThread
import touch.ZoomDragListener

class ImageViewHolder(private val binding: ZoomableImageViewBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private var currentUrl: String? = null
    private var pendingLoad: FutureTarget<Bitmap>? = null

    fun bindDragListener(recyclerView: RecyclerView) {
        binding.imageView.setOnViewDragListener(
            ZoomDragListener(binding.imageView, recyclerView)
        )
    }

    fun loadImage(imageUrl: String) {
        // Cancelling stops a recycled holder from still fetching the image of its previous
        // position.
        pendingLoad?.cancel(true)
        currentUrl = imageUrl
        pendingLoad = Glide.with(itemView)
            .asBitmap()
            .addListener(object : RequestListener<Bitmap> {
                // Returning true marks the failure as handled; nothing is drawn, so the view keeps
                // whatever it showed before.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean = true

                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Glide callbacks may come from a background thread
                    runOnUiThread {
                        // Only the bitmap for the most recently requested url is set, which
                        // discards results from superseded requests.
                        if (currentUrl == imageUrl) binding.imageView.setImageBitmap(resource)
                    }
                    // Returning true tells Glide the resource was handled here, so the submitted
                    // target is not notified as well.
                    return true
                }
            })
            .load(imageUrl)
            .submit()
    }

    fun resetScale() {
        // A scale of 1 returns the image to its unzoomed size.
        binding.imageView.setScale(1F)
    }
}
