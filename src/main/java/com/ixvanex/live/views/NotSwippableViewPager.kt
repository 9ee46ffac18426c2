/*
 * A ViewPager that ignores touches. The pager never intercepts, so child views still get their
 * taps. It never consumes a drag, so no swipe starts, while setting the current item in code still
 * changes pages.
 */
package com.ixvanex.live.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager whose pages change only through its tabs or currentItem, never by a swipe.
 */
class NotSwippableViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?): Boolean = false
}
