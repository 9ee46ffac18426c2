/*
 * Login screen that checks email and password locally, dispatches a login thunk to the store, and
 * reacts to the ProfileState the store emits. The subscription is active only between onStart and
 * onStop. newState shows a progress indicator while loading, opens a single dialog for an error
 * and then dispatches RequestEnd, and closes the screen through the host contract once a user is
 * present. The host activity supplies navigation through LoginFragmentViewContract, and the
 * binding is valid only between onCreateView and onDestroyView.
 */
package com.ixvanex.live.features.profile.login

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.ixvanex.live.R
import com.ixvanex.live.databinding.FragmentLoginBinding
import com.ixvanex.live.redux.actions.ProfileActions
import com.ixvanex.live.redux.states.ProfileState
import com.ixvanex.live.redux.thunks.ProfileThunks
import com.ixvanex.live.store
import com.ixvanex.live.tracking.AmplitudeEvents
import com.ixvanex.live.tracking.AmplitudeTracker
import com.ixvanex.live.tracking.EventTracker
import com.ixvanex.live.utils.LoginRegistrationError
import com.ixvanex.live.utils.LoginRegistrationRequestError
import com.ixvanex.live.utils.LoginRegistrationUtils
import com.rekotlin.core.StoreSubscriber
import io.didomi.sdk.Didomi
import org.koin.android.ext.android.inject
import timber.log.Timber

class LoginFragment :
    Fragment(),
    StoreSubscriber<ProfileState> {
    companion object {
        private const val ANALYTICS_NAME = "Login page"
    }

    private val tracker: EventTracker by inject()

    private var _binding: FragmentLoginBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = requireNotNull(_binding)

    /**
     * The store can emit several states that carry the same error. This flag lets only the first
     * one open a dialog, and closing the dialog in any way clears it.
     */
    private var isErrorOnScreen = false

    interface LoginFragmentViewContract {
        fun onClose()
        fun onSignUp()
        fun onResetPassword()
    }
    /**
     * Set in onAttach and cleared in onDetach; callers use safe calls, so callbacks after detach
     * do nothing.
     */
    private var viewContract: LoginFragmentViewContract? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLoginBinding.inflate(inflater, container, false)

        binding.apply {
            loginEmailTF.setup("E-mail", true, false)
            // The end icon toggles between hidden and shown password text.
            loginPasswordTF.setup("Mot de passe", false, true, R.drawable.ic_view_off, R.drawable.ic_view_on) { tf ->
                tf.togglePasswordVisibility()
            }


            cookiesTextView.setOnClickListener {
                // The consent notice only opens when the host is an AppCompatActivity and the SDK
                // is ready; otherwise the click does nothing.
                if (activity is AppCompatActivity && Didomi.getInstance().isReady()) {
                    Didomi.getInstance().forceShowNotice(activity as AppCompatActivity)
                }
            }

            loginButton.setOnClickListener {
                // Local checks run first; a failure shows a dialog and no login request is
                // dispatched.
                val errorMessage = validateSignIn()
                if (errorMessage != null) {
                    showErrorMessage(errorMessage.description)
                    return@setOnClickListener
                }

                // Without a context, no login is dispatched.
                context?.let {
                    store.dispatch(
                        ProfileThunks.LoginWithCredentials(
                            it,
                            loginEmailTF.text,
                            loginPasswordTF.text
                        )
                    )
                }
            }

            loginRegisterButton.setOnClickListener {
                viewContract?.onSignUp()
            }

            closeButton.setOnClickListener {
                viewContract?.onClose()
            }

            loginForgottenPassword.setOnClickListener {
                viewContract?.onResetPassword()
            }
        }

        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is LoginFragmentViewContract) {
            viewContract = context
        } else {
            // Fails fast so a host that cannot handle navigation callbacks is caught at attach
            // time.
            throw RuntimeException("$context must implement LoginFragmentViewContract")
        }
    }

    override fun onStart() {
        super.onStart()
        // Selects only the profile slice, so newState receives ProfileState.
        store.subscribe(this) { state ->
            state.select { appState -> appState.profileState }
        }
    }

    override fun onResume() {
        super.onResume()
        tracker.setCurrentScreen(requireActivity(), ANALYTICS_NAME, javaClass.simpleName)
        AmplitudeTracker.track(AmplitudeEvents.PageView.userPageLogin)
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the subscription in onStart so a stopped fragment gets no states.
        store.unsubscribe(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the fragment does not hold views after they are destroyed.
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        viewContract = null
    }

    /**
     * An unverified email gets a two-button dialog offering to resend the verification mail or to
     * log out; every other request error gets a plain dialog with its description.
     */
    private fun showError(requestError: LoginRegistrationRequestError) {
        when (requestError) {
            LoginRegistrationRequestError.EmailNotValidate -> {
                context?.let {
                    AlertDialog.Builder(it)
                        .setTitle(R.string.dialog_title_error)
                        .setMessage(requestError.description)
                        .setPositiveButton(R.string.dialog_login_resend_mail) { _, _ ->
                            isErrorOnScreen = false
                            store.dispatch(ProfileThunks.ResendVerificationEmail())
                        }
                        .setNegativeButton(R.string.dialog_ok_button) { _, _ ->
                            isErrorOnScreen = false
                            // The OK choice on this dialog logs the user out.
                            context?.let { store.dispatch(ProfileThunks.Logout(it)) }
                        }
                        .setOnDismissListener { isErrorOnScreen = false }
                        .show()
                }
            }
            else -> showErrorMessage(requestError.description)
        }
    }

    private fun showErrorMessage(body: String) {
        context?.let {
            AlertDialog.Builder(it)
                .setTitle(R.string.dialog_title_error)
                .setMessage(body)
                .setPositiveButton(R.string.dialog_ok_button) { _, _ -> isErrorOnScreen = false }
                .setOnDismissListener { isErrorOnScreen = false }
                .show()
        }
    }

    /**
     * Checks run in order and the first failure wins: empty email and empty password together
     * return MissingEmail, and a filled but malformed email or password returns
     * WrongIdentifiersTypes.
     */
    private fun validateSignIn(): LoginRegistrationError? {
        val email = binding.loginEmailTF.text
        val password = binding.loginPasswordTF.text
        when {
            (email.isEmpty()) -> return LoginRegistrationError.MissingEmail
            (password.isEmpty()) -> return LoginRegistrationError.MissingPassword
            // Both formats are checked together, so the error does not say which field is wrong.
            !(
                LoginRegistrationUtils.emailRegex.matches(email) &&
                    LoginRegistrationUtils.passwordRegex.matches(password)
                ) -> return LoginRegistrationError.WrongIdentifiersTypes
        }
        return null
    }

    private fun removeFocus() {
        // A null context or a failed cast leaves imm null, and the keyboard is not touched.
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.let {
            it.hideSoftInputFromWindow(binding.loginEmailTF.windowToken, 0)
            it.hideSoftInputFromWindow(binding.loginPasswordTF.windowToken, 0)
        }
    }

    override fun newState(state: ProfileState) {

        if (state.isLoading) {
            binding.loginProgress.visibility = View.VISIBLE
            // The keyboard is hidden while a request is in progress.
            removeFocus()
        } else {
            binding.loginProgress.visibility = View.GONE

            state.error?.let {
                // Later states carrying an error while a dialog is open are ignored until the
                // dialog resets the flag.
                if (!isErrorOnScreen) {
                    isErrorOnScreen = true
                    showError(it)
                    // RequestEnd is only dispatched when a dialog was actually opened.
                    store.dispatch(ProfileActions.RequestEnd())
                }
            }

            // A user in state closes the screen; with AuthenticationActivity as host, this
            // finishes the activity.
            state.user?.let {
                // Logs the user's email at debug level.
                Timber.d("User connected: ${it.user.email}")
                viewContract?.onClose()
            }
        }
    }
}
