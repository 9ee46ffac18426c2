// Stand-in for the Groupie RecyclerView library (com.xwray.groupie), which is not served: a small
// working adapter library written from the app's calls. Groups flatten into items; any change in a
// group is reported up to the adapter, which redraws.
package com.xwray.groupie

/** A run of items shown by a GroupAdapter: a single Item, or a NestedGroup of groups. */
interface Group {
    fun getItemCount(): Int
    fun getItem(position: Int): Item<*>
    fun getPosition(item: Item<*>): Int
    fun registerGroupDataObserver(observer: GroupDataObserver)
    fun unregisterGroupDataObserver(observer: GroupDataObserver)
}

/** Told when a group's contents or size changed. */
fun interface GroupDataObserver {
    /**
     * Only whole changes here; Groupie's observer also hears inserted, removed and moved ranges.
     */
    fun onChanged(group: Group)
}

fun interface OnItemClickListener {
    fun onItemClick(item: Item<*>, view: android.view.View)
}
