/*
 * Binds a clickable settings row with a title, subtitle and icon, all given as resource ids and
 * resolved against the root view's context on each bind. Text colours come from colour resources,
 * and taps go to the supplied callback.
 */
package com.ixvanex.live.features.account.items

import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.ixvanex.live.R
import com.ixvanex.live.databinding.GroupieItemSimpleCustomWithIconBinding
import com.xwray.groupie.viewbinding.BindableItem

/**
 * Both colour ids default to ptGray1. Because required parameters follow them, a caller that keeps
 * a default colour must pass the later arguments by name.
 */
class SimpleCustomWithIconItem(
    val titleResId: Int,
    @ColorRes val titleColorResId: Int = R.color.ptGray1,
    val subtitleResId: Int,
    @ColorRes val subtitleColorResId: Int = R.color.ptGray1,
    @DrawableRes val iconResId: Int,
    val onClickCallback: () -> Unit
): BindableItem<GroupieItemSimpleCustomWithIconBinding>() {
    override fun bind(binding: GroupieItemSimpleCustomWithIconBinding, position: Int) {
        val rootView = binding.root
        binding.itemLoadableSettingTitle.text = rootView.context.getString(titleResId)
        binding.itemLoadableSettingTitle.setTextColor(ContextCompat.getColor(rootView.context, titleColorResId))
        binding.itemLoadableSettingsSubtitle.text = rootView.context.getString(subtitleResId)
        binding.itemLoadableSettingsSubtitle.setTextColor(ContextCompat.getColor(rootView.context, subtitleColorResId))
        // AppCompatResources loads the drawable, including vector drawables, consistently across
        // API levels.
        binding.itemLoadableSettingIcon.setImageDrawable(
            AppCompatResources.getDrawable(rootView.context, iconResId)
        )

        // The listener is set again on every bind, so a recycled view always calls the callback of
        // the item now bound to it.
        rootView.setOnClickListener {
            onClickCallback.invoke()
        }
    }

    override fun initializeViewBinding(view: View): GroupieItemSimpleCustomWithIconBinding {
        return GroupieItemSimpleCustomWithIconBinding.bind(view)
    }

    /**
     * The item takes one span, so in a grid with spanCount 2, for example, two of these rows sit
     * side by side.
     */
    override fun getSpanSize(spanCount: Int, position: Int): Int = 1

    override fun getLayout(): Int = R.layout.groupie_item_simple_custom_with_icon
}
