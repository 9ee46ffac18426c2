// Stand-in for the Groupie RecyclerView library (com.xwray.groupie), which is not served: a head
// row always shown, and its child groups shown only while expanded.
package com.xwray.groupie

open class ExpandableGroup(private val parent: Group, isExpanded: Boolean = false) : NestedGroup() {

    private val children = mutableListOf<Group>()

    var isExpanded: Boolean = isExpanded
        set(value) {
            if (field != value) {
                field = value
                notifyChanged()
            }
        }

    init {
        (parent as ExpandableItem).setExpandableGroup(this)
        adopt(parent)
    }

    override fun getGroups(): List<Group> = if (isExpanded) listOf(parent) + children else listOf(parent)

    fun add(group: Group) {
        children.add(group)
        adopt(group)
        if (isExpanded) notifyChanged()
    }

    fun addAll(groups: Collection<Group>) = groups.forEach { add(it) }

    fun onToggleExpanded() {
        isExpanded = !isExpanded
    }
}
