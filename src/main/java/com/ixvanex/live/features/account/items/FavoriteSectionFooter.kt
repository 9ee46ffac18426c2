package com.ixvanex.live.features.account.items

import android.view.View
import com.ixvanex.live.R
import com.ixvanex.live.databinding.ItemFavoriteSectionFooterBinding
import com.xwray.groupie.viewbinding.BindableItem

/**
 * A Groupie [BindableItem] displaying the footer of a favorites section.
 */
class FavoriteSectionFooter : BindableItem<ItemFavoriteSectionFooterBinding>() {

  /**
   * The binding is created only to satisfy Groupie.
   */
  override fun initializeViewBinding(view: View): ItemFavoriteSectionFooterBinding {
    return ItemFavoriteSectionFooterBinding.bind(view)
  }

  /**
   * The footer layout is static, so there is no data to bind and any item can reuse it.
   */
  override fun bind(viewBinding: ItemFavoriteSectionFooterBinding, position: Int) {
    //Nothing to do here
  }

  override fun getLayout(): Int = R.layout.item_favorite_section_footer
}
