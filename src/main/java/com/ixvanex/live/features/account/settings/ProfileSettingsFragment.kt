/*
 * Shows an account settings screen as a list with three sections (push notifications,
 * communications, account) and keeps it in step with the store's profile state. The fragment
 * subscribes to the store between onStart and onStop. newState rebuilds the list when the user's
 * preferences change or an opt-in error arrives, and it hides the loader once loading ends.
 * Flipping the favourite-horses switch does one of two things: if notifications are off at system
 * level, it opens the system notification settings; otherwise it dispatches a thunk that writes
 * the opt-in. The other rows fetch a preference center link from a Firebase callable, show the
 * Didomi consent notice, or deactivate the account.
 */
package com.ixvanex.live.features.account.settings

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.functions.FirebaseFunctions
import com.ixvanex.live.MainActivity
import com.ixvanex.live.R
import com.ixvanex.live.databinding.FragmentProfileSettingsBinding
import com.ixvanex.live.features.account.items.ProfileSettingItem
import com.ixvanex.live.features.account.items.ProfileSettingTitleItem
import com.ixvanex.live.features.account.items.SimpleCustomWithIconItem
import com.ixvanex.live.features.account.items.SimpleLoadableItem
import com.ixvanex.live.features.help.HelpBottomSheetDialogFragment
import com.ixvanex.live.features.help.HelpType
import com.ixvanex.live.models.user.Optin
import com.ixvanex.live.models.user.OptinKeys
import com.ixvanex.live.models.user.PTUser
import com.ixvanex.live.redux.actions.ListenerActions
import com.ixvanex.live.redux.actions.ProfileActions
import com.ixvanex.live.redux.states.ProfileState
import com.ixvanex.live.redux.thunks.ProfileThunks
import com.ixvanex.live.safeNavigate
import com.ixvanex.live.store
import com.ixvanex.live.tracking.EventTracker
import com.ixvanex.live.utils.format
import com.ixvanex.live.views.EmptyView
import com.rekotlin.core.StoreSubscriber
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import io.didomi.sdk.Didomi
import java.util.Date
import org.koin.android.ext.android.inject

/**
 * Receives only the profileState slice of the store, because onStart subscribes with that
 * selection.
 */
class ProfileSettingsFragment : Fragment(), StoreSubscriber<ProfileState> {
    private val tracker: EventTracker by inject()

    private var _binding: FragmentProfileSettingsBinding? = null
    /**
     * This getter is valid only between onCreateView and onDestroyView; anywhere else the !!
     * throws.
     */
    private val binding get() = _binding!!

    /**
     * The adapter is created once with the fragment, so it outlives each view and is attached
     * again to every new RecyclerView.
     */
    private val groupAdapter = GroupAdapter<GroupieViewHolder>()

    /**
     * This holds the system-level notification permission. It is read in onViewCreated and again
     * in each onResume, so a change made in system settings shows up on return.
     */
    private var systemPNEnabled = true
    /**
     * Makes switchDidToggle alternate while system notifications are off. The first toggle opens
     * the settings screen and sets this flag; the next toggle only clears it.
     */
    private var notificationsSettingsPresented = false

    /**
     * Replaced in newState only when the store's user has different preferences.
     */
    internal lateinit var user: PTUser

    /**
     * These rows are kept as fields so that async callbacks can call setLoading(false) on the same
     * instances the list displays.
     */
    private var preferenceCenterItem =
        SimpleLoadableItem(R.string.settings_comms_preferences_title, R.string.settings_comms_preferences_subtitle) { getPreferenceCenter() }

    private var gdprBannerItem =
        SimpleLoadableItem(R.string.settings_comms_banner_preferences_title, R.string.settings_comms_banner_preferences_subtitle) { showGDPRBanner() }

    private var deleteAccountItem = SimpleCustomWithIconItem(
        titleResId = R.string.settings_account_delete_account_title,
        subtitleResId = R.string.settings_account_delete_account_subtitle,
        iconResId = R.drawable.ic_trash_transparent_red) { deleteAccount() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentProfileSettingsBinding.inflate(inflater, container, false).apply {
            configureAdapterFor(settingsRecyclerView)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        // Requires a signed-in user in the store; a null user crashes here.
        user = store.state.profileState.user!!
        systemPNEnabled = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
        openHelpPage()
    }

    private fun openHelpPage() {
        binding.helpButton.setOnClickListener {
            val helpBottomSheet = HelpBottomSheetDialogFragment.newInstance(HelpType.ALL)
            helpBottomSheet.show(parentFragmentManager, helpBottomSheet.tag)
        }
    }
    override fun onResume() {
        super.onResume()
        activity?.let {
            tracker.setCurrentScreen(it, ANALYTICS_NAME, javaClass.simpleName)
        }

        // Refreshed before reloadAdapter, so the switch reflects permission changes made while the
        // user was away in the settings screen.
        systemPNEnabled = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()

        reloadAdapter()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // newState runs for each change of profileState until onStop unsubscribes.
        store.subscribe(this) { subscription ->
            subscription.select { state -> state.profileState }
        }
    }

    override fun onStop() {
        super.onStop()
        store.unsubscribe(this)
    }

    private fun setupToolbar() {
        // If binding not generated, do nothing
        view ?: return

        val activity = requireActivity() as AppCompatActivity

        activity.setSupportActionBar(binding.toolbar)

        activity.supportActionBar?.apply {
            val navController = findNavController()

            // Returning true tells the toolbar that the up navigation was handled.
            val appBarConfiguration = AppBarConfiguration.Builder().setFallbackOnNavigateUpListener {
                navController.navigateUp()
                true
            }.build()

            binding.toolbar.setupWithNavController(navController, appBarConfiguration)

            title = resources.getString(R.string.default_unknown)
            setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun configureAdapterFor(recyclerView: RecyclerView) {
        recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = groupAdapter
        }
    }

    private fun reloadAdapter() {
        // Every call rebuilds all three sections from scratch; without the clear, each resume or
        // state change would append duplicates.
        groupAdapter.clear()

        // PUSH NOTIFS

        val pushNotifsSection = Section().apply {
            setHeader(ProfileSettingTitleItem(R.string.settings_push_notifications))
            val favHorsesOptin = user.preferences[OptinKeys.favoriteHorsesPushNotifs.description]
            // A missing opt-in entry counts as not consented.
            val hasConsented = favHorsesOptin?.hasConsented ?: false
            // The switch shows off whenever system notifications are disabled, even if the stored
            // opt-in is true. For example, hasConsented = true with systemPNEnabled = false gives
            // isActive = false.
            add(
                ProfileSettingItem(
                    titleResId = R.string.settings_push_notifs_favorite_horse_title,
                    subtitleResId = R.string.settings_push_notifs_favorite_horse_subtitle,
                    isActive = if (!systemPNEnabled) false else hasConsented,
                    preferenceKey = OptinKeys.favoriteHorsesPushNotifs.description,
                    toggleCallback = { isChecked, preferenceKey ->
                        switchDidToggle(isChecked, preferenceKey)
                    }
                )
            )
        }
        groupAdapter.add(pushNotifsSection)

        // COMMS

        val commsSection = Section().apply {
            setHeader(ProfileSettingTitleItem(R.string.settings_comms_title))
            add(preferenceCenterItem)
            add(gdprBannerItem)
        }
        groupAdapter.add(commsSection)

        // ACCOUNT

        val accountSection = Section().apply {
            setHeader(ProfileSettingTitleItem(R.string.settings_account_title))
            add(deleteAccountItem)
        }
        groupAdapter.add(accountSection)
    }

    override fun newState(state: ProfileState) {
        // On an opt-in error, the list is rebuilt from the unchanged local user, so the switch
        // returns to its stored value. The error is then cleared so the next state does not
        // rebuild again.
        if (state.optinsError.isNotEmpty()) {
            reloadAdapter()
            store.dispatch(ProfileActions.Optins.EmptyOptinsErrors())
        }

        state.user?.let {
            // Only a change in preferences replaces the local user and redraws. A new user object
            // whose other fields differ but whose preferences are equal is ignored.
            if (user.preferences != it.preferences) {
                user = it
                reloadAdapter()
            }
        }

        if (!state.isLoading) {
            binding.loaderView?.setState(EmptyView.State.HIDE)
        }
    }

    internal fun switchDidToggle(isChecked: Boolean, preferenceKey: String) {
        // While system notifications are off, no preference is written. Toggles alternate between
        // opening the settings and silently resetting the flag.
        if (!systemPNEnabled && !notificationsSettingsPresented) {
            val intent = Intent()
            // Extras for both the older and the newer forms of the app notification settings
            // intent are set, so the screen opens for this package on different Android versions.
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("app_package", requireContext().packageName)
            intent.putExtra("app_uid", requireContext().applicationInfo.uid)
            intent.putExtra("android.provider.extra.APP_PACKAGE", requireContext().packageName)
            startActivity(intent)
            notificationsSettingsPresented = true
            return
        } else if (!systemPNEnabled && notificationsSettingsPresented) {
            notificationsSettingsPresented = false
            return
        }

        // The loader stays visible until newState sees isLoading false.
        binding.loaderView?.setState(EmptyView.State.LOADING)
        // Stores the new consent together with the current time, formatted by the shared format
        // helper.
        store.dispatch(ProfileThunks.UpdateOrCreatePreference(preferenceKey, Optin(isChecked, format(Date()))))
    }

    internal fun getPreferenceCenter() {
        // Without an email there is nothing to send, so no call is made.
        val email = user.user.email ?: return

        val data = hashMapOf(
            "email" to email
        )

        // Calls the callable function in the europe-west1 region with a map holding the email.
        FirebaseFunctions.getInstance("europe-west1")
            .getHttpsCallable("createDidomiPreferenceCenterURL")
            .call(data)
            .addOnSuccessListener { result ->
                val resultData = result.data as HashMap<*, *>
                // A missing or non-string value gives null, and in that case no navigation
                // happens.
                val preferenceCenterURL = resultData["preferenceCenterURL"] as? String

                preferenceCenterURL?.let {
                    preferenceCenterItem.setLoading(false)
                    // The URL returned by the function is passed as the navigation argument, and
                    // navigation starts from the settings destination.
                    activity?.findNavController(R.id.navHost)?.safeNavigate(R.id.my_settings_dest, ProfileSettingsFragmentDirections.actionMySettingsToPreferenceCenterDest(it))
                }
            }.addOnFailureListener {
                preferenceCenterItem.setLoading(false)
                // The callback can arrive after the fragment is detached; in that case no dialog
                // is shown.
                val context = context ?: return@addOnFailureListener

                AlertDialog.Builder(context)
                    .setTitle(context.getString(R.string.error))
                    .setMessage(context.getString(R.string.settings_comms_preferences_error))
                    .setPositiveButton(context.getString(R.string.ok), null)
                    .show()
            }
    }

    internal fun showGDPRBanner() {
        (activity as? AppCompatActivity)?.let {
            // The notice is forced only once the SDK reports ready. The row's loading state is
            // reset either way.
            if (Didomi.getInstance().isReady) {
                Didomi.getInstance().forceShowNotice(it)
            }
        }
        gdprBannerItem.setLoading(false)
    }

    internal fun deleteAccount() {
        AlertDialog.Builder(context)
            .setTitle(getString(R.string.settings_account_delete_account_alert_title))
            .setMessage(getString(R.string.settings_account_delete_account_alert_subtitle))
            .setPositiveButton(getString(R.string.ok), { _, _ ->
                store.dispatch(ListenerActions.User.RemoveListener())

                // The dotted field path updates a single key inside the isDeactivatedOn map of the
                // user's document and leaves the other keys untouched.
                ProfileThunks.getDB().collection("users").document(user.user.uid)
                    .update(mapOf("isDeactivatedOn.Paris-Turf Live" to true))
                    .addOnSuccessListener {
                        // After the write succeeds, the same key is mirrored on the local user and
                        // registered in the store. Then logout is dispatched (only while a context
                        // exists) and the home screen is shown.
                        user.isDeactivatedOn["Paris-Turf Live"] = true
                        store.dispatch(ProfileActions.RegisterUser(user))
                        context?.let { context ->
                            store.dispatch(ProfileThunks.Logout(context))
                        }

                        (activity as? MainActivity)?.showHome()
                    }.addOnFailureListener {
                        // When the write fails, a credential-less login is dispatched, and only if
                        // the fragment still has a context.
                        context?.let { context ->
                            store.dispatch(ProfileThunks.LoginWithoutCredentials(context))
                        }
                    }
            })
            .setNegativeButton(getString(R.string.cancel), null)
            .show()
    }

    companion object {
        /**
         * Screen name passed to the tracker in onResume.
         */
        private const val ANALYTICS_NAME = "Profile settings page"
    }
}
