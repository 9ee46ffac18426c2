/*
 * Shows one tip row, a number and an optional horse name, in a Groupie list, blurring both texts
 * through their paint's mask filter while isUnlocked is false; bind reads the flag on every bind.
 */
package com.ixvanex.live.features.tip

import android.graphics.BlurMaskFilter
import android.view.View
import com.ixvanex.live.R
import com.ixvanex.live.databinding.GroupieItemTipBinding
import com.xwray.groupie.viewbinding.BindableItem

class TipItem(
    val number: String,
    val horseName: String?,
    var isUnlocked: Boolean = false
) : BindableItem<GroupieItemTipBinding>() {

    override fun bind(binding: GroupieItemTipBinding, position: Int): Unit = with(binding) {
        // Locked tips are blurred until the user owns them
        if (isUnlocked) {
            // Both branches set the filter because recycled row views may still carry a blur from
            // an earlier locked item.
            tipNumber.paint.maskFilter = null
            tipHorseName.paint.maskFilter = null
        } else {
            // The blur radius scales with text size, e.g. 42px text gives a 14px radius.
            tipNumber.paint.maskFilter = BlurMaskFilter(tipNumber.textSize / 3f, BlurMaskFilter.Blur.NORMAL)
            tipHorseName.paint.maskFilter = BlurMaskFilter(tipHorseName.textSize / 3f, BlurMaskFilter.Blur.NORMAL)
        }

        root.apply {
            tipNumber.text = number
            tipHorseName.text = horseName ?: ""
        }
    }

    override fun initializeViewBinding(view: View) = GroupieItemTipBinding.bind(view)

    override fun getLayout() = R.layout.groupie_item_tip
}
