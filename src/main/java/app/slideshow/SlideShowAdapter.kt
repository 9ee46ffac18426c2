/*
 * Feeds a list of SlideShowImage items to ImageViewHolder pages in a RecyclerView. Binding starts
 * a load for the item's url, attaching hands the holder the recycler view for drag handling, and
 * detaching resets the zoom so a page scrolled back into view starts at scale 1.
 */
package app.slideshow

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ZoomableImageViewBinding
import com.evdarix.onereader.data.product.SlideShowImage

class SlideShowAdapter(
    private val recyclerView: RecyclerView,
    private val images: List<SlideShowImage>,
) : RecyclerView.Adapter<ImageViewHolder>() {

    override fun getItemCount() = images.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ZoomableImageViewBinding.inflate(inflater,parent,false)
        return ImageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        // Items with a null url start no load.
        images[position].url?.let { holder.loadImage(it) }
    }

    override fun onViewAttachedToWindow(holder: ImageViewHolder) {
        holder.bindDragListener(recyclerView)
    }

    override fun onViewDetachedFromWindow(holder: ImageViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.resetScale()
    }
}
