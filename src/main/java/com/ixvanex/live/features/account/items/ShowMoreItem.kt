/*
 * Renders a list row whose label and icon switch between the "show less"/fold and "show
 * more"/unfold look, depending on the expanded flag. bind stores the row's label and image views
 * in lateinit fields and draws from isExpanded. updateLabel then changes the flag and repaints
 * those stored views directly. It must therefore run only after bind has run once, or the lateinit
 * access throws.
 */
package com.ixvanex.live.features.account.items

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ixvanex.live.R
import com.ixvanex.live.databinding.ItemShowMoreBinding
import com.xwray.groupie.viewbinding.BindableItem

class ShowMoreItem(private val context: Context, private var isExpanded: Boolean = false) : BindableItem<ItemShowMoreBinding>() {
    lateinit var showMoreLabel: TextView
    lateinit var showMoreImage: ImageView

    override fun initializeViewBinding(view: View) = ItemShowMoreBinding.bind(view)

    override fun bind(binding: ItemShowMoreBinding, position: Int) {
        showMoreLabel = binding.showMoreLabel
        showMoreImage = binding.showMoreImage
        binding.root

        if (isExpanded) {
            showMoreLabel.text = context.getString(R.string.account_favorite_show_less)
            showMoreImage.setImageDrawable(context.getDrawable(R.drawable.ic_fold))
        } else {
            showMoreLabel.text = context.getString(R.string.account_favorite_show_more)
            showMoreImage.setImageDrawable(context.getDrawable(R.drawable.ic_unfold))
        }
    }

    fun updateLabel(isExpanded: Boolean) {
        // The new state is stored as well as drawn, so a later rebind of a recycled view shows the
        // same state rather than the constructor value.
        this.isExpanded = isExpanded
        if (isExpanded) {
            showMoreLabel.text = context.getString(R.string.account_favorite_show_less)
            showMoreImage.setImageDrawable(context.getDrawable(R.drawable.ic_fold))
        } else {
            showMoreLabel.text = context.getString(R.string.account_favorite_show_more)
            showMoreImage.setImageDrawable(context.getDrawable(R.drawable.ic_unfold))
        }
    }

    override fun getLayout() = R.layout.item_show_more
}
