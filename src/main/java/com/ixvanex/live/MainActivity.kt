/*
 * Hosts the app's bottom-tab navigation and runs start-up and resume checks: consent UI, app
 * updates, the rating prompt, the notification permission request, onboarding or what's-new
 * screens, and a one-time opening ad. Tab taps go through setupNavigation, which guards the
 * account tab behind login. The activity remembers a pending login in
 * isWaitingForLoginToAccessAccountSpace, and onResume finishes that navigation once the store
 * reports a connected user. Paywall results arrive through the PaywallResultHandler callback and
 * are kept in paymentResult. Each onResume applies that result again to PurchaseInstance.isPremium
 * and dispatches the subscription status to the store.
 */
package com.ixvanex.live

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.appopen.AppOpenAd
import com.ixvanex.live.adManager.AdFrequencyManager
import com.ixvanex.live.databinding.ActivityMainBinding
import com.ixvanex.live.features.filter.FilterManager
import com.ixvanex.live.features.lists.meeting.view.MeetingItem
import com.ixvanex.live.features.onboarding.OnboardingActivity
import com.ixvanex.live.features.profile.AuthenticationActivity
import com.ixvanex.live.features.whatsnew.WhatsNewFactory
import com.ixvanex.live.rating.LikeDialogFragment
import com.ixvanex.live.redux.actions.ConfigurationAction
import com.ixvanex.live.redux.states.ProfileState
import com.ixvanex.live.revenuecat.PurchaseInstance
import com.ixvanex.live.tracking.EventTrackerForAdjust
import com.ixvanex.live.utils.PrefUtils
import com.ixvanex.live.utils.PushNotifPopupManager
import com.ixvanex.live.utils.UpdateChecker
import com.ixvanex.live.views.RaceItem
import com.rekotlin.core.StoreSubscriber
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getCustomerInfoWith
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResult
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResultHandler
import io.didomi.sdk.Didomi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import timber.log.Timber

/**
 * Subscribes to the store's profileState slice so that newState receives profile updates, and
 * handles paywall results from paywallActivityLauncher.
 */
class MainActivity : AppCompatActivity(), StoreSubscriber<ProfileState>,
    PaywallResultHandler {
    private lateinit var paywallActivityLauncher: PaywallActivityLauncher
    private lateinit var customerInfo: CustomerInfo
    /**
     * Last paywall outcome. It is never cleared, so every later onResume applies the same outcome
     * again.
     */
    private var paymentResult: PaywallResult? = null
    private lateinit var binding: ActivityMainBinding
    /**
     * Set when the account tab is tapped while logged out. onResume reads it to open the account
     * tab after the login screen returns.
     */
    private var isWaitingForLoginToAccessAccountSpace = false
    private var hasRegistrationShown = false
    private lateinit var appUpdater: UpdateChecker
    private var receiver: NavigationBroadcastReceiver? = null
    private val trackerAdjust: EventTrackerForAdjust by inject()
    private val filterManager: FilterManager by inject()

    /**
     * Registered as a property initializer so that registration happens before the activity
     * starts, as the result API requires. The grant or denial is ignored.
     */
    private val pushNotificationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { _ -> }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The launcher reports back to this activity through onActivityResult(PaywallResult).
        paywallActivityLauncher = PaywallActivityLauncher(this, this)
        // Portrait is forced here, and onConfigurationChanged forces it again if the device
        // reports landscape.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        //Init RGPD modal
        if (Didomi.getInstance().isReady) {
            Didomi.getInstance().setupUI(this)
        }

        setupNavigation()
        // Kept as a field because the request-code onActivityResult forwards results to it. It
        // must be assigned before any such result arrives.
        appUpdater = UpdateChecker(this)
        appUpdater.checkUpdate(this)
        // Increment app open count and check if the user has rated the app
        val appOpenCount = PrefUtils.incrementAppOpenCount(this)
        // Equality rather than >= means the prompt fires on just the one launch whose count hits
        // the target, unless the user has already rated.
        if (appOpenCount == PrefUtils.TARGET_OPEN_COUNT && !PrefUtils.hasRatedApp(this)) {
            showLikePopup()
        }
        // The opening is recorded before the popup decision is read for this launch.
        PushNotifPopupManager.triggerAppOpening(this)
        if (PushNotifPopupManager.shouldShowPushNotificationPopup(this)) {
            // The POST_NOTIFICATIONS runtime permission exists only from Android 13 (TIRAMISU), so
            // older devices skip the request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                pushNotificationPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    fun hideBottomNavigation() {
        binding.bottomNavigation.visibility = View.GONE
    }

    fun showBottomNavigation() {
        binding.bottomNavigation.visibility = View.VISIBLE
    }

    override fun onStart() {
        super.onStart()
        // receiver is null when no nav host fragment was found, and then nothing is registered.
        receiver?.registerReceiver()
    }

    override fun onResume() {
        super.onResume()
        // The when covers the three PaywallResult cases. Purchased sets premium and tracks the
        // start, Cancelled clears it, and Restored derives it from the restored info.
        paymentResult?.let {
            when (it) {
                is PaywallResult.Purchased -> {
                    PurchaseInstance.isPremium = true
                    store.dispatch(ConfigurationAction.SubscriptionStatus(PurchaseInstance.isPremium))
                    trackerAdjust.subscriptionStarted()
                }

                PaywallResult.Cancelled -> {
                    PurchaseInstance.isPremium = false
                    store.dispatch(ConfigurationAction.SubscriptionStatus(PurchaseInstance.isPremium))
                }

                is PaywallResult.Restored -> {
                    customerInfo = it.customerInfo
                    PurchaseInstance.isPremium =
                        customerInfo.activeSubscriptions.isEmpty().not()
                    store.dispatch(ConfigurationAction.SubscriptionStatus(PurchaseInstance.isPremium))
                }
            }
        }
        // Dispatched on every resume, even without a paywall result, so the store mirrors the
        // current PurchaseInstance flag.
        store.dispatch(ConfigurationAction.SubscriptionStatus(PurchaseInstance.isPremium))

        // A fresh local checker is used here, while the field instance stays reserved for activity
        // results.
        val appUpdater = UpdateChecker(this)
        appUpdater.checkNotInstalled(this)
        // After a successful login started from the account tab, selecting the tab in code runs
        // the item listener again, and this time it navigates. The early return skips onboarding,
        // the store subscription and the opening ad for this resume.
        if (isWaitingForLoginToAccessAccountSpace && store.state.isUserConnected) {
            isWaitingForLoginToAccessAccountSpace = false
            binding.bottomNavigation.selectedItemId = R.id.account_fragment
            return
        } else {
            // A missing preference defaults to true, so a fresh install counts as a first launch.
            val isFirstLaunch = PrefUtils.getPrefBoolean(this, "OnboardingPrefs", "ShowOnboarding", true)

            if (isFirstLaunch) {
                val intent = Intent(this, OnboardingActivity::class.java)
                startActivity(intent)
            } else {
                val intent = WhatsNewFactory.getIntent(this)
                if (intent != null) {
                    startActivity(intent)
                }
            }
        }
        store.subscribe(this) { subscription ->
            subscription.select {
                it.profileState
            }
        }
        // The ad is cleared before it is shown, so it is used at most once, and it is discarded if
        // the A/B test hides ads. A null A/B item makes the check true, so the ad is shown.
        val mOpeningAd: AppOpenAd? = AdFrequencyManager.mOpeningAd
        if (mOpeningAd != null) {
            // The opening ad is shown only once
            AdFrequencyManager.mOpeningAd = null
            val item = store.state.configurationState.abTests.item
            if (item?.shouldHideAds != true) {
                mOpeningAd.show(this)
            }
        }
    }

    override fun onStop() {
        // Unregistering before super mirrors onStart, which registers after super.
        receiver?.unregisterReceiver()
        super.onStop()
    }

    override fun onDestroy() {
        // The lists' shared ads hold rows of this screen; they go with it, and the next screen
        // builds its own.
        MeetingItem.destroyAd()
        RaceItem.destroyAd()
        super.onDestroy()
    }

    private fun setupNavigation() {
        val navHostFragment: Fragment? =
            supportFragmentManager.findFragmentById(R.id.navHost)
        val navController = navHostFragment?.findNavController()

        // Returning false for a logged-out account tap keeps the previous tab selected and skips
        // the filter reset. Every other item, including ids not listed, resets the filters and is
        // accepted.
        binding.bottomNavigation.setOnItemSelectedListener {
            when (it.itemId) {
                R.id.account_fragment -> {
                    if (store.state.isUserConnected) {
                        navController?.navigate(R.id.account_fragment)
                    } else {
                        waitForLogin()
                        return@setOnItemSelectedListener false
                    }
                }

                R.id.bonuses_fragment -> navController?.navigate(R.id.bonuses_fragment)
                R.id.home_fragment -> navController?.navigate(R.id.home_fragment)
                R.id.journal_fragment -> navController?.navigate(R.id.journal_fragment)
            }
            filterManager.resetFilters()
            return@setOnItemSelectedListener true
        }
        receiver = if (navController != null) NavigationBroadcastReceiver(
            navController,
            applicationContext
        ) else null

        // The four listed detail destinations hide the bottom bar. Any other destination shows it
        // again.
        navController?.addOnDestinationChangedListener { _, destination, _ ->
            when (destination.id) {
                R.id.race_info_fragment,
                R.id.cold_perf_fragment,
                R.id.perf_detail_fragment,
                R.id.perf_fragment
                -> hideBottomNavBar()

                else -> showBottomNavBar()
            }
        }
    }

    fun hideBottomNavBar() {
        binding.bottomNavigation.visibility = View.GONE
    }

    fun showBottomNavBar() {
        binding.bottomNavigation.visibility = View.VISIBLE
    }

    private fun showLogin() {
        this.startActivity(
            Intent(
                this,
                AuthenticationActivity::class.java
            )
        )
    }

    private fun waitForLogin() {
        // The flag must be set before the login screen opens, so that onResume can complete the
        // navigation afterwards.
        isWaitingForLoginToAccessAccountSpace = true
        showLogin()
    }

    fun showHome() {
        // Setting the selected item runs the item listener, which navigates to home and resets the
        // filters.
        binding.bottomNavigation.selectedItemId =
            R.id.home_fragment
    }

    private fun showLikePopup() {
        val dialog = LikeDialogFragment.newInstance()
        dialog.show(supportFragmentManager, "LikeDialogFragment")
    }

    private fun initGoogleAd() {
        CoroutineScope(Dispatchers.IO).launch {
            MobileAds.initialize(this@MainActivity) { initializationStatus ->
            }
        }
    }

    override fun newState(state: ProfileState) {
        // Only flips hasRegistrationShown, once, when loading has finished and no user is present.
        if (state.user == null && !state.isLoading && !hasRegistrationShown) {
            hasRegistrationShown = true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards request-code results to the update checker built in onCreate.
        appUpdater.onActivityResult(requestCode, resultCode)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Only a landscape change triggers the reset. A portrait change leaves
        // requestedOrientation as it is.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * The customer info request is asynchronous. On success the callback assigns customerInfo, and
     * an error is only logged.
     */
    private fun getCustomerUser(): CustomerInfo {
        Purchases.sharedInstance.getCustomerInfoWith(
            onError = { error ->
                Timber.d(error.message)
            },
            onSuccess = { info ->
                customerInfo = info
            }
        )
        return customerInfo
    }

    override fun onActivityResult(result: PaywallResult) {
        // Stored so that onResume re-applies the outcome. The status is also dispatched right away
        // here.
        paymentResult = result
        when (result) {
            is PaywallResult.Purchased -> {
                PurchaseInstance.isPremium = true
                store.dispatch(ConfigurationAction.SubscriptionStatus(PurchaseInstance.isPremium))
            }

            PaywallResult.Cancelled -> {
                PurchaseInstance.isPremium = false
                store.dispatch(ConfigurationAction.SubscriptionStatus(PurchaseInstance.isPremium))
            }

            is PaywallResult.Restored -> {
                customerInfo = result.customerInfo
                // Restored counts as premium only when at least one active subscription is
                // present. For example, an empty activeSubscriptions set gives false.
                PurchaseInstance.isPremium =
                    customerInfo.activeSubscriptions.isEmpty().not()
                store.dispatch(ConfigurationAction.SubscriptionStatus(PurchaseInstance.isPremium))
            }
        }


    }
}
