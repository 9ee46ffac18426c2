/*
 * Groupie list row for one past performance of a runner. It fills the date, the track, the ranking
 * widget and the race and runner details, and shows a replay button only when replayVisibility is
 * true. Tapping that button passes this row's runner to the callback.
 */
package com.ixvanex.live.features.perf.view

import android.view.View

import com.ixvanex.live.R
import com.ixvanex.live.databinding.GroupieItemNewPerfHorseBinding
import com.ixvanex.live.models.Runner
import com.ixvanex.live.utils.format
import com.xwray.groupie.viewbinding.BindableItem

/**
 * replayVisibility is read only inside bind, so changing it takes effect at the next bind.
 */
class NewPerfItem(
    val runner: Runner,
    var replayVisibility: Boolean = false,
    private val onReplayClickListener: (Runner) -> Unit
) : BindableItem<GroupieItemNewPerfHorseBinding>() {

    override fun bind(binding: GroupieItemNewPerfHorseBinding, position: Int) {
        binding.root.apply {
            // Replacing spaces with newlines puts the day, month and year on separate lines. A
            // null date leaves the text null.
            binding.dateTextView.text = runner.dateOfRace?.format("dd MMM yyyy")?.replace(" ", "\n")
            binding.trackTextView.text = runner.meeting?.name
            // A missing ranking becomes -1 and a missing runner count becomes 0. RankingView then
            // falls back to incident text and "-" for these. Each of these four setters rebuilds
            // its text, so every bind builds it four times.
            binding.rankingTextView.rank = runner.ranking ?: -1
            binding.rankingTextView.total = runner.race?.numberOfRunners ?: 0
            binding.rankingTextView.running = runner.running
            binding.rankingTextView.incident = runner.incident
            binding.raceDetails.text = runner.race?.getPerfDetails(context)
            binding.runnerDetails.text = runner.getPerfDetails(context)
            binding.runnerDetails.isSelected = true

            binding.replay.visibility = if (this@NewPerfItem.replayVisibility) View.VISIBLE else View.GONE
            // The listener is reset on every bind, so a recycled view reports this item's runner
            // rather than a previous one.
            binding.replay.setOnClickListener {
                onReplayClickListener(runner)
            }
        }
    }

    override fun getLayout() = R.layout.groupie_item_new_perf_horse

    override fun initializeViewBinding(view: View): GroupieItemNewPerfHorseBinding {
        return GroupieItemNewPerfHorseBinding.bind(view)
    }
}
