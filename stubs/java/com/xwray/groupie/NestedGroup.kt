// Stand-in for the Groupie RecyclerView library (com.xwray.groupie), which is not served: a group
// made of other groups, shown one after the other; it passes their changes on to its observers.
package com.xwray.groupie

abstract class NestedGroup : Group, GroupDataObserver {

    private val observers = mutableListOf<GroupDataObserver>()

    /** The groups shown now, in order. */
    abstract fun getGroups(): List<Group>

    override fun getItemCount(): Int = getGroups().sumOf { it.getItemCount() }

    override fun getItem(position: Int): Item<*> {
        var start = 0
        for (group in getGroups()) {
            val count = group.getItemCount()
            if (position < start + count) return group.getItem(position - start)
            start += count
        }
        throw IndexOutOfBoundsException("Position $position of a group of ${getItemCount()} items")
    }

    override fun getPosition(item: Item<*>): Int {
        var start = 0
        for (group in getGroups()) {
            val position = group.getPosition(item)
            if (position >= 0) return start + position
            start += group.getItemCount()
        }
        return -1
    }

    override fun registerGroupDataObserver(observer: GroupDataObserver) {
        observers.add(observer)
    }

    override fun unregisterGroupDataObserver(observer: GroupDataObserver) {
        observers.remove(observer)
    }

    /**
     * A child's change is passed up as a change of this whole group. Groupie's NestedGroup passes
     * on the child's exact item range.
     */
    override fun onChanged(group: Group) = notifyChanged()

    protected fun notifyChanged() {
        observers.toList().forEach { it.onChanged(this) }
    }

    protected fun adopt(group: Group) = group.registerGroupDataObserver(this)

    protected fun release(group: Group) = group.unregisterGroupDataObserver(this)
}
