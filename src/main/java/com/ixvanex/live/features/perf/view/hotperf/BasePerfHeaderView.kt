/*
 * Abstract ConstraintLayout header that keeps an optional IPerfHeader callback and makes
 * subclasses show favorite and note state.
 */
package com.ixvanex.live.features.perf.view.hotperf

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

abstract class BasePerfHeaderView @JvmOverloads
constructor(context: Context, attrs: AttributeSet
): ConstraintLayout(context, attrs) {

    // Null until the host sets it, so subclasses then skip their callbacks.
    var headerInterface: IPerfHeader? = null

    abstract fun checkFavoriteButton(isChecked: Boolean)
    abstract fun markHasNote(hasNote: Boolean)

}
