/*
 * Displays a list of DetailValue rows, each showing its rubric as a label above a nested vertical
 * list of its articles drawn by ArticleAdapter. onBindViewHolder hands each row to bind, which
 * reads the rubric and articles through the holder's position and shows a separator under every
 * row but the final one.
 */
package com.ixvanex.live.features.journal.downloads

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixvanex.live.databinding.DownloadDetailItemBinding
import com.ixvanex.live.features.journal.newspaper.subnewspaperDetail.ArticleAdapter
import com.ixvanex.live.models.journal.DetailValue

class DownloadDetailAdapter(
    private val list: List<DetailValue>,
    private val context: Context
) : RecyclerView.Adapter<DownloadDetailAdapter.ViewHolder>() {

    inner class ViewHolder(private val binding: DownloadDetailItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(data: DetailValue) {
            with(binding) {
                label.text = list[position].rubric

                // A fresh ArticleAdapter and layout manager are set on every bind, so a recycled
                // row's inner list is fully replaced.
                val adapter = ArticleAdapter(list[position].article)
                val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                with(binding.articlesRecyclerView) {
                    this.adapter = adapter
                    this.layoutManager = layoutManager
                    // With nested scrolling off, the inner list moves with the outer list.
                    isNestedScrollingEnabled = false
                }

                // The last item has no separator below it
                if (position == list.size - 1){
                    separator.visibility = View.GONE
                } else {
                    // Holders are reused, so a row that was once last must get its separator back.
                    separator.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DownloadDetailItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list[position])
    }

}
