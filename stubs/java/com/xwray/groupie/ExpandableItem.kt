// Stand-in for the Groupie RecyclerView library (com.xwray.groupie), which is not served: the head
// row of an ExpandableGroup, handed its group so that it can toggle it.
package com.xwray.groupie

interface ExpandableItem {
    fun setExpandableGroup(onToggleListener: ExpandableGroup)
}
