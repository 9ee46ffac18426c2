/*
 * Chooses the ads thunk: it tries the bundle-based fetch and falls back to the simple fetch given
 * the exception message. The chosen thunk is stored in the caller's ref either way.
 */
package com.ixvanex.live.redux.thunks

import android.content.Context
import com.ixvanex.live.others.Resource
import com.ixvanex.live.redux.states.AppState
import com.rekotlin.thunk.Thunk
import kotlin.jvm.internal.Ref

suspend fun getAdsData(
    adsThunks: Ref.ObjectRef<Thunk<AppState>>,
    context: Context
): Resource<Thunk<AppState>> {
    return try {
        adsThunks.element = ConfigurationThunks.Configuration.fetchAdsConfigFromBundle(context)
        Resource.Success(adsThunks.element)
    } catch (error: Exception) {
        adsThunks.element = ConfigurationThunks.Configuration.simpleFetchAdsConfig(error.message)
        // The error text is the fallback thunk's toString, not the exception message.
        Resource.Error(adsThunks.element.toString())
    }
}
