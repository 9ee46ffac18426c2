/*
 * Runs a four-slide intro screen on top of the intro library and replaces its built-in navigation
 * with three custom image buttons. onCreate finds the library's mi_frame layout, adds the next,
 * previous and skip buttons, hides the library's own buttons and adds the slides. A page listener
 * then keeps currentPosition in step with the pager, swaps the next icon per page and shows
 * previous and skip only after the first page. Leaving through the last next press or the skip
 * button writes false under ShowOnboarding in the OnboardingPrefs preferences before finishing.
 * The buttons must be created before the listener is registered, because it uses them without
 * checks.
 */
package com.ixvanex.live.features.onboarding

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.viewpager.widget.ViewPager
import com.heinrichreimersoftware.materialintro.app.IntroActivity
import com.heinrichreimersoftware.materialintro.slide.FragmentSlide
import com.heinrichreimersoftware.materialintro.slide.Slide
import com.ixvanex.live.R
import com.ixvanex.live.utils.PrefUtils
import kotlin.collections.arrayListOf

class OnboardingActivity : IntroActivity() {

    companion object {
        /**
         * Preference key set to false once the intro is left; stored in the file named by PREFS.
         */
        const val KeyID = "ShowOnboarding"
        const val PREFS = "OnboardingPrefs"
    }

    /*********** Elements IHM *************/
    lateinit var layout : ConstraintLayout
    lateinit var nextButton : ImageButton
    lateinit var prevButton : ImageButton
    lateinit var skipButton : ImageButton
    /**
     * One next-button icon per slide, indexed by page position, so this must hold exactly as many
     * entries as getTutorialSlides returns or onPageSelected goes out of bounds.
     */
    val buttons = arrayOf(
        R.drawable.ic_next_yellow,
        R.drawable.ic_next_green,
        R.drawable.ic_next_blue,
        R.drawable.ic_next_end)

    /********** Logic var *****************/
    var currentPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must follow super.onCreate, which sets up the library layout that holds mi_frame.
        layout = findViewById(R.id.mi_frame)
        addNextButton()
        addPrevButton()
        addSkipButton()
        parameter()
        addSlides(getTutorialSlides())

        addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // The preference is also written when the selected page equals the one already
                // recorded.
                if(currentPosition == position) saveState()
                currentPosition = position
                nextButton.setImageResource(buttons[position])
                // Position 0 hides previous and skip, so both appear from the second slide onward.
                prevButton.visibility = if(position > 0) View.VISIBLE else View.GONE
                skipButton.visibility = if(position > 0) View.VISIBLE else View.GONE
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })

    }

    private fun parameter(){
        // The library's own back and next buttons are hidden because the custom buttons take their
        // place.
        isPagerIndicatorVisible = true
        isButtonBackVisible = false
        isButtonNextVisible = false
    }

    private fun getTutorialSlides(): ArrayList<Slide>{
        return arrayListOf(getFirstSlide(), getSecondSlide(), getThirdSlide(), getFourthSlide())
    }

    private fun getFirstSlide():Slide {
        val fragment = FirstPageFragment()
        return FragmentSlide.Builder()
            .background(R.color.ptWhite)
            .backgroundDark(R.color.ptWhite)
            .fragment(fragment)
            .build()
    }

    private fun getSecondSlide():Slide {
        return FragmentSlide.Builder()
            .background(R.color.ptYellowLight)
            .backgroundDark(R.color.ptYellowOrange)
            .fragment(SimpleSlideFragment.newInstance(R.drawable.img_tuto_2, R.string.onboarding_step2title, R.string.onboarding_step2subtitle))
            .build()
    }

    private fun getThirdSlide():Slide {
        return FragmentSlide.Builder()
            .background(R.color.ptGreenLight)
            .backgroundDark(R.color.ptGreen)
            .fragment(SimpleSlideFragment.newInstance(R.drawable.img_tuto_3, R.string.onboarding_step3title, R.string.onboarding_step3subtitle))
            .build()
    }

    private fun getFourthSlide():Slide {
        return FragmentSlide.Builder()
            .background(R.color.ptBlueLight)
            .backgroundDark(R.color.ptBlue)
            .canGoForward(false)
            .fragment(SimpleSlideFragment.newInstance(R.drawable.img_tuto_4, R.string.onboarding_step4title, R.string.onboarding_step4subtitle))
            .build()

    }

    private fun addNextButton(){
        val constraintSet = ConstraintSet()
        nextButton = ImageButton(this)
        nextButton.apply {
            setImageResource(R.drawable.ic_next_yellow)
            background = null
            id = View.generateViewId()
            // Shifts the button 32.5 pixels right of its constrained spot; the previous button
            // mirrors this with -32.5.
            translationX = 32.5f
            setOnClickListener {
                // With four icons the last index is 3, so pressing next on the fourth slide closes
                // instead of advancing.
                if(currentPosition == buttons.size -1){
                    closeActivity()
                } else nextSlide()
            }
        }

        // The view must be in the layout before cloning, or the cloned set would not contain its
        // id.
        layout.addView(nextButton)
        constraintSet.clone(layout)
        constraintSet.connect(nextButton.id, ConstraintSet.RIGHT, layout.id, ConstraintSet.RIGHT)
        // Pins the button to the bottom-right corner with a 100 pixel bottom margin.
        constraintSet.connect(nextButton.id, ConstraintSet.BOTTOM, layout.id, ConstraintSet.BOTTOM, 100)
        constraintSet.applyTo(layout)
    }

    private fun addPrevButton(){
        val constraintSet = ConstraintSet()
        prevButton = ImageButton(this)
        prevButton.apply {
            setImageResource(R.drawable.ic_prev_white)
            background = null
            id = View.generateViewId()
            translationX = -32.5f
            // Starts hidden because the first page is shown first; the page listener reveals it
            // later.
            visibility = View.GONE
            setOnClickListener { previousSlide() }
        }

        layout.addView(prevButton)
        constraintSet.clone(layout)
        constraintSet.connect(prevButton.id, ConstraintSet.LEFT, layout.id, ConstraintSet.LEFT)
        constraintSet.connect(prevButton.id, ConstraintSet.BOTTOM, layout.id, ConstraintSet.BOTTOM, 100)
        constraintSet.applyTo(layout)
    }

    private fun addSkipButton(){
        val constraintSet = ConstraintSet()
        skipButton = ImageButton(this)
        skipButton.apply {
            setImageResource(R.drawable.ic_cross_white)
            background = null
            id = View.generateViewId()
            visibility = View.GONE
            setOnClickListener { closeActivity() }
        }

        layout.addView(skipButton)
        constraintSet.clone(layout)
        constraintSet.connect(skipButton.id, ConstraintSet.RIGHT, layout.id, ConstraintSet.RIGHT, 25)
        // Places the skip button in the top-right corner, 25 pixels from each edge.
        constraintSet.connect(skipButton.id, ConstraintSet.TOP, layout.id, ConstraintSet.TOP, 25)
        constraintSet.applyTo(layout)
    }

    private fun closeActivity(){
        saveState()
        finish()
    }

    private fun saveState(){
        // Writes false, not true, so a reader of this key sees the intro as already done.
        PrefUtils.putPrefBoolean(this, PREFS, KeyID, false)
    }
}
