// Stand-in for the material-intro library (com.heinrichreimersoftware.materialintro), which is not
// served: a plain working intro screen, one slide per page of a ViewPager.
package com.heinrichreimersoftware.materialintro.slide

import androidx.annotation.ColorRes
import androidx.fragment.app.Fragment

/** One page of an IntroActivity. */
interface Slide {
    fun getFragment(): Fragment

    @ColorRes
    fun getBackground(): Int

    @ColorRes
    fun getBackgroundDark(): Int

    fun canGoForward(): Boolean

    fun canGoBackward(): Boolean
}

/** A slide showing a fragment on a background colour. */
class FragmentSlide private constructor(
    private val fragment: Fragment,
    @ColorRes private val background: Int,
    @ColorRes private val backgroundDark: Int,
    private val canGoForward: Boolean,
    private val canGoBackward: Boolean
) : Slide {

    override fun getFragment() = fragment
    override fun getBackground() = background
    override fun getBackgroundDark() = backgroundDark
    override fun canGoForward() = canGoForward
    override fun canGoBackward() = canGoBackward

    class Builder {
        private var fragment: Fragment? = null
        private var background = 0
        private var backgroundDark = 0
        private var canGoForward = true
        private var canGoBackward = true

        fun fragment(fragment: Fragment) = apply { this.fragment = fragment }
        fun background(@ColorRes background: Int) = apply { this.background = background }
        fun backgroundDark(@ColorRes backgroundDark: Int) = apply { this.backgroundDark = backgroundDark }
        fun canGoForward(canGoForward: Boolean) = apply { this.canGoForward = canGoForward }
        fun canGoBackward(canGoBackward: Boolean) = apply { this.canGoBackward = canGoBackward }

        /**
         * A background left at 0 is accepted by this stub, unlike material-intro, whose builder
         * also throws IllegalArgumentException when no background was set.
         */
        fun build(): FragmentSlide = FragmentSlide(
            fragment ?: throw IllegalArgumentException("A FragmentSlide needs a fragment"),
            background, backgroundDark, canGoForward, canGoBackward
        )
    }
}
