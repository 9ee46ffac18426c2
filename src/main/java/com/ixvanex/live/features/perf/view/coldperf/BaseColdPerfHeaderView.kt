/*
 * Abstract ConstraintLayout base for the cold performance headers: subclasses render favourite and
 * note state through the two abstract methods and report user actions to headerInterface when one
 * is set.
 */
package com.ixvanex.live.features.perf.view.coldperf

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixvanex.live.databinding.ViewHeaderPerfsTrottingBinding
import com.ixvanex.live.features.perf.view.hotperf.IPerfHeader

abstract class BaseColdPerfHeaderView : ConstraintLayout {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    var headerInterface: IPerfHeader? = null

    var _binding: ViewHeaderPerfsTrottingBinding? = null
    /**
     * The !! operator throws a NullPointerException if this is read while _binding is null.
     */
    val binding get() = _binding!!

    abstract fun checkFavoriteButton(isChecked: Boolean)

    abstract fun markHasNote(hasNote: Boolean)
}
