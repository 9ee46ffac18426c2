/*
 * Turns local broadcasts into in-app navigation. The receiver is bound to one NavController,
 * registerReceiver subscribes it to three router actions through LocalBroadcastManager, and
 * onReceive maps each action to a Directions call. Every branch goes through safeNavigate, so a
 * jump happens only while the controller shows the screen the action starts from. The owner must
 * pair registerReceiver with unregisterReceiver so the receiver does not outlive the controller.
 */
package com.ixvanex.live

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.NavDirections

import com.ixvanex.live.features.main.MainFragmentDirections
import com.ixvanex.live.features.perf.PerfFragmentDirections
import com.ixvanex.live.features.raceinfo.RaceInfoFragmentDirections
import com.ixvanex.live.routing.PerfDetailRouterImpl
import com.ixvanex.live.routing.PerfRouterImpl
import com.ixvanex.live.routing.RaceInfoRouterImpl

class NavigationBroadcastReceiver(
    private val navController: NavController,
    private val context: Context
) :
    BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            RaceInfoRouterImpl.ACTION_RACE_INFO_ROUTER -> {
                // A missing race id reads as -1 and drops the broadcast, which also means a real
                // race id of -1 can never be navigated to.
                val raceId = intent.getIntExtra(RaceInfoRouterImpl.ARGS_RACE_ID, -1)

                if (raceId != -1) {
                    navController.safeNavigate(
                        R.id.home_fragment,
                        MainFragmentDirections.homeToRaceInfo(
                            raceId
                        )
                    )
                }
            }
            PerfRouterImpl.ACTION_PERF_ROUTER -> {
                val raceId = intent.getIntExtra(PerfRouterImpl.ARGS_RACE_ID, -1)
                val runnerId = intent.getStringExtra(PerfRouterImpl.ARGS_RUNNER_ID)
                // A missing extra defaults to false here, while enableHorseClick in the detail
                // branch defaults to true.
                val resetPosition =
                    intent.getBooleanExtra(PerfRouterImpl.ARGS_RESET_POSITION, false)

                // Both ids are required, so a broadcast with a race id but no runner id does
                // nothing.
                if (raceId != -1 && runnerId != null) {
                    navController.safeNavigate(
                        R.id.race_info_fragment,
                        RaceInfoFragmentDirections.raceInfoToPerf(
                            runnerId = runnerId,
                            initialRaceId = raceId,
                            resetPosition = resetPosition
                        )
                    )
                }
            }
            PerfDetailRouterImpl.ACTION_PERF_DETAIL_ROUTER -> {
                val raceId = intent.getIntExtra(PerfDetailRouterImpl.ARGS_RACE_ID, -1)
                val runnerId = intent.getStringExtra(PerfDetailRouterImpl.ARGS_RUNNER_ID)
                val enableHorseClick =
                    intent.getBooleanExtra(PerfDetailRouterImpl.ARGS_ENABLE_HORSE_CLICK, true)

                if (raceId != -1 && runnerId != null) {
                    navController.safeNavigate(
                        R.id.perf_fragment,
                        PerfFragmentDirections.perfToDetail(
                            runnerId = runnerId,
                            initialRaceId = raceId,
                            enableHorseClick = enableHorseClick
                        )
                    )
                }
            }
        }
    }

    fun registerReceiver() {
        // The same instance is registered under three filters, and a single unregisterReceiver
        // call removes it from all of them.
        LocalBroadcastManager.getInstance(context).apply {
            registerReceiver(this@NavigationBroadcastReceiver, IntentFilter(RaceInfoRouterImpl.ACTION_RACE_INFO_ROUTER))
            registerReceiver(this@NavigationBroadcastReceiver, IntentFilter(PerfRouterImpl.ACTION_PERF_ROUTER))
            registerReceiver(this@NavigationBroadcastReceiver, IntentFilter(PerfDetailRouterImpl.ACTION_PERF_DETAIL_ROUTER))
        }
    }

    fun unregisterReceiver() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this)
    }

}

/**
 * Navigating with an action that the current destination does not define throws, so the call is
 * skipped unless the current id matches. For example, a race-info broadcast that arrives while
 * perf_fragment is shown is ignored. So is a repeated broadcast after the first one has already
 * moved away from the origin.
 */
fun NavController.safeNavigate(fromDestinationId: Int, toDirection: NavDirections) {
    if (this.currentDestination?.id == fromDestinationId) {
        navigate(toDirection)
    }
}
