/*
 * Sends Adjust tracking events for signup, subscription start, first page load and bonus ad taps.
 * At construction it reads credentials.json from the app assets with Gson and keeps one event
 * token per event. Each tracking method builds an AdjustEvent from its token and sends it.
 */
package com.ixvanex.live.tracking

import android.content.Context
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.google.gson.Gson
import com.ixvanex.live.others.Credentials
import timber.log.Timber
import java.io.IOException

class AdjustEventTracker(val context: Context): EventTrackerForAdjust {
    var signupToken: String? = null
    var subscribeToken: String? = null
    var firstPageToken: String? = null
    var eventBonusAdsTapped : String?=null
    init {
        // load credentials
        // Stays null if the asset can't be read. Every token below is then null, and all tracking
        // calls do nothing.
        var credentials: Credentials? = null
        try {
            // use closes the reader once the whole asset has been read into one string.
            val jsonString: String = context.assets.open("credentials.json").bufferedReader().use { it.readText() }
            // The subclass token gives Gson the full Credentials type to build.
            credentials = Gson().fromJson(jsonString, CredentialsTypeToken().type)
        } catch (ex: IOException) {
            Timber.e(ex.localizedMessage)
        }

        // gather id
        signupToken = credentials?.trackers?.adjust?.eventSignupToken
        subscribeToken = credentials?.trackers?.adjust?.eventSubscriptionStartedToken
        firstPageToken = credentials?.trackers?.adjust?.eventFirstPageLoaded
        eventBonusAdsTapped = credentials?.trackers?.adjust?.eventBonusAdsTapped
    }

    override fun signupUser() {
        // The event is sent only when its token was loaded; otherwise the call does nothing.
        this.signupToken?.let {
            val adjustEvent = AdjustEvent(it)
            Adjust.trackEvent(adjustEvent)
        }

    }

    override fun subscriptionStarted() {
        this.subscribeToken?.let {
            val adjustEvent = AdjustEvent(it)
            Adjust.trackEvent(adjustEvent)
        }
    }

    override fun firstPageLoaded() {
        this.firstPageToken?.let {
            val adjustEvent = AdjustEvent(it)
            Adjust.trackEvent(adjustEvent)
        }
    }

    override fun bonusAdsTapped() {
        this.eventBonusAdsTapped?.let {
            val adjustEvent = AdjustEvent(it)
            Adjust.trackEvent(adjustEvent)
        }
    }
}
