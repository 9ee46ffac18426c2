// Stand-in for the Groupie RecyclerView library (com.xwray.groupie), which is not served: the view
// holder of one row; it hands clicks on the row to the adapter's listener.
package com.xwray.groupie

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class GroupieViewHolder(val root: View) : RecyclerView.ViewHolder(root) {

    var item: Item<*>? = null
        private set

    fun bind(item: Item<*>, onItemClickListener: OnItemClickListener?) {
        this.item = item
        if (onItemClickListener != null && item.isClickable()) {
            itemView.setOnClickListener { onItemClickListener.onItemClick(item, it) }
        } else {
            itemView.setOnClickListener(null)
            itemView.isClickable = false
        }
    }

    fun unbind() {
        item = null
    }
}
