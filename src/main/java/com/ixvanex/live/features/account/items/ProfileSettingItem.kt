/*
 * Shows one settings row with a title, a subtitle and a switch. Each user toggle is reported
 * through toggleCallback, together with the preference key the item was built with.
 */
package com.ixvanex.live.features.account.items

import android.view.View
import androidx.annotation.StringRes
import com.ixvanex.live.R
import com.ixvanex.live.databinding.GroupieItemSettingBinding
import com.xwray.groupie.viewbinding.BindableItem

/**
 * A Groupie Item representing a settings item with a title,
 * a subtitle and a switch.
 */
class ProfileSettingItem(
  @StringRes val titleResId: Int,
  @StringRes val subtitleResId: Int,
  private val isActive: Boolean = false,
  private val preferenceKey: String,
  val toggleCallback: (Boolean, String) -> Unit
) : BindableItem<GroupieItemSettingBinding>() {

  override fun getLayout(): Int = R.layout.groupie_item_setting

  override fun bind(binding: GroupieItemSettingBinding, position: Int) {
    binding.apply {
      root.apply {
        itemSettingTitle.text = context.getString(titleResId)
        itemSettingSubtitle.text = context.getString(subtitleResId)
        // Remove any listener left by an earlier bind of this recycled view first; otherwise
        // setting isChecked below could fire it and report a change the user never made.
        itemSettingSwitch.setOnCheckedChangeListener(null)
        itemSettingSwitch.isChecked = isActive
        // The callback is attached only after the initial state is set, so it reacts to user
        // toggles alone.
        itemSettingSwitch.setOnCheckedChangeListener { _, isChecked ->
          toggleCallback(isChecked, preferenceKey)
        }
      }
    }
  }

  override fun initializeViewBinding(view: View): GroupieItemSettingBinding = GroupieItemSettingBinding.bind(view)

  override fun getSpanSize(spanCount: Int, position: Int): Int = 1
}
