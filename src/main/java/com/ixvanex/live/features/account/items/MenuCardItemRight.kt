/*
 * Mirrors MenuCardItemLeft, but uses the right-hand layout and its own binding class. The title
 * and icon are set again on every bind, so a recycled view never keeps an earlier card's content.
 */
package com.ixvanex.live.features.account.items

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.ixvanex.live.R
import com.ixvanex.live.databinding.ItemMenuCardRightBinding
import com.xwray.groupie.viewbinding.BindableItem

/**
 * A Groupie Item representing one right menu card with a title
 * and an icon.
 */
class MenuCardItemRight(@StringRes val titleResId: Int,
                        @DrawableRes private val imageResId: Int
) : BindableItem<ItemMenuCardRightBinding>() {

  override fun getLayout(): Int = R.layout.item_menu_card_right

  override fun bind(binding: ItemMenuCardRightBinding, position: Int) {
    binding.apply {
      root.apply {
        accountMenuTitle.text = context.getString(titleResId)
        accountMenuImage.setImageResource(imageResId)
      }
    }
  }

  override fun initializeViewBinding(view: View): ItemMenuCardRightBinding  = ItemMenuCardRightBinding.bind(view)

  /**
   * spanCount is ignored, so the card always takes one column, for example half of a row in a
   * two-span grid.
   */
  override fun getSpanSize(spanCount: Int, position: Int): Int = 1
}
