/*
 * Wraps the single navigation action from the reset screen to login, and the private constructor
 * leaves only the companion factory.
 */
package com.ixvanex.live.features.profile.resetpassword

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixvanex.live.R

class ResetPasswordFragmentDirections private constructor() {
    companion object {
        fun actionResetDestToLoginDest(): NavDirections =
            ActionOnlyNavDirections(R.id.action_reset_dest_to_login_dest)
    }
}
