/*
 * Builds the navigation action from the cold perf screen to the detail screen. A factory hides the
 * data class, whose getArguments packs the runner id, initial race id and horse-click flag into a
 * Bundle.
 */
package com.ixvanex.live.features.perf

import android.os.Bundle

import androidx.navigation.NavDirections

import com.ixvanex.live.R

class ColdPerfFragmentDirections private constructor() {
  private data class ColdPerfToDetail(
    val runnerId: String,
    val enableHorseClick: Boolean,
    val initialRaceId: Int = -1
  ) : NavDirections {
    override fun getActionId(): Int = R.id.cold_perf_to_detail

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("runnerId", this.runnerId)
        // When the caller omits initialRaceId, the default -1 is still written, so the destination
        // always finds this key.
        result.putInt("initialRaceId", this.initialRaceId)
        result.putBoolean("enableHorseClick", this.enableHorseClick)
        return result
      }
  }

  companion object {
    fun coldPerfToDetail(
      runnerId: String,
      enableHorseClick: Boolean,
      initialRaceId: Int = -1
    ): NavDirections = ColdPerfToDetail(runnerId, enableHorseClick, initialRaceId)
  }
}
