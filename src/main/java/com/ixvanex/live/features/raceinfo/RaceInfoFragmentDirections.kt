/*
 * Builds the navigation action from the race info screen to the performance screen, packing
 * runnerId, initialRaceId and resetPosition into a Bundle under those same names.
 */
package com.ixvanex.live.features.raceinfo

import android.os.Bundle
import androidx.navigation.NavDirections
import com.ixvanex.live.R

class RaceInfoFragmentDirections private constructor() {
  /**
   * Kept private: callers obtain it only as NavDirections through raceInfoToPerf.
   */
  private data class RaceInfoToPerf(
    val runnerId: String,
    val initialRaceId: Int,
    val resetPosition: Boolean
  ) : NavDirections {
    override fun getActionId(): Int = R.id.race_info_to_perf

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("runnerId", this.runnerId)
        result.putInt("initialRaceId", this.initialRaceId)
        result.putBoolean("resetPosition", this.resetPosition)
        return result
      }
  }

  companion object {
    fun raceInfoToPerf(
      runnerId: String,
      initialRaceId: Int,
      resetPosition: Boolean
    ): NavDirections = RaceInfoToPerf(runnerId, initialRaceId, resetPosition)
  }
}
