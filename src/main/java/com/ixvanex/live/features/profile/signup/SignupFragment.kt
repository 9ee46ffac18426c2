/*
 * Signup screen that collects an email, a password with its confirmation and two opt-in
 * checkboxes, checks them locally, then dispatches a profile-creation thunk to the global store.
 * From onStart to onStop the fragment subscribes to the store's profileState, and newState turns
 * that state into a progress spinner, an error dialog or a success dialog. The host activity must
 * implement SignUpFragmentViewContract, which is checked in onAttach; it receives close, login and
 * CGU navigation. Form values are copied into an instance-held Bundle when the view is destroyed
 * and written back when a new view is created.
 */
package com.ixvanex.live.features.profile.signup

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import com.ixvanex.live.R
import com.ixvanex.live.databinding.FragmentSignupBinding
import com.ixvanex.live.store
import com.ixvanex.live.models.user.Optin
import com.ixvanex.live.models.user.UserToCreate
import com.ixvanex.live.redux.actions.ProfileActions
import com.ixvanex.live.redux.states.ProfileState
import com.ixvanex.live.redux.thunks.ProfileThunks
import com.ixvanex.live.tracking.AmplitudeEvents
import com.ixvanex.live.tracking.AmplitudeTracker
import com.ixvanex.live.tracking.EventTracker
import com.ixvanex.live.tracking.EventTrackerForAdjust
import com.ixvanex.live.utils.DateUtils
import com.ixvanex.live.utils.LoginRegistrationError
import com.ixvanex.live.utils.LoginRegistrationUtils
import com.rekotlin.core.StoreSubscriber
import org.koin.android.ext.android.inject

class SignupFragment : Fragment(), StoreSubscriber<ProfileState> {

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window.
     */
    private var _binding: FragmentSignupBinding? = null
    private val binding: FragmentSignupBinding
        get() = _binding!!
    private val tracker: EventTracker by inject()
    private val trackerAdjust: EventTrackerForAdjust by inject()
    private var viewContract: SignUpFragmentViewContract? = null
    private var creationStarted = false
    /**
     * Kept in a field rather than in onSaveInstanceState, so it survives view destruction within
     * the same fragment instance but not the recreation of the fragment.
     */
    private var savedState: Bundle? = null

    interface SignUpFragmentViewContract {
        fun onClose()
        fun navigateToLogin()
        fun navigateToCgu()
    }

    companion object {
        private const val ANALYTICS_NAME = "Register page"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSignupBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The CGU checkbox is checked before validate(), so a missing CGU opt-in is reported even
        // when the fields are also invalid; the Adjust signup event fires when the request is
        // dispatched, not when it succeeds.
        binding.registrationButton.setOnClickListener {
            removeFocus()
            if (!binding.registrationCguOptin.isChecked()) {
                showErrorMessage(LoginRegistrationError.CGUCheckboxMissing.description)
            } else {
                validate()?.let {
                    showErrorMessage(it.description)
                } ?: run {
                    createUser()

                    trackerAdjust.signupUser()
                }
            }
        }
        binding.registerLoginButton.setOnClickListener { viewContract?.navigateToLogin() }
        binding.closeButton.setOnClickListener { viewContract?.onClose() }

        binding.registrationEmailTF.setup("E-mail", true, false)
        // Clicking this field's image toggles password visibility; the confirmation field's
        // cross/check images are switched only by checkPassword.
        binding.registrationPasswordTF.setup(
            "Mot de passe",
            firstImage = R.drawable.ic_view_off,
            secondImage = R.drawable.ic_view_on,
            onClick = { it.togglePasswordVisibility() })
        binding.registrationConfirmPasswordTF.setup(
            "Confirmation mot de passe",
            firstImage = R.drawable.ic_cross_red,
            secondImage = R.drawable.ic_check_green,
        )

        binding.registrationCguLabel.text = getCGULabel()
        binding.registrationCguLabel.setOnClickListener { viewContract?.navigateToCgu() }

        // Both fields rerun checkPassword on every change, so the match indicator follows edits
        // made in either field.
        binding.registrationPasswordTF.setOnChangeCallback { checkPassword() }
        binding.registrationConfirmPasswordTF.setOnChangeCallback { checkPassword() }
        // Does nothing on the first view of this instance, because savedState stays null until
        // saveState runs.
        restoreState()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Fails at attach time if the host lacks the contract; onDetach clears viewContract, so
        // clicks and dialog buttons after detach do nothing.
        if (context is SignUpFragmentViewContract) viewContract = context
        else throw RuntimeException("$context must implement SignUpFragmentViewContract")
    }

    override fun onResume() {
        super.onResume()

        tracker.setCurrentScreen(activity as Activity, ANALYTICS_NAME, this.javaClass.simpleName)
        AmplitudeTracker.track(AmplitudeEvents.PageView.userPageSignup)
    }

    override fun onStart() {
        super.onStart()
        // The subscription only covers the onStart–onStop span, and selecting profileState means
        // newState receives only that substate.
        store.subscribe(this) { it.select { it.profileState } }
    }

    override fun onStop() {
        super.onStop()
        store.unsubscribe(this)
    }

    override fun onDetach() {
        super.onDetach()
        viewContract = null
    }

    override fun onDestroyView() {
        // Must run before _binding is cleared, because saveState reads the views.
        saveState()
        super.onDestroyView()
        _binding = null
    }

    private fun saveState() {
        // An existing bundle is reused and its keys are overwritten.
        if (savedState == null) {
            savedState = Bundle()
        }
        savedState?.apply {
            putString("mail", binding.registrationEmailTF.text)
            putString("pwd", binding.registrationPasswordTF.text)
            putBoolean("mailOptin", binding.registrationEmailOptin.isChecked())
            putBoolean("cguOptin", binding.registrationCguOptin.isChecked())
        }
    }

    private fun restoreState() {
        savedState?.apply {
            binding.registrationEmailTF.text = getString("mail")
            binding.registrationPasswordTF.text = getString("pwd")
            // The confirmation is never saved, so after a restore it is empty and validate reports
            // MissingConfirmPassword until it is typed again.
            binding.registrationConfirmPasswordTF.text = ""
            binding.registrationEmailOptin.setCheckedValue(getBoolean("mailOptin"))
            binding.registrationCguOptin.setCheckedValue(getBoolean("cguOptin"))
        }
    }

    private fun showErrorMessage(body: String) {
        // Shows no dialog when the fragment has no context.
        context?.let {
            AlertDialog.Builder(it).setTitle("Erreur").setMessage(body).setPositiveButton("OK", null)
                .show()
        }
    }

    /**
     * isClicked records which image is shown, and the image is toggled only on a mismatch. For
     * example, with pw "abc" and confirm "ab", nothing happens; typing "c" makes them equal while
     * not clicked, so the check appears; deleting a character makes them differ while clicked, so
     * it flips back. If either field is empty, the indicator is left as it is.
     */
    private fun checkPassword() = with(binding) {
        val pw = registrationPasswordTF.text
        val confirmPw = registrationConfirmPasswordTF.text
        if (pw.isNotEmpty() && confirmPw.isNotEmpty()) {
            if (pw == confirmPw && !registrationConfirmPasswordTF.isClicked) {
                registrationConfirmPasswordTF.toggleImageButton()
            } else if (pw != confirmPw && registrationConfirmPasswordTF.isClicked) {
                registrationConfirmPasswordTF.toggleImageButton()
            }
        }
    }

    /**
     * The first matching rule wins. Empty checks come before format checks, so an empty email
     * gives MissingEmail, not InvalidEmailPredicate. A mismatch is only reported once both regexes
     * pass: password "x" with confirm "y" yields InvalidPasswordPredicate if "x" fails
     * passwordRegex.
     */
    private fun validate(): LoginRegistrationError? {
        val mail = binding.registrationEmailTF.text
        val password = binding.registrationPasswordTF.text
        val confirmPassword = binding.registrationConfirmPasswordTF.text

        return when {
            mail.isEmpty() -> LoginRegistrationError.MissingEmail
            password.isEmpty() -> LoginRegistrationError.MissingPassword
            confirmPassword.isEmpty() -> LoginRegistrationError.MissingConfirmPassword
            !LoginRegistrationUtils.emailRegex.matches(mail) -> LoginRegistrationError.InvalidEmailPredicate
            !LoginRegistrationUtils.passwordRegex.matches(password) -> LoginRegistrationError.InvalidPasswordPredicate
            password != confirmPassword -> LoginRegistrationError.DifferentPassword
            else -> null
        }
    }

    private fun createUser() {
        val currentDate = DateUtils.formatDate()
        val mail = binding.registrationEmailTF.text
        val password = binding.registrationPasswordTF.text
        // Both opt-ins carry the same date from DateUtils.formatDate(); the password travels
        // separately from UserToCreate.
        val optIns = mapOf(
            "communicationsByMail" to Optin(binding.registrationEmailOptin.isChecked(), currentDate),
            "cguAndConfidentiality" to Optin(binding.registrationCguOptin.isChecked(), currentDate),
        )
        // Nothing is dispatched when the context is null.
        context?.let { store.dispatch(ProfileThunks.createProfileInAuthentication(it, UserToCreate(mail, optIns), password)) }
        creationStarted = true
    }

    private fun removeFocus() {
        (context?.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.apply {
            hideSoftInputFromWindow(binding.registrationEmailTF.windowToken, 0)
            hideSoftInputFromWindow(binding.registrationPasswordTF.windowToken, 0)
            hideSoftInputFromWindow(binding.registrationConfirmPasswordTF.windowToken, 0)
        }
    }

    /**
     * Underlines the fixed character ranges 14–60 and 64 to the end of the string resource, so the
     * resource text must be at least 64 characters long for setSpan to accept these offsets.
     */
    private fun getCGULabel(): SpannableString {
        val str = getString(R.string.registration_cgu_optin)
        val spannableStr = SpannableString(str)
        spannableStr.setSpan(UnderlineSpan(), 14, 60, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        spannableStr.setSpan(UnderlineSpan(), 64, str.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        return spannableStr
    }

    override fun newState(state: ProfileState) {
        // Posting to the progress view runs the update through the view's message queue instead of
        // directly inside the store callback.
        binding.registrationProgress.post {
            if (state.isLoading) {
                binding.registrationProgress.visibility = View.VISIBLE
            } else {
                binding.registrationProgress.visibility = View.GONE
                // After the error dialog is shown, ProfileActions.RequestEnd is dispatched to the
                // store.
                state.error?.let {
                    showErrorMessage(it.description)
                    store.dispatch(ProfileActions.RequestEnd())
                }

                // Any non-null user in a non-loading state opens the success dialog; its OK button
                // closes the screen through the contract.
                if (state.user != null) {
                    removeFocus()
                    AlertDialog.Builder(context).setTitle(getString(R.string.registration_successfully))
                        .setMessage(getString(R.string.registration_successfully_message))
                        .setPositiveButton("OK") { _, _ -> viewContract?.onClose() }.show()
                }
            }
        }
    }
}
