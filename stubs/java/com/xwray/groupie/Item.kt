// Stand-in for the Groupie RecyclerView library (com.xwray.groupie), which is not served: one row,
// laid out from getLayout() (which is also its view type) and bound by bind().
package com.xwray.groupie

import android.view.View

abstract class Item<VH : GroupieViewHolder> : Group {

    private val observers = mutableListOf<GroupDataObserver>()

    abstract fun getLayout(): Int

    /** Rows with the same layout share view holders. */
    open fun getViewType(): Int = getLayout()

    @Suppress("UNCHECKED_CAST")
    open fun createViewHolder(itemView: View): VH = GroupieViewHolder(itemView) as VH

    abstract fun bind(viewHolder: VH, position: Int)

    open fun unbind(viewHolder: VH) {}

    open fun isClickable(): Boolean = true

    /** Columns taken in a grid of spanCount columns; the whole row by default. */
    open fun getSpanSize(spanCount: Int, position: Int): Int = spanCount

    /** Redraws this row wherever it is shown. */
    fun notifyChanged() {
        // The adapter then redraws its whole list. In Groupie, only this row's position is
        // notified as changed.
        observers.toList().forEach { it.onChanged(this) }
    }

    override fun getItemCount(): Int = 1

    override fun getItem(position: Int): Item<*> {
        if (position != 0) throw IndexOutOfBoundsException("An item has one position, asked $position")
        return this
    }

    override fun getPosition(item: Item<*>): Int = if (item === this) 0 else -1

    override fun registerGroupDataObserver(observer: GroupDataObserver) {
        observers.add(observer)
    }

    override fun unregisterGroupDataObserver(observer: GroupDataObserver) {
        observers.remove(observer)
    }
}
