/*
 * Navigation action from profile settings to the preference center. The factory returns a
 * NavDirections whose bundle stores the URL under preferenceCenterURL, the key that
 * PreferenceCenterFragmentArgs.fromBundle requires.
 */
package com.ixvanex.live.features.account.settings

import android.os.Bundle
import androidx.navigation.NavDirections
import com.ixvanex.live.R

class ProfileSettingsFragmentDirections private constructor() {
  private data class ActionMySettingsToPreferenceCenterDest(
    public val preferenceCenterURL: String,
  ) : NavDirections {
    /**
     * Action id that the NavController looks up in the navigation graph.
     */
    public override fun getActionId(): Int =
        R.id.action_my_settings_to_preference_center_dest

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("preferenceCenterURL", this.preferenceCenterURL)
        return result
      }
  }

  public companion object {
    public fun actionMySettingsToPreferenceCenterDest(preferenceCenterURL: String): NavDirections =
        ActionMySettingsToPreferenceCenterDest(preferenceCenterURL)
  }
}
