/*
 * Shows one runner's row in the arrival results table as a Groupie item. The row holds the rank, a
 * user-favourite marker, the saddle number and horse name with label symbols, the jockey, a
 * performance column that depends on the race type, the live odd and the silks image. Each text is
 * built by a private helper from the runner and race. Because liveOdd is mutable, changing it and
 * rebinding updates the odd cell.
 */
package com.ixvanex.live.features.dividendarrival.view.arrival

import android.content.Context
import android.text.Spannable
import android.view.View
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ixvanex.live.R
import com.ixvanex.live.databinding.GroupieItemArrivalTableCellBinding
import com.ixvanex.live.extensions.SpannableElement
import com.ixvanex.live.extensions.SpannableSBuilder
import com.ixvanex.live.extensions.StringType
import com.ixvanex.live.models.Race
import com.ixvanex.live.models.RaceLiveStatus
import com.ixvanex.live.models.Runner
import com.ixvanex.live.models.bindings.RunnerIncidentBinding
import com.ixvanex.live.utils.GlideApp
import com.ixvanex.live.utils.RunnerUtils
import com.xwray.groupie.viewbinding.BindableItem

class ArrivalTableCellItem(
    val runner: Runner,
    var liveOdd: String?,
    private val isUserFavorite: Boolean,
    val race: Race,
    private val isFavorite: Boolean
) : BindableItem<GroupieItemArrivalTableCellBinding>() {

    override fun initializeViewBinding(view: View) = GroupieItemArrivalTableCellBinding.bind(view)

    override fun bind(binding: GroupieItemArrivalTableCellBinding, position: Int) {
        binding.root.run {
            setBackgroundColor(
                if (position % 2 == 0) {
                    ContextCompat.getColor(context, R.color.ptGrayBlue)
                } else {
                    ContextCompat.getColor(context, R.color.ptWhite)
                }
            )
        }
        binding.arrivalCellRank.text = getRankingSpannable(binding.root.context)
        binding.arrivalCellFavorite.visibility = if (isUserFavorite) View.VISIBLE else View.INVISIBLE
        binding.arrivalCellHorse.text = getHorseNameSpannable(binding.root.context)
        binding.arrivalCellJockey.text = getJockeyNameSpannable(binding.root.context)
        // Trotting is checked before galop. A trotting runner shows its formatted reduction or
        // "-". In a galop, only the winner (ranking 1) shows the chrono, and the others show the
        // margin or "-". Any other race type shows "-".
        binding.arrivalCellRedDist.text = if (race.isTrottingRace) {
            runner.formattedRedKm ?: "-"
        } else if (race.isGalopRace) {
            if (runner.ranking != null && runner.ranking == 1) {
                runner.chrono
            } else {
                runner.margin ?: "-"
            }
        } else {
            "-"
        }
        // A null live odd is shown as "-".
        binding.arrivalCellOdd.text = liveOdd ?: "-"
        binding.arrivalCellOdd.setTextColor(
            ContextCompat.getColor(
                binding.root.context,
                if (isFavorite) {
                    R.color.ptYellowDark
                } else {
                    R.color.ptBlack
                }
            )
        )
        // No image is loaded when the computed colours are null. Otherwise Glide shows the default
        // silks placeholder until the load finishes and caches with DiskCacheStrategy.ALL.
        runner.getComputedColours(binding.root.context)?.run {
            GlideApp.with(binding.root.context)
                .load(this)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(ContextCompat.getDrawable(binding.root.context, R.drawable.ic_casaque_default))
                .into(binding.arrivalCellColours)
        }
    }

    /**
     * A ranked runner gets a bold number with a superscript suffix: 1 becomes "1er" and 3 becomes
     * "3e". An unranked runner gets its incident text if there is one. Otherwise it gets "0" when
     * the race status is AD, or "NC".
     */
    private fun getRankingSpannable(context: Context): Spannable {
        val isFirst = runner.ranking != null && runner.ranking == 1
        if (runner.ranking != null) {
            return SpannableSBuilder(context, R.color.ptBlack)
                .bold(runner.ranking.toString())
                .bold(
                    element = SpannableElement(
                        text = if (isFirst) "er" else "e",
                        type = StringType.SUPERSCRIPT
                    )
                )
                .build()
        } else {
            // The return inside run exits the whole function. So the elvis branch runs only when
            // no incident binding exists.
            RunnerIncidentBinding.getBindingFor(context, runner)?.run {
                return SpannableSBuilder(context, R.color.ptBlack)
                    .bold(this)
                    .build()
            } ?: run {
                return SpannableSBuilder(context, R.color.ptBlack)
                    .bold(if (race.raceStatus == RaceLiveStatus.AD) "0" else "NC")
                    .build()
            }
        }
    }

    private fun getHorseNameSpannable(context: Context): Spannable {
        // The labels start empty in the icon font. A shoeing label replaces them with its own text
        // in the turfsymbolsot font. Blinker and supplemented labels are then appended in that
        // order, each after a space. For example, shoeing "X" and blinker "B" give " X B".
        var runnerLabels = SpannableElement(text = "", font = R.font.icons_ixvanex)
        runner.shoeingLabel?.run {
            runnerLabels = SpannableElement(
                text = " $this",
                font = R.font.turfsymbolsot
            )
        }
        runner.blinkerLabel?.run {
            runnerLabels.text += " $this"
        }
        runner.supplementedLabel?.run {
            runnerLabels.text += " $this"
        }
        // The result reads as "saddle. " in normal weight, then the bold horse name, then the
        // labels in their font, for example "4. NAME X B".
        return SpannableSBuilder(context, R.color.ptBlack)
            .normal("${runner.saddle}. ")
            .bold(runner.horseName)
            .fonted(runnerLabels)
            .build()
    }

    private fun getJockeyNameSpannable(context: Context): Spannable =
        RunnerUtils.getJockeySpan(context, runner, R.color.ptGray1, "", false)

    override fun getLayout() = R.layout.groupie_item_arrival_table_cell
}
