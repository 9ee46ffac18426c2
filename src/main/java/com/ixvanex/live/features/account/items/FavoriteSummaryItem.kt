package com.ixvanex.live.features.account.items

import android.view.View
import androidx.annotation.StringRes
import com.ixvanex.live.R
import com.ixvanex.live.databinding.ItemFavoriteSummaryBinding
import com.xwray.groupie.viewbinding.BindableItem

/**
 * A Groupie [BindableItem] displaying a summary before the list of favorite horses.
 *
 * A summary item displays a title representing the section
 * and displays the number of favorite horses for that specific section.
 */
class FavoriteSummaryItem(@StringRes private val titleResId: Int,
                          private val favoriteCount: Int,
                          private val isLoading: Boolean = false,
                          private val hideIcon: Boolean = false) : BindableItem<ItemFavoriteSummaryBinding>() {

  override fun initializeViewBinding(view: View): ItemFavoriteSummaryBinding = ItemFavoriteSummaryBinding.bind(view)

  /**
   * The loader is made INVISIBLE rather than GONE so it keeps its space and the row layout does
   * not shift. The icon, however, is removed entirely.
   */
  override fun bind(viewBinding: ItemFavoriteSummaryBinding, position: Int) {
    // The count is shown with a bullet prefix, so 3 favorites display as "• 3".
    viewBinding.apply {

      // Summary title
      summaryTitle.text = root.context.getString(titleResId)

      // Favorite count
      favoriteCount.text = String.format("• %d", this@FavoriteSummaryItem.favoriteCount)

      // Show loader if needed
      loader.visibility = if (isLoading) View.VISIBLE else View.INVISIBLE

      // Show icon if needed
      favoriteIcon.visibility = if (hideIcon) View.GONE else View.VISIBLE
    }
  }

  override fun getLayout(): Int = R.layout.item_favorite_summary
}
