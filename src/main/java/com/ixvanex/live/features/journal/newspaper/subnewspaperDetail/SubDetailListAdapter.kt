/*
 * Renders one row per rubric, each with its rubric label and a nested vertical list of its
 * articles shown through ArticleAdapter. Each bind builds a fresh inner adapter and layout manager
 * and shows a separator below every rubric but the last.
 */
package com.ixvanex.live.features.journal.newspaper.subnewspaperDetail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixvanex.live.databinding.SubDetailListItemBinding
import com.ixvanex.live.models.journal.DetailValue

class SubDetailListAdapter(private val subList: List<DetailValue>, private val context: Context):
RecyclerView.Adapter<SubDetailListAdapter.ViewHolder>() {
    inner class ViewHolder(private val binding: SubDetailListItemBinding) :
    RecyclerView.ViewHolder(binding.root){
        fun bind(item: DetailValue) {
            val articleAdapter = ArticleAdapter(subList[position].article)
            val layoutManager= LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            binding.apply {
                label.text = subList[position].rubric
                articlesRecyclerView.adapter = articleAdapter
                articlesRecyclerView.layoutManager = layoutManager
                // Nested scrolling off keeps the inner list from scrolling on its own inside the
                // outer one.
                articlesRecyclerView.isNestedScrollingEnabled = false
                // The last rubric has no separator below it
                if (position == (subList.size - 1)){
                    separator.visibility = View.GONE
                } else {
                    // Both branches are set because rows are recycled: with three rubrics,
                    // positions 0 and 1 show it and position 2 hides it, and a holder reused from
                    // position 2 must get it back.
                    separator.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = SubDetailListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding);
    }

    override fun getItemCount(): Int {
        return subList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(subList[position])
    }
}
