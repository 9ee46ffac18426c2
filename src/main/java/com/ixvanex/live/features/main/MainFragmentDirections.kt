/*
 * Builds the navigation action from the home screen to race info, passing the race id as a bundle
 * argument.
 */
package com.ixvanex.live.features.main

import android.os.Bundle
import androidx.navigation.NavDirections
import com.ixvanex.live.R

/**
 * Private constructor; callers use only the companion factory.
 */
class MainFragmentDirections private constructor() {
  private data class HomeToRaceInfo(
    val raceId: Int
  ) : NavDirections {
    override fun getActionId(): Int = R.id.home_to_race_info

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putInt("raceId", this.raceId)
      return result
    }
  }

  companion object {
    fun homeToRaceInfo(raceId: Int): NavDirections = HomeToRaceInfo(raceId)
  }
}
