/*
 * Builds the cold-perf toolbar title from a horse name, taken from a Runner or a Horse, and
 * publishes it as LiveData; PerfStateHandler calls the Runner overload on each store update.
 */
package com.ixvanex.live.features.perf.domain.coldperf

import android.content.res.Resources
import android.text.Spannable
import android.text.SpannableString
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixvanex.live.R
import com.ixvanex.live.features.perf.domain.ToolbarViewModel
import com.ixvanex.live.models.Horse
import com.ixvanex.live.models.Runner

class ColdPerfToolbarViewModelImpl(
    private val resources: Resources
) : ToolbarViewModel {

    override val toolbarLiveData: LiveData<Spannable>
        get() = _toolbarTitleLiveData

    /**
     * Starts with an empty title, so observers get a non-null value before any update.
     */
    private val _toolbarTitleLiveData = MutableLiveData<Spannable>(SpannableString(""))

    override fun updateToolbarText(runner: Runner) {
        // postValue allows calls off the main thread; a null horseName becomes an empty string.
        _toolbarTitleLiveData.postValue(getToolbarText(runner.horseName ?: ""))
    }

    override fun updateToolbarText(horse: Horse) {
        _toolbarTitleLiveData.postValue(getToolbarText(horse.name))
    }

    private fun getToolbarText(name: String?) =
        SpannableString(resources.getString(R.string.cold_perf_fragment_toolbar_title, name))
}
