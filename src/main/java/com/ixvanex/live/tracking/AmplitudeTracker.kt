/*
 * Sends named events with typed properties to Amplitude, refreshing user properties from the app
 * store on every call. The three typed overloads only unwrap an event's description and pass it to
 * the string overload, which does all the work.
 */
package com.ixvanex.live.tracking

import com.amplitude.api.Amplitude
import com.ixvanex.live.store
import com.amplitude.api.Identify
import com.ixvanex.live.tracking.AmplitudeEvents.PropertyKeys
import com.ixvanex.live.tracking.AmplitudeEvents.PropertyKeys.ABTESTS_NOADS
import com.ixvanex.live.tracking.AmplitudeEvents.PropertyKeys.PREMIUM
import org.json.JSONObject

object AmplitudeTracker {
    fun track(event: AmplitudeEvents.Click, properties: Map<PropertyKeys, Any> = mapOf()) {
        track(event.description, properties)
    }

    fun track(event: AmplitudeEvents.Action, properties: Map<PropertyKeys, Any> = mapOf()) {
        track(event.description, properties)
    }

    fun track(event: AmplitudeEvents.PageView, properties: Map<PropertyKeys, Any> = mapOf()) {
        track(event.description, properties)
    }

    fun track(eventType: String, properties: Map<PropertyKeys, Any> = mapOf()) {
        // Each key is written under its description, so two keys sharing a description would leave
        // only the last value.
        val amplitudeProperties = JSONObject().also { json ->
            properties.forEach {
                json.put(it.key.description, it.value)
            }
        }

        // Identify runs before logEvent, so the premium flag and the ad test value are re-read
        // from the store state each time an event is logged.
        Amplitude.getInstance().apply {
            identify(
                Identify().set(
                    PREMIUM.description,
                    store.state.configurationState.isSubscribed
                ).set(ABTESTS_NOADS.description, store.state.configurationState.abTests.item?.adsValue)
            )
            logEvent(eventType, amplitudeProperties)
        }
    }
}
