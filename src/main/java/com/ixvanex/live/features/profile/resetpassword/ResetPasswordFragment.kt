/*
 * Lets the user ask Firebase Auth to email a password reset link. The email field enables the send
 * button only while its text passes validation. Tapping the button hides the keyboard, validates
 * the trimmed text again and sends the request. Success shows a dialog whose OK returns to login
 * through the host activity's contract, which onAttach sets; any failure shows an error dialog.
 * The binding exists only between onCreateView and onDestroyView.
 */
package com.ixvanex.live.features.profile.resetpassword

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import com.google.firebase.auth.FirebaseAuth
import com.ixvanex.live.R
import com.ixvanex.live.databinding.FragmentResetPasswordBinding
import com.ixvanex.live.tracking.EventTracker
import com.ixvanex.live.utils.LoginRegistrationError
import com.ixvanex.live.utils.LoginRegistrationRequestError
import com.ixvanex.live.utils.LoginRegistrationUtils
import com.ixvanex.live.views.PTTextFieldView
import org.koin.android.ext.android.inject

class ResetPasswordFragment : Fragment() {

    companion object {
        private const val ANALYTICS_NAME = "Reset password page"
    }

    private var _binding: FragmentResetPasswordBinding? = null
    private var viewContract: ResetPasswordFragmentViewContract? = null
    private val tracker: EventTracker by inject()

    /**
     * Throws if read before onCreateView or after onDestroyView, so only view callbacks should use
     * it.
     */
    private val binding get() = _binding!!

    interface ResetPasswordFragmentViewContract {
        fun resetPasswordToLogin()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentResetPasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            // The change callback below re-runs validation on every edit, so the button state
            // always follows the latest text.
            resetPasswordEmailTF.setup("Email", true, false)
            // Enable the send button only while the entered email is valid
            resetPasswordEmailTF.setOnChangeCallback { email ->
                if (isValid(email)) {
                    resetPasswordSendLinkButton.isEnabled = true
                    resetPasswordSendLinkButton.alpha = 1f
                } else {
                    resetPasswordSendLinkButton.isEnabled = false
                    resetPasswordSendLinkButton.alpha = 0.3f
                }
            }
            resetPasswordCloseButton.setOnClickListener { viewContract?.resetPasswordToLogin() }
            resetPasswordSendLinkButton.setOnClickListener {
                removeFocus()
                sendResetPasswordLink()
            }
        }
    }

    private fun isValid(email: String): Boolean {
        // isNotBlank runs first, so blank text is rejected before the regex is tried; this checks
        // the raw, untrimmed text.
        return email.isNotBlank() && LoginRegistrationUtils.emailRegex.matches(email)
    }

    private fun sendResetPasswordLink() {
        val email = binding.resetPasswordEmailTF.text.trim().toString()
        if (email.isEmpty()) {
            showErrorMessage(LoginRegistrationError.MissingEmail.description)
            return
        }
        if (!LoginRegistrationUtils.emailRegex.matches(email)) {
            showErrorMessage(LoginRegistrationError.InvalidEmailPredicate.description)
            return
        }

        // The listener runs after the request finishes, possibly once the fragment has detached;
        // context is then null and no dialog is shown.
        FirebaseAuth.getInstance().sendPasswordResetEmail(email)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    context?.let { ctx ->
                        AlertDialog.Builder(ctx)
                            .setTitle("Succès")
                            .setMessage(getString(R.string.reset_password_success))
                            .setPositiveButton("OK") { _, _ -> viewContract?.resetPasswordToLogin() }
                            .show()
                    }
                } else {
                    // Any failed task gets the same generic message, whatever the cause.
                    showErrorMessage(LoginRegistrationRequestError.CasualError.description)
                }
            }
    }

    private fun removeFocus() {
        // The as? cast gives null when there is no context, and then no hide call is made.
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(binding.resetPasswordEmailTF.windowToken, 0)
    }

    private fun showErrorMessage(message: String) {
        context?.let { ctx ->
            AlertDialog.Builder(ctx)
                .setTitle("Erreur")
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a host that lacks the contract throws at once, so the close button and
        // success dialog have a callback target afterwards.
        viewContract = if (context is ResetPasswordFragmentViewContract) context else {
            throw RuntimeException("$context must implement ResetPasswordFragmentViewContract")
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen reports it again.
        tracker.setCurrentScreen(requireActivity(), ANALYTICS_NAME, javaClass.simpleName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references; any later access through binding throws.
        _binding = null
    }
}
