/*
 * Drives the app as a user would, for the horse-card tests. start begins a new process session and
 * launches the app. tap finds a shown text, clicks its nearest clickable ancestor and waits 2500
 * ms. started opens the next recorded intent as an activity. items reads a groupie list by type.
 */
package com.ixvanex.live.features.perf

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixvanex.live.Sessions
import com.xwray.groupie.GroupAdapter
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.host.Host

/** Goes through the app from its start as a person does: taps shown texts, follows started screens. */
internal object Journey {
    fun start(): Activity {
        Sessions.newProcess()
        return Host.launch()
    }

    /** Home -> the event race's card -> [horse]'s horse card. */
    fun horseCard(horse: String = "HERMINE BLEUE"): Activity =
        start().also { tap(it, "PRIX DE NORMANDIE"); tap(it, horse) }

    fun tap(activity: Activity, text: String) {
        var v: View? = Host.find(activity.window.decorView, text) ?: error("'$text' is not shown")
        // A text usually sits in a child TextView, so the walk climbs to the nearest ancestor that
        // has a click listener or is clickable. If none exists, v ends up null and the !! throws.
        while (v != null && !v.hasOnClickListeners() && !v.isClickable) v = v.parent as? View
        v!!.performClick()
        Host.settle(2500)
    }

    /** The screen the last tap started, brought up as the device does. */
    fun started(): Activity {
        // Takes and removes the oldest intent the shadow application recorded. If nothing was
        // started, it fails with "nothing started".
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: error("nothing started")
        return Host.open(intent).also { Host.settle(2500) }
    }

    /** The items of a groupie list, of type [T], in order. */
    inline fun <reified T> items(activity: Activity, listId: Int): List<T> {
        val adapter = activity.findViewById<RecyclerView>(listId).adapter as GroupAdapter<*>
        return (0 until adapter.itemCount).map { adapter.getItem(it) }.filterIsInstance<T>()
    }
}
