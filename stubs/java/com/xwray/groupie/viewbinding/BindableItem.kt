// Stand-in for the Groupie RecyclerView library's view binding items
// (com.xwray.groupie.viewbinding), which are not served: an item whose view holder keeps the row's
// ViewBinding, made once by initializeViewBinding and handed to bind().
package com.xwray.groupie.viewbinding

import android.view.View
import androidx.viewbinding.ViewBinding
import com.xwray.groupie.Item

open class GroupieViewHolder<T : ViewBinding>(val binding: T) :
    com.xwray.groupie.GroupieViewHolder(binding.root)

abstract class BindableItem<T : ViewBinding> : Item<GroupieViewHolder<T>>() {

    override fun createViewHolder(itemView: View): GroupieViewHolder<T> =
        GroupieViewHolder(initializeViewBinding(itemView))

    override fun bind(viewHolder: GroupieViewHolder<T>, position: Int) = bind(viewHolder.binding, position)

    abstract fun bind(viewBinding: T, position: Int)

    abstract fun initializeViewBinding(view: View): T
}
