/*
 * Requests the performance detail screen by sending an in-process local broadcast; whichever
 * receiver is registered for ACTION_PERF_DETAIL_ROUTER does the navigation. It must read the
 * extras with the companion's key constants.
 */
package com.ixvanex.live.routing

import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

class PerfDetailRouterImpl(private val context: Context) : PerfDetailRouter {
    override fun navigateToPerfDetail(
        runnerId: String,
        initialRaceId: Int,
        enableHorseClick: Boolean
    ) {
        // If no receiver is registered for the action, the broadcast matches nothing and the
        // request is silently dropped.
        val broadcastManager = LocalBroadcastManager.getInstance(context)
        val intent = Intent()
        intent.action = ACTION_PERF_DETAIL_ROUTER
        intent.putExtra(ARGS_RACE_ID, initialRaceId)
        intent.putExtra(ARGS_RUNNER_ID, runnerId)
        intent.putExtra(ARGS_ENABLE_HORSE_CLICK, enableHorseClick)
        broadcastManager.sendBroadcast(intent)
    }

    companion object {
        const val ACTION_PERF_DETAIL_ROUTER = "ACTION_PERF_DETAIL_ROUTER"
        const val ARGS_RACE_ID = "PerfDetailRouterImpl.ARGS_RACE_ID"
        const val ARGS_RUNNER_ID = "PerfDetailRouterImpl.ARGS_RUNNER_ID"
        const val ARGS_ENABLE_HORSE_CLICK = "PerfDetailRouterImpl.ARGS_ENABLE_HORSE_CLICK"
    }
}
