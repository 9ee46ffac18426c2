/*
 * Hosts a four-tab day pager (yesterday, today, tomorrow, custom date), the subscribe and search
 * entry points, and the subscription paywall flow. setupUI builds the pager and tabs, and restores
 * the last selected tab from private preferences; onStop saves it back. Paywalls are launched
 * through RevenueCat, by placement first and by the entitlement id from the bundled
 * credentials.json as a fallback. onActivityResult and onResume turn a paywall result into the
 * shared premium flag and a store dispatch. An EventBus event, listened for between onStart and
 * onStop, opens the affiliation bottom sheet with its dimming shadow.
 */
package com.ixvanex.live.features.main

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.addCallback
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.google.firebase.FirebaseApp
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixvanex.live.EventBus
import com.ixvanex.live.databinding.FragmentMainBinding
import com.ixvanex.live.features.bonuses.BaseBonusesFragment
import com.ixvanex.live.features.daytab.DatePickerDialogFragment
import com.ixvanex.live.features.daytab.DayTabFragment
import com.ixvanex.live.features.search.SearchFragment
import com.ixvanex.live.others.Credentials
import com.ixvanex.live.redux.actions.ConfigurationAction
import com.ixvanex.live.redux.thunks.MainThunks
import com.ixvanex.live.revenuecat.PurchaseInstance
import com.ixvanex.live.store
import com.ixvanex.live.utils.PrefUtils
import com.ixvanex.live.utils.paywall.Kind
import com.ixvanex.live.utils.paywall.PaywallManager
import com.ixvanex.live.utils.paywall.Placement
import com.ixvanex.live.utils.paywall.createIdentifier
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getCustomerInfoWith
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResult
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResultHandler
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import java.io.IOException

/**
 * Extends the bonuses base fragment so its bonuses layout can act as a bottom sheet, and receives
 * both EventBus events and paywall results.
 */
class MainFragment : BaseBonusesFragment(), EventBus.EventListener, PaywallResultHandler {
    private var _binding: FragmentMainBinding? = null
    private lateinit var customerInfo: CustomerInfo

    // Number of taps on the header logo; five in a row show the build info
    private var logoTapCount = 0
    /**
     * Last result delivered by the paywall launcher; it stays set, so every later onResume applies
     * it again.
     */
    private var paymentResult: PaywallResult? = null
    lateinit var paywallActivityLauncher: PaywallActivityLauncher

    /**
     * Filled from the offerings callback in getOfferingDetails.
     */
    var thisPackage: Package? = null

    private var sharedPreferences: SharedPreferences? = null

    /**
     * Day of the tab most recently left, handed to the date picker when the custom tab is chosen;
     * starts as TODAY.
     */
    private var lastActiveDay: Day = Day.TODAY

    /**
     * The four tab fragments are created once per MainFragment and reused by every adapter that
     * setupUI builds.
     */
    private val yesterdayFragment = DayTabFragment.newInstance(Day.YESTERDAY)

    private val todayFragment = DayTabFragment.newInstance(Day.TODAY)

    private val tomorrowFragment = DayTabFragment.newInstance(Day.TOMORROW)

    private val dayElseFragment = DayTabFragment.newInstance(Day.CUSTOM)

    private val viewModel by viewModel<MainViewModel>()

    private val binding get() = _binding!!
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Swallow back presses while this screen is shown
        requireActivity().onBackPressedDispatcher.addCallback(this) { }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMainBinding.inflate(inflater, container, false)

        // Handed to the base class here, before super.onViewCreated runs in onViewCreated.
        _bonusesBinding = binding.affiliation
        isBottomSheet = true
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before sharedPreferences is assigned, so on first view creation restoreState falls
        // back to tab 1; the setupUI call in onResume then reads the saved position.
        setupUI()
        paywallActivityLauncher = PaywallActivityLauncher(this, this)
        sharedPreferences = context?.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)
        // The view model follows the view lifecycle; the observer is removed again in
        // onDestroyView.
        viewLifecycleOwner.lifecycle.addObserver(viewModel)

        // A position with no tab gives null and is ignored.
        viewModel.selectedTabLiveData.observe(viewLifecycleOwner) { position ->
            binding.tabLayout.getTabAt(position)?.select()
        }
        clickSubscribeButton()
        clickSearchIcon()
        // Only checks and may launch the automatic paywall; the subscribe button handles manual
        // launches.
        checkAndDisplayAutoPaywall()
    }

    /**
     * Opened by onEventReceived; it prepares the sheet and the shadow, opens the sheet, then calls
     * getAffiliationData.
     */
    private fun handleAffiliationBottomSheet() {
        // Initialize BottomSheetBehavior on the included layout
        val bottomSheetBehavior = BottomSheetBehavior.from(binding.affiliation.bonusesRoot)

        bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // No action required on state changes
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Alpha is capped at 0.7; an offset of 0.9 gives 0.7, while 0.4 stays 0.4.
                binding.shadowView.alpha =
                    slideOffset.coerceAtMost(0.7f) // Adjust the alpha based on the slide offset
                // The shadow catches taps only while the sheet is above its collapsed position, so
                // a tap on it hides the sheet.
                binding.shadowView.isClickable = slideOffset > 0f
            }
        })

        // Set the initial state to hide the BottomSheet
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN

        // Add a click listener to shadowView to hide the BottomSheet
        binding.shadowView.setOnClickListener {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }

        // Initialize shadowView as not clickable
        binding.shadowView.isClickable = false

        // Toggle BottomSheet state within the already initialized bottomSheetBehavior
        bottomSheetBehavior.state = if (bottomSheetBehavior.state != BottomSheetBehavior.STATE_EXPANDED) {
            BottomSheetBehavior.STATE_EXPANDED
        } else {
            BottomSheetBehavior.STATE_HIDDEN
        }

        getAffiliationData()

    }

    /**
     * Called on view creation and on every resume, so the button shows or hides as the store's
     * subscription flag changes.
     */
    private fun clickSubscribeButton() {
        if (!store.state.configurationState.isSubscribed) {
            binding.subscribeButton.visibility = View.VISIBLE
            binding.subscribeButton.setOnClickListener {
                showPlacementPaywall(
                    createIdentifier(
                        Placement.HOME,
                        Kind.getDefault(PaywallManager.isFirstOpening(context))
                    )
                )
            }
        } else {
            binding.subscribeButton.visibility = View.GONE
        }
    }

    /**
     * The search screen replaces the whole navHost content and is put on the back stack.
     */
    private fun clickSearchIcon() {
        binding.searchIcon.setOnClickListener {
            val searchFragment = SearchFragment()
            parentFragmentManager.beginTransaction()
                .replace(com.ixvanex.live.R.id.navHost, searchFragment)
                .addToBackStack(null)
                .commit()
        }
    }

    private fun getUser(): CustomerInfo {
        Purchases.sharedInstance.getCustomerInfoWith(
            onError = { error ->
                Timber.d(error.message)
            },

            onSuccess = {
                customerInfo = it
            }
        )
        return customerInfo
    }

    /**
     * Reads the RevenueCat ids from assets/credentials.json; an IOException is logged and leaves
     * the credentials null.
     */
    internal fun getOfferingDetails(context : Context?) {
        val getCredentials: Credentials? = context?.let {
            try {
                val jsonString = it.assets.open("credentials.json").bufferedReader().use { reader -> reader.readText() }
                val gson = Gson()
                val type = object : TypeToken<Credentials>() {}.type
                gson.fromJson<Credentials>(jsonString, type)
            } catch (e: IOException) {
                Timber.e(e.localizedMessage)
                null
            }
        }
        // The offerings request is asynchronous; launchPaywallActivity below is called right after
        // it is issued, without waiting for this callback.
        Purchases.sharedInstance.getOfferingsWith(
            onError = { error ->
                Timber.d(error.message)
            },
            onSuccess = {offerings ->
                offerings[getCredentials?.revenueCat?.aboApponlyPtliveMensuel?.offeringID.toString()]?.availablePackages?.takeIf { it.isNotEmpty() }?.forEach {
                    // Each package of the matching offering is assigned in turn, so the last one
                    // in the list remains.
                    thisPackage = it
                }
            }
        )
        launchPaywallActivity(context)
    }

    /**
     * Parses credentials.json again and launches the paywall for the monthly entitlement id it
     * holds.
     */
    private fun launchPaywallActivity(context: Context?) {
        val getCredentials: Credentials? = context?.let {
            try {
                val jsonString = it.assets.open("credentials.json").bufferedReader().use { reader -> reader.readText() }
                val gson = Gson()
                val type = object : TypeToken<Credentials>() {}.type
                gson.fromJson<Credentials>(jsonString, type)
            } catch (e: IOException) {
                Timber.e(e.localizedMessage)
                null
            }
        }
        val entitlementId = getCredentials?.revenueCat?.aboApponlyPtliveMensuel?.entitlementID
        paywallActivityLauncher.launch(entitlementId.toString())
    }

    override fun onResume() {
        super.onResume()
        // The three listeners are started again on every resume.
        store.dispatch(MainThunks.Meetings.startListening())
        store.dispatch(MainThunks.Races.startListening())
        store.dispatch(MainThunks.RacesReplays.startListening())
        // Copied to a local val so the smart casts below apply to a stable value.
        val paymentResult = this.paymentResult
        if (paymentResult != null) {
            // Purchased sets premium, Cancelled clears it and Restored sets it only when the
            // restored customer has at least one active subscription; any other result leaves the
            // flag as it is.
            if (paymentResult is PaywallResult.Purchased) {
                PurchaseInstance.isPremium = true
                store.dispatch(ConfigurationAction.SubscriptionStatus(PurchaseInstance.isPremium))
            } else if (paymentResult == PaywallResult.Cancelled) {
                PurchaseInstance.isPremium = false
                store.dispatch(ConfigurationAction.SubscriptionStatus(PurchaseInstance.isPremium))
            } else if (paymentResult is PaywallResult.Restored) {
                PurchaseInstance.isPremium = paymentResult.customerInfo.activeSubscriptions.isNotEmpty()
                store.dispatch(ConfigurationAction.SubscriptionStatus(PurchaseInstance.isPremium))
            }
        }
        clickSubscribeButton()
        // Rebuilds the pager adapter and restores the saved tab on every resume.
        setupUI()
        // Sends the current premium flag even when no paywall result is stored.
        store.dispatch(ConfigurationAction.SubscriptionStatus(PurchaseInstance.isPremium))
    }


    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so the sheet still opens after a stop and start.
        EventBus.register(this as EventBus.EventListener)
    }

    override fun onStop() {
        EventBus.unregister(this as EventBus.EventListener)
        super.onStop()
        // Runs before onDestroyView, so the binding is still valid when the tab position is read.
        saveState()
    }

    override fun onDestroyView() {
        // Undoes the addObserver from onViewCreated.
        viewLifecycleOwner.lifecycle.removeObserver(viewModel)
        super.onDestroyView()
    }

    private fun setupUI() {
        context?.let { context ->
            val mainPagerAdapter = MainPagerAdapter(
                childFragmentManager,
                context,
                list = mutableListOf(
                    yesterdayFragment,
                    todayFragment,
                    tomorrowFragment,
                    dayElseFragment
                )
            )
            binding.mainFragmentViewPager.adapter = mainPagerAdapter
            // With a limit of 4 all four pages stay alive, so switching tabs does not recreate
            // them.
            binding.mainFragmentViewPager.offscreenPageLimit = 4
            binding.tabLayout.setupWithViewPager(binding.mainFragmentViewPager)

            // Each tab gets the adapter's custom view after setupWithViewPager has created the
            // tabs.
            for (i in 0 until binding.tabLayout.tabCount) {
                val tab = binding.tabLayout.getTabAt(i)
                tab?.customView = mainPagerAdapter.getTabView(i)
            }
            binding.tabLayout.addOnTabSelectedListener(tabLayoutListener)

            // Narrow the custom date tab
            val tabStrip = binding.tabLayout.getChildAt(0) as LinearLayout
            val selectionTab = tabStrip.getChildAt(3) as LinearLayout
            val layoutParams = selectionTab.layoutParams as LinearLayout.LayoutParams
            // A weight of 0.5 gives this tab less width than siblings with a larger weight.
            layoutParams.weight = 0.5f
            selectionTab.layoutParams = layoutParams

            binding.navbarHeaderLogo.setOnClickListener {
                onNavbarHeaderClick()
            }
            restoreState()
        }
    }

    /**
     * Together these callbacks remember which day was left and open the date picker for the custom
     * tab at position 3.
     */
    private val tabLayoutListener: TabLayout.OnTabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab) {
            // Tapping the custom tab while it is already selected always seeds the picker with
            // CUSTOM.
            if (tab.position == 3) {
                lastActiveDay = Day.CUSTOM
                showDialog()
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            // Position 0 is YESTERDAY, 1 TODAY and 2 TOMORROW; anything else counts as CUSTOM.
            // Leaving tab 2 for tab 3 therefore opens the picker with TOMORROW.
            lastActiveDay = when (tab.position) {
                0 -> Day.YESTERDAY
                1 -> Day.TODAY
                2 -> Day.TOMORROW
                else -> Day.CUSTOM
            }
        }

        override fun onTabSelected(tab: TabLayout.Tab) {
            if (tab.position == 3) {
                showDialog()
            }
        }

        // Uses childFragmentManager, so the dialog belongs to this fragment.
        private fun showDialog() {
            val newFragment: DialogFragment =
                DatePickerDialogFragment(lastActiveDay)
            newFragment.show(childFragmentManager, "dialogFragment")
        }
    }

    private fun onNavbarHeaderClick() {
        // The count lives only in memory and starts again at zero with each new fragment instance.
        logoTapCount++
        if (logoTapCount == 5) {
            logoTapCount = 0
            // Shows the Firebase project id from the default FirebaseApp.
            Toast.makeText(
                context,
                "ID: ${FirebaseApp.getInstance().options.projectId} \r\nVersion:  (-1)",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Passes null for the subscription state and leaves the decision to PaywallManager.
     */
    private fun checkAndDisplayAutoPaywall() {
        context?.let { context ->
            if (PaywallManager.shouldDisplayAutoPaywall(
                    context,
                    isUserSubscribed = null,
                    isOnboarding(context)
                )
            ) {
                val placement =
                    createIdentifier(Placement.AUTO, Kind.DISCOUNT)
                showPlacementPaywall(placement)
            }
        }
    }

    /**
     * Reads ShowOnboarding from OnboardingPrefs; true when nothing has been stored.
     */
    private fun isOnboarding(context: Context): Boolean =
        PrefUtils.getPrefBoolean(
            context,
            "OnboardingPrefs",
            "ShowOnboarding",
            true
        )

    /**
     * Looks up the offering for the placement; on an error, or when the placement has no offering,
     * it falls back to getOfferingDetails and the entitlement-based launch.
     */
    private fun showPlacementPaywall(placement: String) {
        Purchases.sharedInstance.getOfferingsWith(
            onError = { error ->
                Timber.d("Paywall Placement Error ${error.message}")
                getOfferingDetails(context)
            },
            onSuccess = { offerings ->
                val currentOffering = offerings.getCurrentOfferingForPlacement(placement)
                if (currentOffering != null) {
                    paywallActivityLauncher.launch(currentOffering)
                } else {
                    Timber.d("Paywall Placement No offering available for placement: $placement")
                    getOfferingDetails(context)
                }
            },
        )
    }

    override fun onActivityResult(result: PaywallResult) {
        // Stored so that the next onResume can apply the same result again.
        paymentResult = result
        if (result is PaywallResult.Purchased) {
            PurchaseInstance.isPremium = true
            store.dispatch(ConfigurationAction.SubscriptionStatus(true))
        } else if (result == PaywallResult.Cancelled) {
            PurchaseInstance.isPremium = false
            store.dispatch(ConfigurationAction.SubscriptionStatus(false))
        } else if (result is PaywallResult.Restored) {
            // Restored counts as premium only when the customer has at least one active
            // subscription.
            PurchaseInstance.isPremium = result.customerInfo.activeSubscriptions.isNotEmpty()
            store.dispatch(ConfigurationAction.SubscriptionStatus(PurchaseInstance.isPremium))
        }
    }

    private fun saveState() {
        // apply() writes in the background; the position read here is the tab selected at stop
        // time.
        sharedPreferences?.edit()?.apply {
            putInt(SHARED_PREF_VALUE_TAB_POSITION, binding.tabLayout.selectedTabPosition)
            apply()
        }
    }

    private fun restoreState() {
        // Falls back to 1, the today tab, when nothing is saved or preferences are not yet set up.
        val selectedTabPosition = sharedPreferences?.getInt(SHARED_PREF_VALUE_TAB_POSITION, 1) ?: 1

        // A saved -1 (no tab selected) or an out-of-range value gives null, and no tab is
        // selected.
        val tab = binding.tabLayout.getTabAt(selectedTabPosition)

        // The listener is detached while selecting, so restoring position 3 does not open the date
        // picker and does not change lastActiveDay.
        binding.tabLayout.removeOnTabSelectedListener(tabLayoutListener)
        tab?.select()
        binding.tabLayout.addOnTabSelectedListener(tabLayoutListener)
    }

    companion object {
        private const val SHARED_PREF_VALUE_TAB_POSITION = "SHARED_PREF_VALUE_TAB_POSITION"
        private const val SHARED_PREF_NAME = "mainfragment"
    }

    override fun onEventReceived(data: Boolean) {
        // Any event opens the bottom sheet, whatever the value of data.
        handleAffiliationBottomSheet()
    }
}
