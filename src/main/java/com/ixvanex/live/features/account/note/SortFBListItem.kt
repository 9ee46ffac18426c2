/*
 * Groupie list row that shows one sort option by its label, in red bold when it is the selected
 * option and in gray otherwise, with an optional hidden divider.
 */
package com.ixvanex.live.features.account.note

import android.graphics.Typeface
import android.view.View
import androidx.core.content.ContextCompat
import com.ixvanex.live.R
import com.ixvanex.live.databinding.FbItemSimpleBinding
import com.xwray.groupie.viewbinding.BindableItem

class SortFBListItem(
    val sort: FBSortingEnum,
    private val isActive: Boolean = false,
    private val removeDivider: Boolean = false
) : BindableItem<FbItemSimpleBinding>() {

    override fun bind(viewBinding: FbItemSimpleBinding, position: Int) {
        val ctx = viewBinding.root.context

        viewBinding.operatorName.setText(sort.labelRes)
        // INVISIBLE hides the divider line but keeps its space, so rows with and without a divider
        // stay the same height.
        viewBinding.divider.visibility = if(removeDivider) View.INVISIBLE else View.VISIBLE

        // Both branches set color and typeface, because a recycled row view may still carry the
        // other state's style.
        if (isActive) {
            viewBinding.operatorName.setTextColor(ContextCompat.getColor(ctx,R.color.ptRed))
            viewBinding.operatorName.typeface = Typeface.DEFAULT_BOLD
        }else{
            viewBinding.operatorName.setTextColor(ContextCompat.getColor(ctx,R.color.ptGray1))
            viewBinding.operatorName.typeface = Typeface.DEFAULT
        }
    }

    override fun initializeViewBinding(view: View) = FbItemSimpleBinding.bind(view)

    override fun getLayout() = R.layout.fb_item_simple
}
