/*
 * Builds the performance-screen toolbar title and publishes it through a LiveData. For a runner,
 * it joins a bold "saddle. name" part, a font-styled segment of equipment labels and a superscript
 * distance. For a horse, it only fills a string resource with the name. Both paths use postValue,
 * so they can be called off the main thread, but quick successive calls may deliver only the last
 * title.
 */
package com.ixvanex.live.features.perf.domain.hotperf

import android.content.Context
import android.text.Spannable
import android.text.SpannableString

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.ixvanex.live.R
import com.ixvanex.live.extensions.SpannableElement
import com.ixvanex.live.extensions.SpannableSBuilder
import com.ixvanex.live.extensions.StringType
import com.ixvanex.live.features.perf.domain.ToolbarViewModel
import com.ixvanex.live.models.Horse
import com.ixvanex.live.models.Runner

class PerfToolbarViewModelImpl(private val context: Context) : ToolbarViewModel {

    /**
     * Starts with an empty title so observers never receive null before the first update.
     */
    private val _toolbarTitleLiveData: MutableLiveData<Spannable> = MutableLiveData(SpannableString(""))
    override val toolbarLiveData: LiveData<Spannable> get() = _toolbarTitleLiveData

    override fun updateToolbarText(runner: Runner) {
        val distance = runner.computeDistance()
        // A distance of zero or less yields no distance text at all.
        val raceDistance =
            if (distance > 0) context.resources.getString(R.string.runner_start_distance, distance) else null
        // Any parentheses in the formatted resource are stripped, and an empty string stands in
        // when there is no distance.
        val distanceWithoutParenthesis =
            if (raceDistance != null) raceDistance.replace("(", "").replace(")", "") else ""
        // The default segment is empty text in the icon font at size 14. A shoeing label replaces
        // it with a segment in the turf symbols font.
        var mid = SpannableElement("", null, font = R.font.icons_ixvanex, size = 14)
        val shoeingLabel = runner.shoeingLabel
        if (shoeingLabel != null) mid = SpannableElement(" $shoeingLabel", null, font = R.font.turfsymbolsot)
        val blinkerLabel = runner.blinkerLabel
        // The blinker and supplemented labels are appended to whichever segment is current, each
        // after a space, so they take that segment's font.
        if (blinkerLabel != null) mid.text = "${mid.text} $blinkerLabel"
        val supplementedLabel = runner.supplementedLabel
        if (supplementedLabel != null) mid.text = "${mid.text} $supplementedLabel"
        val toolbarTitle: Spannable =
            SpannableSBuilder(context, R.color.ptWhite).bold("${runner.saddle}. ${runner.horseName}").fonted(mid)
                .normal(SpannableElement(" $distanceWithoutParenthesis", null, StringType.SUPERSCRIPT))
                .build()
        _toolbarTitleLiveData.postValue(toolbarTitle)
    }

    override fun updateToolbarText(horse: Horse) {
        _toolbarTitleLiveData.postValue(
            SpannableString(context.resources.getString(R.string.cold_perf_fragment_toolbar_title, horse.name))
        )
    }
}
