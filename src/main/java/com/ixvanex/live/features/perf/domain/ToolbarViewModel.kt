package com.ixvanex.live.features.perf.domain

import android.text.Spannable
import androidx.lifecycle.LiveData
import com.ixvanex.live.models.Horse
import com.ixvanex.live.models.Runner

/**
 * Both overloads publish the title built from a runner or from a horse to toolbarLiveData.
 */
interface ToolbarViewModel {

    /**
     * LiveData allowing to inform the correct title for the Toolbar
     */
    val toolbarLiveData: LiveData<Spannable>

    /**
     * Updates the toolbar text
     */
    fun updateToolbarText(runner: Runner)

    /**
     * Updates the toolbar text
     */
    fun updateToolbarText(horse: Horse)

}
