/*
 * Shows a settings section heading by loading its string resource into the title view on each
 * bind. The heading takes a single grid column.
 */
package com.ixvanex.live.features.account.items

import android.view.View
import androidx.annotation.StringRes
import com.ixvanex.live.R
import com.ixvanex.live.databinding.ItemSettingTitleBinding
import com.xwray.groupie.viewbinding.BindableItem

/**
 * A Groupie Item representing the title of a settings section.
 */
class ProfileSettingTitleItem(@StringRes val titleResId: Int) : BindableItem<ItemSettingTitleBinding>() {

  override fun getLayout(): Int = R.layout.item_setting_title

  override fun bind(binding: ItemSettingTitleBinding, position: Int) {
    binding.apply {
      root.apply {
        profileSettingTitle.text = context.getString(titleResId)
      }
    }
  }

  override fun initializeViewBinding(view: View): ItemSettingTitleBinding = ItemSettingTitleBinding.bind(view)

  /**
   * Returns one column whatever spanCount is, so in a multi-column grid the heading does not fill
   * a whole row.
   */
  override fun getSpanSize(spanCount: Int, position: Int): Int = 1
}
