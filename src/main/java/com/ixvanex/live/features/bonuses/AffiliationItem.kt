/*
 * Binds one Affiliation into a Groupie row. bind writes the three text fields, loads the square
 * image into the logo with a placeholder and full disk caching, and wires the CTA button to the
 * callback passed in. The item keeps no state beyond its constructor arguments, and bind sets
 * every view it touches, so a recycled row shows only this affiliation.
 */
package com.ixvanex.live.features.bonuses

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ixvanex.live.R
import com.ixvanex.live.databinding.GroupieItemAffiliationBinding
import com.ixvanex.live.models.Affiliation
import com.ixvanex.live.utils.GlideApp
import com.xwray.groupie.viewbinding.BindableItem

/**
 * Represents an affiliation item with its call-to-action button
 * @param ctx Context
 * @param affiliation Affiliation object shown by the item
 * @param onAffiliationCTAClicked callback invoked when the CTA button is clicked
 */
class AffiliationItem(
    val ctx: Context,
    val affiliation: Affiliation,
    val onAffiliationCTAClicked: () -> Unit
) : BindableItem<GroupieItemAffiliationBinding>() {
    override fun getLayout() = R.layout.groupie_item_affiliation
    override fun initializeViewBinding(view: View): GroupieItemAffiliationBinding =
        GroupieItemAffiliationBinding.bind(view)

    override fun bind(viewBinding: GroupieItemAffiliationBinding, position: Int) {
        // The local ctx is the root view and hides the ctx property; the image load below takes
        // its Context from this view.
        val ctx = viewBinding.root
        // The title view shows operator, while the description view shows title.
        viewBinding.affiliationTitle.text = affiliation.operator
        viewBinding.affiliationDescription.text = affiliation.title
        viewBinding.affiliationCta.text = affiliation.cta

        GlideApp.with(ctx.context)
            .load(affiliation.imageSquare)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(ContextCompat.getDrawable(ctx.context, R.drawable.image_placeholder))
            .into(viewBinding.affiliationLogo)

        // Only the button runs the callback.
        viewBinding.affiliationCta.setOnClickListener {
            onAffiliationCTAClicked()
        }
    }
}
