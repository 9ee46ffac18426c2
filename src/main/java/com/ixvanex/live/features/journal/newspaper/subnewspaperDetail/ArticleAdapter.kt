/*
 * Shows a fixed list of articles in a RecyclerView, one row per Article with its title and
 * summary. The list is given at construction and never changed, so the row count and contents stay
 * as passed in.
 */
package com.ixvanex.live.features.journal.newspaper.subnewspaperDetail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixvanex.live.databinding.ArticleItemsBinding
import com.ixvanex.live.models.journal.Article

class ArticleAdapter(private val list: List<Article>):
RecyclerView.Adapter<ArticleAdapter.ViewHolder>() {

    inner class ViewHolder(private val binding: ArticleItemsBinding)
        : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Article) {
                binding.subtitle.text = item.title
                binding.summary.text = item.summary
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflated against the parent for its layout params but not attached, since RecyclerView
        // adds the row itself.
        val binding = ArticleItemsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(list[position])
    }
}
