/*
 * Groupie list row showing a runner's comment, blurred behind a subscribe overlay unless the
 * content is unlocked. The subscribe and ad-reward actions arrive as callbacks, so the row only
 * draws and forwards clicks.
 */
package com.ixvanex.live.features.perfdetail.view

import android.graphics.BlurMaskFilter
import android.view.View
import com.ixvanex.live.R
import com.ixvanex.live.databinding.GroupieItemRunnerCommentBinding
import com.ixvanex.live.models.Runner
import com.xwray.groupie.viewbinding.BindableItem

class RunnerCommentItem(
    private val runner: Runner,
    private val isUnlocked: Boolean,
    private val onClick: () -> Unit,
    private val onAdRewardClick: () -> Unit
) : BindableItem<GroupieItemRunnerCommentBinding>() {

    override fun bind(binding: GroupieItemRunnerCommentBinding, position: Int) {
        binding.runnerComment.text = runner.comment ?: ""

        if (runner.comment != null) {
            if (!isUnlocked) {
                with(binding) {
                    layout.visibility = View.VISIBLE

                    // The blur radius is one third of the text size, so 42 px text gives a 14 px
                    // radius.
                    val radius = runnerComment.textSize / 3
                    val filter = BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL)
                    runnerComment.paint.maskFilter = filter

                    subscribeButton.setOnClickListener { onClick() }
                }
            } else {
                with(binding) {
                    layout.visibility = View.GONE
                    // Clearing the filter matters because a recycled view may still carry the blur
                    // from an earlier locked bind.
                    runnerComment.paint.maskFilter = null
                }
            }
        }
        // The ad-reward click is wired on every bind, whether or not a comment exists or is
        // locked.
        binding.adRewardButton.setOnClickListener { onAdRewardClick() }
    }

    override fun initializeViewBinding(view: View): GroupieItemRunnerCommentBinding =
        GroupieItemRunnerCommentBinding.bind(view)

    override fun getLayout(): Int = R.layout.groupie_item_runner_comment
}
