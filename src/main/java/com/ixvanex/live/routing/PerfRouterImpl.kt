/*
 * Requests the performance view by local broadcast; a receiver registered for ACTION_PERF_ROUTER
 * does the navigation using the extras written here.
 */
package com.ixvanex.live.routing

import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

class PerfRouterImpl(private val context: Context) : PerfRouter {

    override fun navigateToPerfRouter(runnerId: String, initialRaceId: Int, resetPosition: Boolean) {
        val broadcastManager = LocalBroadcastManager.getInstance(context)
        val intent = Intent()
        intent.action = ACTION_PERF_ROUTER
        intent.putExtra(ARGS_RACE_ID, initialRaceId)
        intent.putExtra(ARGS_RUNNER_ID, runnerId)
        intent.putExtra(ARGS_RESET_POSITION, resetPosition)
        broadcastManager.sendBroadcast(intent)
    }

    companion object {
        const val ACTION_PERF_ROUTER = "ACTION_PERF_ROUTER"
        /**
         * Keys carry this class's name as prefix, so they differ from PerfDetailRouterImpl's keys
         * of the same name; a receiver must read with the constants that match the action it got.
         */
        const val ARGS_RACE_ID = "PerfRouterImpl.ARGS_RACE_ID"
        const val ARGS_RUNNER_ID = "PerfRouterImpl.ARGS_RUNNER_ID"
        const val ARGS_RESET_POSITION = "PerfRouterImpl.ARGS_RESET_POSITION"
    }
}
