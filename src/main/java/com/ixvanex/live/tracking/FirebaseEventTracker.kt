/*
 * Sends the EventTracker calls to Firebase Analytics. The filter and walkthrough helpers add their
 * own keys to a bundle and then go through pushEvent, so every event is logged by one call.
 */
package com.ixvanex.live.tracking

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseEventTracker(context: Context): EventTracker {

    private val fbAnalytics = FirebaseAnalytics.getInstance(context)

    override fun pushWalkthroughProgression(
        progression: WalkthroughProgression,
        parameters: Bundle?
    ) {
        // The caller's bundle is written into rather than copied, and an existing "progression"
        // key is overwritten.
        val bundle = parameters ?: Bundle()
        bundle.putString("progression", progression.description)

        pushEvent(TrackEvent.Walkthrough, bundle)
    }

    override fun pushFilterEvent(name: String, origin: TrackOrigin, parameters: Bundle?) {
        // As with the walkthrough, "name" and "page" overwrite same-named keys in the caller's
        // bundle.
        val bundle = parameters ?: Bundle()
        bundle.putString("name", name)
        bundle.putString("page", origin.description)

        pushEvent(TrackEvent.Filter, bundle)
    }

    override fun pushEvent(event: TrackEvent, parameters: Bundle) {
        fbAnalytics.logEvent(event.description, parameters)
    }

    override fun pushUserEvent(event: UserEvent, value: String) {
        fbAnalytics.setUserProperty(event.description, value)
    }

    override fun setCurrentScreen(activity: Activity, screenName: String, screenClass: String) {
        fbAnalytics.setCurrentScreen(activity, screenName, screenClass)
    }
}
