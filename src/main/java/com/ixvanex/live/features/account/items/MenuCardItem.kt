package com.ixvanex.live.features.account.items

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.ixvanex.live.R
import com.ixvanex.live.databinding.ItemMenuCardLeftBinding
import com.xwray.groupie.viewbinding.BindableItem

/**
 * A Groupie Item representing one menu card with a title
 * and an icon, laid out on the left or on the right.
 */
class MenuCardItem(@StringRes val titleResId: Int,
                   @DrawableRes private val imageResId: Int,
                   private val position: CardItemPosition
) : BindableItem<ItemMenuCardLeftBinding>() {

  /**
   * Any value other than LEFT falls back to the right layout.
   */
  override fun getLayout(): Int = if (position == CardItemPosition.LEFT) R.layout.item_menu_card_left else R.layout.item_menu_card_right

  /**
   * Only the title text and the image are set, and nothing is clickable here.
   */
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
   * The card always takes one span, whatever spanCount the grid uses.
   */
  override fun getSpanSize(spanCount: Int, position: Int): Int = 1
}
