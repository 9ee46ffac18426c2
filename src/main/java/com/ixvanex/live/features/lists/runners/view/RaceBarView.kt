/*
 * Draws a ring chart of a runner's record: a full circle for races, then arcs from the top for
 * places and wins, sized as shares of numberOfRaces. Setting numberOfWins or numberOfPlaces turns
 * counts into sweep angles, and observable delegates keep each angle's previous and new value.
 * startAnimationArc animates both arcs between those values over 250 ms. Stroke width and arc
 * bounds follow the view size and are recomputed in onSizeChanged.
 */
package com.ixvanex.live.features.lists.runners.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.ixvanex.live.R

import kotlin.math.max
import kotlin.math.min
import kotlin.properties.Delegates

class RaceBarView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    companion object {
        const val ANIMATION_DURATION = 250L
    }

    /**
     * Set this before wins and places, since their setters divide by it; changing it later does
     * not recompute the angles.
     */
    var numberOfRaces: Int = 1

    var numberOfWins: Int = 1
        set(value) {
            field = value
            // Example: 2 wins in 8 races gives 2 / 8 * 360 = 90 degrees; 0 races gives 0.
            winsSweepAngle = if (numberOfRaces == 0) 0F else value.toFloat() / numberOfRaces * 360
        }

    var numberOfPlaces: Int = 1
        set(value) {
            field = value
            // The places arc stacks on the wins angle, so set wins first; 2 wins and 2 places in 8
            // races gives 90 + 90 = 180 degrees.
            placesSweepAngle = if (numberOfRaces == 0) 0F else (value.toFloat() / numberOfRaces * 360) + winsSweepAngle
        }

    private var newPlacesSweepAngle: Float = 0F
    private var newWinsSweepAngle: Float = 0F

    private var oldPlacesSweepAngle: Float = 0F
    private var oldWinsSweepAngle: Float = 0F

    private var strokeSize: Float = 0f
    private var strokePercent: Float = 0.33F
    /**
     * -90 degrees starts arcs at the top, since canvas angles run clockwise from three o'clock.
     */
    private val startAngle = -90F

    // Each change keeps the previous and new angle so the arc can be animated between them
    private var placesSweepAngle: Float by Delegates.observable(0F) { _, old, new ->
        oldPlacesSweepAngle = old
        newPlacesSweepAngle = new
    }

    private var winsSweepAngle: Float by Delegates.observable(0F) { _, old, new ->
        oldWinsSweepAngle = old
        newWinsSweepAngle = new
    }

    private val racesColor: Int
    private val placesColor: Int
    private val winsColor: Int
    private val racesPaint: Paint
    private val placesPaint: Paint
    private val winsPaint: Paint
    private lateinit var box: RectF

    init {
        val typedArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.RaceBarView, 0, 0)

        // Races, then wins, then places, matching the setter dependencies; missing attributes
        // default to 0.
        numberOfRaces = typedArray.getInt(R.styleable.RaceBarView_number_of_races, 0)
        numberOfWins = typedArray.getInt(R.styleable.RaceBarView_number_of_wins, 0)
        numberOfPlaces = typedArray.getInt(R.styleable.RaceBarView_number_of_places, 0)
        racesColor = typedArray.getColor(R.styleable.RaceBarView_races_color, 0)
        placesColor = typedArray.getColor(R.styleable.RaceBarView_places_color, 0)
        winsColor = typedArray.getColor(R.styleable.RaceBarView_wins_color, 0)
        typedArray.recycle()

        racesPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = racesColor
            style = Paint.Style.STROKE
        }

        placesPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = placesColor
            style = Paint.Style.STROKE
        }

        winsPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = winsColor
            style = Paint.Style.STROKE
        }

        // Width and height are still 0 here, so strokeSize is 0 until onSizeChanged runs.
        initPaints()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        initPaints()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawCircle(
            /* cx = */ canvas.width / 2f,
            /* cy = */ canvas.height / 2f,
            /* radius = */ min(canvas.width, canvas.height).toFloat() / 2 - strokeSize,
            /* paint = */ racesPaint
        )

        // Places is drawn before wins, so the wins arc covers its first part.
        canvas.drawArc(box, startAngle, placesSweepAngle, false, placesPaint)
        canvas.drawArc(box, startAngle, winsSweepAngle, false, winsPaint)
    }

    private fun initPaints() {
        // Integer division halves before scaling: a 120-pixel view gives 60 * 0.33 = 19.8.
        strokeSize = (max(width, height) / 2) * strokePercent

        racesPaint.strokeWidth = strokeSize
        placesPaint.strokeWidth = strokeSize
        winsPaint.strokeWidth = strokeSize

        box = RectF(
            /* left = */ strokeSize,
            /* top = */ strokeSize,
            /* right = */ width - strokeSize,
            /* bottom = */ height - strokeSize
        )
    }

    /**
     * Each frame reassigns the angles, so the delegates' old and new values track the frames and
     * end as the last two frame values; call it once after setting the counts.
     */
    fun startAnimationArc() {
        val valueAnimatorWins = ValueAnimator.ofFloat(
            oldWinsSweepAngle,
            newWinsSweepAngle
        )
        valueAnimatorWins.duration = ANIMATION_DURATION
        valueAnimatorWins.addUpdateListener {
            winsSweepAngle = it.animatedValue as Float
            invalidate()
        }
        valueAnimatorWins.start()

        val valueAnimatorPlaces = ValueAnimator.ofFloat(
            oldPlacesSweepAngle,
            newPlacesSweepAngle
        )
        valueAnimatorPlaces.duration = ANIMATION_DURATION
        valueAnimatorPlaces.addUpdateListener {
            placesSweepAngle = it.animatedValue as Float
            invalidate()
        }
        valueAnimatorPlaces.start()

    }
}
