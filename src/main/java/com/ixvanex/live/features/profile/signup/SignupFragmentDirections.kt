/*
 * Builds the navigation actions that leave the signup screen: the companion object returns
 * NavDirections objects that carry an action id and, for the terms destination, a bundle holding
 * the chosen HelpType.
 */
package com.ixvanex.live.features.profile.signup

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixvanex.live.R
import com.ixvanex.live.features.help.HelpType
import java.io.Serializable

class SignupFragmentDirections private constructor() {
  private data class ActionSignupDestToCguDest(
    public val helpTypeParam: HelpType = HelpType.ALL
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_signup_dest_to_cgu_dest

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override fun getArguments(): Bundle {
        val result = Bundle()
        // Parcelable is tried before Serializable; if HelpType is neither, the bundle is returned
        // empty and the destination receives no helpTypeParam.
        if (Parcelable::class.java.isAssignableFrom(HelpType::class.java)) {
          result.putParcelable("helpTypeParam", this.helpTypeParam as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(HelpType::class.java)) {
          result.putSerializable("helpTypeParam", this.helpTypeParam as Serializable)
        }
        return result
      }
  }

  companion object {
    public fun actionSignupDestToLoginDest(): NavDirections =
        ActionOnlyNavDirections(R.id.action_signup_dest_to_login_dest)

    /**
     * HelpType.ALL is used when the caller passes no type.
     */
    public fun actionSignupDestToCguDest(helpTypeParam: HelpType = HelpType.ALL):
        NavDirections = ActionSignupDestToCguDest(helpTypeParam)
  }
}
