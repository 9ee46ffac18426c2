// Stand-in for the material-intro library (com.heinrichreimersoftware.materialintro), which is not
// served: a plain working intro screen. Its frame (the library's view id "mi_frame") holds a
// ViewPager of the slides and a page indicator; the page's slide colours the background.
package com.heinrichreimersoftware.materialintro.app

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.heinrichreimersoftware.materialintro.slide.Slide

open class IntroActivity : AppCompatActivity() {

    private val slides = mutableListOf<Slide>()
    private lateinit var frame: ConstraintLayout
    private lateinit var pager: ViewPager
    private lateinit var indicator: TextView

    var isPagerIndicatorVisible: Boolean = true
        set(value) {
            field = value
            if (::indicator.isInitialized) indicator.visibility = if (value) View.VISIBLE else View.GONE
        }

    /** The library's own back and next buttons are not drawn by this stand-in. */
    var isButtonBackVisible: Boolean = true
    var isButtonNextVisible: Boolean = true

    private val adapter by lazy {
        object : FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = slides.size
            override fun getItem(position: Int): Fragment = slides[position].getFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val frameId = resources.getIdentifier("mi_frame", "id", packageName)
        frame = ConstraintLayout(this).apply { id = if (frameId != 0) frameId else View.generateViewId() }
        pager = ViewPager(this).apply { id = View.generateViewId() }
        frame.addView(pager, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        indicator = TextView(this).apply {
            id = View.generateViewId()
            gravity = Gravity.CENTER
            visibility = if (isPagerIndicatorVisible) View.VISIBLE else View.GONE
        }
        frame.addView(indicator, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            bottomMargin = (32 * resources.displayMetrics.density).toInt()
        })
        setContentView(frame)
        pager.adapter = adapter
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = showPage(position)
        })
    }

    private fun showPage(position: Int) {
        val slide = slides.getOrNull(position) ?: return
        // The colour changes only once a page is selected, with no blending while swiping, and
        // backgroundDark is never read. material-intro fades between slide colours and tints the
        // status bar with the dark colour.
        if (slide.getBackground() != 0) frame.setBackgroundColor(ContextCompat.getColor(this, slide.getBackground()))
        indicator.text = (0 until slides.size).joinToString(" ") { if (it == position) "●" else "○" }
    }

    fun addSlides(slides: Collection<Slide>) {
        this.slides.addAll(slides)
        adapter.notifyDataSetChanged()
        showPage(pager.currentItem)
    }

    fun addOnPageChangeListener(listener: ViewPager.OnPageChangeListener) = pager.addOnPageChangeListener(listener)

    fun nextSlide() {
        val position = pager.currentItem
        if (position < slides.size - 1 && slides[position].canGoForward()) pager.currentItem = position + 1
    }

    fun previousSlide() {
        val position = pager.currentItem
        if (position > 0 && slides[position].canGoBackward()) pager.currentItem = position - 1
    }
}
