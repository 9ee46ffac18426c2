/*
 * Shows downloaded issues as a RecyclerView list, one row per IssueValuePair, with its title, free
 * marker, locale-formatted date and cover image. The adapter only reads the list it was given and
 * never changes it. A tap on any row hands that row's item back through the onClick callback.
 */
package com.ixvanex.live.features.journal.downloads

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.ixvanex.live.databinding.DownloadItemBinding
import com.ixvanex.live.utils.Calendar
import com.ixvanex.live.utils.JournalUtils
import com.ixvanex.live.utils.SharedPreferencesUtils.IssueValuePair

class DownloadsItemAdapter(
    private val list: List<IssueValuePair>,
    private val context: Context,
    private val onClick: (IssueValuePair) -> Unit
) : RecyclerView.Adapter<DownloadsItemAdapter.ViewHolder>() {

    // get the view from the layout
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            DownloadItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun getItemCount(): Int {
        return list.count()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list[position])
    }

    inner class ViewHolder(
        private val binding: DownloadItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: IssueValuePair) {
            // Populate the views with data from the Item object
            binding.title.text = item.value?.title.toString()
            // Both branches set visibility because rows are recycled. Without the GONE branch, a
            // paid issue could keep the marker left over from an earlier free one. A null issue
            // counts as not free.
            if (item.issue?.is_free == true) {
                binding.redTriangle.visibility = View.VISIBLE
                binding.redTriangleText.visibility = View.VISIBLE
            } else {
                binding.redTriangle.visibility = View.GONE
                binding.redTriangleText.visibility = View.GONE
            }

            binding.date.text = Calendar.formatDateBySystemLocale(item.issue?.date.toString())
            // Load image using Glide
            Glide.with(context).load(
                JournalUtils.generateImageUrl(
                    item.issue?.mid.toString(),
                    "catalog-cover"
                )
            ).into(binding.imageNewspaper)

            // The listener is set on every bind, so a recycled row reports its current item and
            // not the one it showed before.
            itemView.setOnClickListener {
                onClick(item)
            }
        }
    }
}
