/*
 * Requests race information by a local broadcast carrying only the race id; a receiver for
 * ACTION_RACE_INFO_ROUTER does the navigation, and nothing happens if none is registered.
 */
package com.ixvanex.live.routing

import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

class RaceInfoRouterImpl(private val context: Context) : RaceInfoRouter {

    override fun navigate(raceId: Int) {
        val broadcastManager = LocalBroadcastManager.getInstance(context)
        val intent = Intent()
        intent.action = ACTION_RACE_INFO_ROUTER
        intent.putExtra(ARGS_RACE_ID, raceId)
        broadcastManager.sendBroadcast(intent)
    }

    companion object {
        const val ACTION_RACE_INFO_ROUTER = "ACTION_RACE_INFO_ROUTER"
        const val ARGS_RACE_ID = "RaceInfoRouterImpl.ARGS_RACE_ID"
    }
}
