/*
 * Lists Issue objects in a RecyclerView. Each row shows the issue's locale-formatted date, its
 * cover loaded by Glide, and a marker when the issue is free. Taps on the image area pass that
 * row's Issue back through onClick.
 */
package com.ixvanex.live.features.journal.newspaper.newspaper

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.ixvanex.live.databinding.SubNewspaperAdapterItemBinding
import com.ixvanex.live.models.journal.Issue
import com.ixvanex.live.utils.Calendar
import com.ixvanex.live.utils.JournalUtils

class SubNewspaperAdapter(
    private val subList: List<Issue>,
    private val fragment: Fragment,
    private val onClick: (Issue) -> Unit
) : RecyclerView.Adapter<SubNewspaperAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            SubNewspaperAdapterItemBinding
                .inflate(LayoutInflater.from(parent.context))
        )
    }

    override fun getItemCount(): Int {
        return subList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(subList[position])
    }

    inner class ViewHolder(
        private val binding: SubNewspaperAdapterItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Runs on every bind of a recycled row, so the date, image, listener and marker visibility
         * are all set again each time. Glide.with(fragment) ties the cover request to the
         * fragment's lifecycle.
         */
        fun bind(item: Issue) {
            // Populate the views with data from the Issue object
            binding.date.text = Calendar.formatDateBySystemLocale(item.date.toString())
            // Load image using Glide
            Glide.with(fragment)
                .load(
                    JournalUtils.generateImageUrl(
                        item.mid.toString(),
                        "catalog-cover"
                    )
                )
                .into(binding.imageNewspaper)

            // Only the image area reacts to taps, not the whole row.
            binding.imageLayout.setOnClickListener {
                onClick(item)
            }

            // Both branches are needed because a recycled row may still show the marker from an
            // earlier free issue.
            if (item.is_free) {
                binding.redTriangle.visibility = View.VISIBLE
                binding.redTriangleText.visibility = View.VISIBLE
            } else {
                binding.redTriangle.visibility = View.GONE
                binding.redTriangleText.visibility = View.GONE
            }

        }
    }
}
