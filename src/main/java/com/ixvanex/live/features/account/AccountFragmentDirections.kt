/*
 * Typed navigation directions leaving the account screen. Companion factories wrap each action id
 * in a NavDirections: three carry no arguments through ActionOnlyNavDirections, and one carries a
 * race id.
 */
package com.ixvanex.live.features.account

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixvanex.live.R

/**
 * The private constructor leaves the companion factories as the only entry point.
 */
class AccountFragmentDirections private constructor() {
  private data class ActionAccountFragmentToRaceInfoFragment(
    public val raceId: Int
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_account_fragment_to_race_info_fragment

    public override fun getArguments(): Bundle {
        val result = Bundle()
        // The destination reads the race id back from the bundle under this same key.
        result.putInt("raceId", this.raceId)
        return result
      }
  }

  public companion object {
    public fun accountDestToMyFavoritesDest(): NavDirections =
        ActionOnlyNavDirections(R.id.account_dest_to_my_favorites_dest)

    public fun accountDestToMySettingsDest(): NavDirections =
        ActionOnlyNavDirections(R.id.account_dest_to_my_settings_dest)

    public fun actionAccountFragmentToRaceInfoFragment(raceId: Int): NavDirections =
        ActionAccountFragmentToRaceInfoFragment(raceId)

    public fun actionAccountFragmentToNoteFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_account_fragment_to_noteFragment)
  }
}
