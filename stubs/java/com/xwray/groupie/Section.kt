// Stand-in for the Groupie RecyclerView library (com.xwray.groupie), which is not served: a list of
// groups between an optional header and footer.
package com.xwray.groupie

open class Section() : NestedGroup() {

    private val children = mutableListOf<Group>()
    private var header: Group? = null
    private var footer: Group? = null

    constructor(children: Collection<Group>) : this() {
        addAll(children)
    }

    override fun getGroups(): List<Group> = listOfNotNull(header) + children + listOfNotNull(footer)

    fun add(group: Group) {
        children.add(group)
        adopt(group)
        notifyChanged()
    }

    fun addAll(groups: Collection<Group>) {
        groups.forEach { children.add(it); adopt(it) }
        notifyChanged()
    }

    fun remove(group: Group) {
        if (children.remove(group)) {
            release(group)
            notifyChanged()
        }
    }

    /** Replaces the section's groups (the header and footer stay). */
    fun update(groups: Collection<Group>) {
        children.forEach { release(it) }
        children.clear()
        addAll(groups)
    }

    fun clear() = update(emptyList())

    fun setHeader(group: Group) {
        header?.let { release(it) }
        header = group
        adopt(group)
        notifyChanged()
    }

    fun setFooter(group: Group) {
        footer?.let { release(it) }
        footer = group
        adopt(group)
        notifyChanged()
    }
}
