/*
 * Provides argument-free NavDirections for the login screen's two actions, to sign-up and to
 * password reset; the private constructor leaves the companion functions as the only entry point.
 */
package com.ixvanex.live.features.profile.login

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixvanex.live.R

class LoginFragmentDirections private constructor() {
    companion object {
        fun actionLoginDestToSignupDest(): NavDirections = ActionOnlyNavDirections(R.id.action_login_dest_to_signup_dest)

        fun actionLoginDestToResetDest(): NavDirections = ActionOnlyNavDirections(R.id.action_login_dest_to_reset_dest)
    }
}
