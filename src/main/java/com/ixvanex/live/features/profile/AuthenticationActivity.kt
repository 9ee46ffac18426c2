/*
 * Hosts the login, sign-up and reset-password screens in one nav host and implements each of their
 * view contracts, turning their callbacks into navigation actions between those destinations.
 * LoginFragment throws in onAttach unless its host implements its contract, so this activity must
 * keep implementing all three interfaces.
 */
package com.ixvanex.live.features.profile

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import com.ixvanex.live.R
import com.ixvanex.live.features.help.HelpType
import com.ixvanex.live.features.profile.login.LoginFragment
import com.ixvanex.live.features.profile.resetpassword.ResetPasswordFragment
import com.ixvanex.live.features.profile.signup.SignupFragment
import com.ixvanex.live.services.UserPreferencesService

class AuthenticationActivity :
    AppCompatActivity(),
    LoginFragment.LoginFragmentViewContract,
    SignupFragment.SignUpFragmentViewContract,
    ResetPasswordFragment.ResetPasswordFragmentViewContract {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_authentication)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the background also refreshes the stored last
        // login-page date.
        UserPreferencesService.refreshLastLoginPageDateShown(this)
    }

    // LoginFragment
    override fun onSignUp() {
        findNavController(R.id.nav_host).navigate(R.id.action_login_dest_to_signup_dest)
    }

    override fun onResetPassword() {
        findNavController(R.id.nav_host).navigate(R.id.action_login_dest_to_reset_dest)
    }

    override fun navigateToLogin() {
        findNavController(R.id.nav_host).navigate(R.id.action_signup_dest_to_login_dest)
    }

    override fun resetPasswordToLogin() {
        findNavController(R.id.nav_host).navigate(R.id.action_reset_dest_to_login_dest)
    }

    /**
     * The help destination receives HelpType.OPTIN under the helpTypeParam key.
     */
    override fun navigateToCgu() {
        findNavController(R.id.nav_host).navigate(
            R.id.action_signup_dest_to_cgu_dest, bundleOf("helpTypeParam" to HelpType.OPTIN)
        )
    }

    // Common
    override fun onClose() {
        // Finishing the activity closes every authentication screen at once, whichever fragment
        // asked.
        finish()
    }
}
