/*
 * Declares the app's analytics contract, which FirebaseEventTracker implements. The companion
 * pushUserEvent sets the same Firebase user property with only a Context, without needing an
 * instance.
 */
package com.ixvanex.live.tracking

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

interface EventTracker {
    fun pushEvent(event: TrackEvent, parameters: Bundle)
    fun pushUserEvent(event: UserEvent, value: String)
    /**
     * FirebaseEventTracker treats a null parameters bundle as an empty one.
     */
    fun pushFilterEvent(name: String, origin: TrackOrigin, parameters: Bundle? = null)
    fun pushWalkthroughProgression(
        progression: WalkthroughProgression,
        parameters: Bundle? = null
    )

    fun setCurrentScreen(activity: Activity, screenName: String, screenClass: String)

    companion object {
        fun pushUserEvent(context: Context, event: UserEvent, value: String) {
            FirebaseAnalytics.getInstance(context).setUserProperty(event.description, value)
        }
    }
}
