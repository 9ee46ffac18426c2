/*
 * Builds the navigation action from the perf screen to the detail screen. Unlike the cold perf
 * action, initialRaceId has no default and must be given.
 */
package com.ixvanex.live.features.perf

import android.os.Bundle

import androidx.navigation.NavDirections

import com.ixvanex.live.R

class PerfFragmentDirections private constructor() {
  private data class PerfToDetail(
    val runnerId: String,
    val initialRaceId: Int,
    val enableHorseClick: Boolean
  ) : NavDirections {
    override fun getActionId(): Int = R.id.perf_to_detail

    override fun getArguments(): Bundle {
        val result = Bundle()
        // Uses the same keys as the cold perf action, so the detail screen receives both in one
        // shape.
        result.putString("runnerId", this.runnerId)
        result.putInt("initialRaceId", this.initialRaceId)
        result.putBoolean("enableHorseClick", this.enableHorseClick)
        return result
      }
  }

  companion object {
    fun perfToDetail(
      runnerId: String,
      initialRaceId: Int,
      enableHorseClick: Boolean
    ): NavDirections = PerfToDetail(runnerId, initialRaceId, enableHorseClick)
  }
}
