/*
 * Binds a settings row with a title and subtitle that shows a progress loader once tapped. The
 * callback's owner later calls setLoading to change it, and only after bind has set the loader
 * field.
 */
package com.ixvanex.live.features.account.items

import android.view.View
import android.widget.ProgressBar
import com.ixvanex.live.R
import com.ixvanex.live.databinding.GroupieItemSimpleLoadableBinding
import com.xwray.groupie.viewbinding.BindableItem

class SimpleLoadableItem(
    val titleResId: Int,
    val subtitleResId: Int,
    val onClickCallback: () -> Unit
): BindableItem<GroupieItemSimpleLoadableBinding>() {

    private lateinit var loader: ProgressBar

    override fun bind(binding: GroupieItemSimpleLoadableBinding, position: Int) {
        val rootView = binding.root
        binding.itemLoadableSettingTitle.text = rootView.context.getString(titleResId)
        binding.itemLoadableSettingsSubtitle.text = rootView.context.getString(subtitleResId)

        loader = binding.itemLoadableSettingLoader

        // The loader is shown before the callback runs. Nothing here hides it again, so the caller
        // must call setLoading(false) when its work ends.
        rootView.setOnClickListener {
            setLoading(true)
            onClickCallback.invoke()
        }
    }

    fun setLoading(value: Boolean){
        // GONE also removes the loader from layout, so hiding it frees its space.
        loader.visibility = if (value) View.VISIBLE else View.GONE
    }

    override fun initializeViewBinding(view: View): GroupieItemSimpleLoadableBinding {
        return GroupieItemSimpleLoadableBinding.bind(view)
    }

    override fun getSpanSize(spanCount: Int, position: Int): Int = 1

    override fun getLayout(): Int = R.layout.groupie_item_simple_loadable
}
