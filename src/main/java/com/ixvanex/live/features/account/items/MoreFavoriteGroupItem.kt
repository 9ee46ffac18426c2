package com.ixvanex.live.features.account.items

import android.view.View
import com.ixvanex.live.R
import com.ixvanex.live.databinding.EmptyBinding
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.ExpandableItem
import com.xwray.groupie.viewbinding.BindableItem

/**
 * A Groupie [BindableItem] that is the empty header of an expandable favorites group
 */
class MoreFavoriteGroupItem : BindableItem<EmptyBinding>(), ExpandableItem {
  /**
   * Groupie sets this only when the item is the header of an ExpandableGroup, and it stays null
   * until then.
   */
  private var expandableGroup: ExpandableGroup? = null

  override fun setExpandableGroup(onToggleListener: ExpandableGroup) {
    expandableGroup = onToggleListener
  }

  // XML layout to bind
  override fun getLayout(): Int = R.layout.empty

  override fun initializeViewBinding(view: View): EmptyBinding = EmptyBinding.bind(view)

  /**
   * The empty layout has no views to fill.
   */
  override fun bind(binding: EmptyBinding, position: Int) {
  }

}
