// Stand-in for the Groupie RecyclerView library (com.xwray.groupie), which is not served: a
// RecyclerView adapter over a list of groups, flattened into rows. View types are the items'
// layouts; a change in any group redraws the list.
package com.xwray.groupie

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class GroupAdapter<VH : GroupieViewHolder> : RecyclerView.Adapter<VH>(), GroupDataObserver {

    private val groups = mutableListOf<Group>()
    private var onItemClickListener: OnItemClickListener? = null
    /** The last item seen for each view type, which makes the view holders of that type. */
    private val itemsByViewType = HashMap<Int, Item<*>>()

    /** Columns of the grid this adapter fills; see spanSizeLookup. */
    var spanCount: Int = 1

    val spanSizeLookup: GridLayoutManager.SpanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int = try {
            getItem(position).getSpanSize(spanCount, position)
        } catch (e: IndexOutOfBoundsException) {
            spanCount
        }
    }

    /**
     * Only clicks are handled here. Groupie's adapter also takes a long-click listener.
     */
    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    fun add(group: Group) {
        groups.add(group)
        group.registerGroupDataObserver(this)
        notifyDataSetChanged()
    }

    fun addAll(groups: Collection<Group>) {
        groups.forEach {
            this.groups.add(it)
            it.registerGroupDataObserver(this)
        }
        notifyDataSetChanged()
    }

    fun remove(group: Group) {
        if (groups.remove(group)) {
            group.unregisterGroupDataObserver(this)
            notifyDataSetChanged()
        }
    }

    fun clear() {
        groups.forEach { it.unregisterGroupDataObserver(this) }
        groups.clear()
        notifyDataSetChanged()
    }

    fun getGroupCount(): Int = groups.size

    fun getItem(position: Int): Item<*> {
        var start = 0
        for (group in groups) {
            val count = group.getItemCount()
            if (position < start + count) return group.getItem(position - start)
            start += count
        }
        throw IndexOutOfBoundsException("Position $position of $itemCount items")
    }

    fun getAdapterPosition(item: Item<*>): Int {
        var start = 0
        for (group in groups) {
            val position = group.getPosition(item)
            if (position >= 0) return start + position
            start += group.getItemCount()
        }
        return -1
    }

    /**
     * Any change redraws every row. Groupie instead forwards each inserted, removed, changed or
     * moved range to RecyclerView, which then redraws and animates only those rows.
     */
    override fun onChanged(group: Group) = notifyDataSetChanged()

    override fun getItemCount(): Int = groups.sumOf { it.getItemCount() }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        itemsByViewType[item.getViewType()] = item
        return item.getViewType()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val item = itemsByViewType[viewType]
            ?: throw IllegalStateException("No item seen for view type $viewType")
        val itemView = LayoutInflater.from(parent.context).inflate(item.getLayout(), parent, false)
        return item.createViewHolder(itemView) as VH
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = getItem(position) as Item<VH>
        holder.bind(item, onItemClickListener)
        item.bind(holder, position)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewRecycled(holder: VH) {
        (holder.item as Item<VH>?)?.unbind(holder)
        holder.unbind()
    }
}

/** A GroupAdapter of plain view holders. */
open class GroupieAdapter : GroupAdapter<GroupieViewHolder>()
