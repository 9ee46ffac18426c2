/*
 * Builds the navigation from the favorites screen to the race info screen. The companion factory
 * wraps a race id in a private NavDirections whose arguments bundle carries it.
 */
package com.ixvanex.live.features.account.favorites

import android.os.Bundle
import androidx.navigation.NavDirections
import com.ixvanex.live.R

class MyFavoritesFragmentDirections private constructor() {
  private data class ActionMyFavoritesDestToRaceInfoFragmentDest(
    val raceId: Int
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_my_favorites_dest_to_race_info_fragment_dest

    override fun getArguments(): Bundle {
        val result = Bundle()
        // Navigation reads this argument by its "raceId" key, so the key must match the name the
        // destination expects.
        result.putInt("raceId", this.raceId)
        return result
      }
  }

  companion object {
    fun actionMyFavoritesDestToRaceInfoFragmentDest(raceId: Int): NavDirections =
        ActionMyFavoritesDestToRaceInfoFragmentDest(raceId)
  }
}
