/*
 * Shows one menu card in the left-hand layout by setting its title string and icon on each bind.
 * Each card takes a single grid column.
 */
package com.ixvanex.live.features.account.items

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.ixvanex.live.R
import com.ixvanex.live.databinding.ItemMenuCardLeftBinding
import com.xwray.groupie.viewbinding.BindableItem

/**
 * A Groupie Item representing one left menu card with a title
 * and an icon.
 */
class MenuCardItemLeft(@StringRes val titleResId: Int,
                       @DrawableRes private val imageResId: Int
) : BindableItem<ItemMenuCardLeftBinding>() {

  override fun getLayout(): Int = R.layout.item_menu_card_left

  override fun bind(binding: ItemMenuCardLeftBinding, position: Int) {
    binding.apply {
      root.apply {
        accountMenuTitle.text = context.getString(titleResId)
        accountMenuImage.setImageResource(imageResId)
      }
    }
  }

  override fun initializeViewBinding(view: View): ItemMenuCardLeftBinding  = ItemMenuCardLeftBinding.bind(view)

  /**
   * Returns one whatever spanCount is, so in a two-span grid each card fills half a row and the
   * next card sits beside it.
   */
  override fun getSpanSize(spanCount: Int, position: Int): Int = 1
}
