/*
 * Shows a detailed performance list for one race: a header, one row per runner, and a runner
 * comment row that stays locked unless the user has a reward, a subscription or an A/B flag.
 * PerfDetailStateHandler follows the fragment's lifecycle and supplies runners and odds through
 * two LiveData streams, and either stream rebuilds the whole adapter. The comment can be unlocked
 * through a RevenueCat paywall, whose result is dispatched to the store in onActivityResult and
 * again on every onResume. It can also be unlocked through a rewarded ad, whose end time and flag
 * are written to preferences each second until expiry and then cleared by disablePremium.
 * handleShowAdReward resumes that countdown from preferences whenever the view is recreated.
 */
package com.ixvanex.live.features.perfdetail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixvanex.live.EventBus
import com.ixvanex.live.R
import com.ixvanex.live.adManager.AdFrequencyManager
import com.ixvanex.live.adManager.RewardedAdManager
import com.ixvanex.live.databinding.FragmentPerfDetailBinding
import com.ixvanex.live.features.help.HelpBottomSheetDialogFragment
import com.ixvanex.live.features.help.HelpType
import com.ixvanex.live.features.perfdetail.view.PerfDetailHeaderItem
import com.ixvanex.live.features.perfdetail.view.PerfDetailItem
import com.ixvanex.live.features.perfdetail.view.RunnerCommentItem
import com.ixvanex.live.models.Runner
import com.ixvanex.live.models.RunnersOdds
import com.ixvanex.live.others.Credentials
import com.ixvanex.live.redux.actions.ConfigurationAction
import com.ixvanex.live.redux.states.ConfigurationState
import com.ixvanex.live.revenuecat.PurchaseInstance
import com.ixvanex.live.store
import com.ixvanex.live.tracking.AmplitudeEvents
import com.ixvanex.live.tracking.AmplitudeTracker
import com.ixvanex.live.tracking.EventTracker
import com.ixvanex.live.tracking.EventTrackerForAdjust
import com.ixvanex.live.utils.PrefUtils
import com.ixvanex.live.utils.paywall.Kind
import com.ixvanex.live.utils.paywall.PaywallManager
import com.ixvanex.live.utils.paywall.Placement
import com.ixvanex.live.utils.paywall.createIdentifier
import com.rekotlin.core.StoreSubscriber
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getCustomerInfoWith
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResult
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResultHandler
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import timber.log.Timber

class PerfDetailFragment : Fragment(), PaywallResultHandler,
    StoreSubscriber<ConfigurationState>,
    EventBus.EventListener {
    /**
     * Comes from the navigation args. True hides the close button, and the value is passed to
     * every PerfDetailItem. False shows the close button and lets onEventReceived close the screen
     * once premium is reported.
     */
    private var enableHorseClick: Boolean = true
    private var _binding: FragmentPerfDetailBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * through the non-null assertion.
     */
    private val binding get() = _binding!!
    /**
     * Set when a rewarded ad grants or unlocks; the next onResume shows the reward toast once and
     * clears it.
     */
    private var isWaitingForToast = false
    internal val groupAdapter = GroupAdapter<GroupieViewHolder>()
    private val stateHandler = PerfDetailStateHandler()

    private val args: PerfDetailFragmentArgs by navArgs()
    private val tracker: EventTracker by inject()
    private val trackerAdjust: EventTrackerForAdjust by inject()

    companion object {
        private const val ANALYTICS_NAME = "Detailed perf"
    }

    /**
     * Last paywall result, kept so that every later onResume applies it to the store again.
     */
    private var paymentResult: PaywallResult? = null
    lateinit var paywallActivityLauncher: PaywallActivityLauncher
    private lateinit var customerInfo: CustomerInfo
    /**
     * Assigned to each available package in getOfferingDetails, so after the loop it holds the
     * last package in the list.
     */
    lateinit var thisPackage: Package


    /**
     * The state handler receives the runner and race ids here, before onViewCreated reads its
     * title and current race. Non-subscribers also trigger the interstitial check using the
     * store's current state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        stateHandler.currentRunnerId = args.runnerId
        stateHandler.initialRaceId = args.initialRaceId
        enableHorseClick = args.enableHorseClick
        checkSubscriptionState(store.state.configurationState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment framework attaches the returned root
        // itself.
        _binding = FragmentPerfDetailBinding.inflate(inflater, container, false)
        val activity: AppCompatActivity? = activity as? AppCompatActivity
        // setupToolbar reads binding.toolbar, so it must run after inflation.
        setupToolbar(activity)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.register(this)
        binding.toolbarTitle.text = stateHandler.getToolbarTitle()
        // The header view is filled only when the handler already knows the race; otherwise it
        // stays as laid out.
        stateHandler.currentRace?.let { currentRace ->
            binding.perfDetailHeader.setup(
                currentRace
            )
        }
        binding.perfDetailRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = groupAdapter
        }
        if (enableHorseClick) {
            binding.coldPerfFragmentCloseButton.visibility = View.GONE
        } else {
            binding.coldPerfFragmentCloseButton.visibility = View.VISIBLE
            binding.coldPerfFragmentCloseButton.setOnClickListener { activity?.supportFragmentManager?.popBackStack() }

        }

        // Let the state handler follow this fragment's lifecycle
        lifecycle.addObserver(stateHandler)

        // Setup observers
        stateHandler.runnersLiveData.observe(viewLifecycleOwner) { runners ->
            reloadAdapter(runners, stateHandler.runnersOddsLiveData.value)
        }

        // Each observer pairs its new value with the other stream's latest one. Whichever stream
        // emits first renders with null odds or an empty runner list, and the second emission
        // rebuilds the list complete.
        stateHandler.runnersOddsLiveData.observe(viewLifecycleOwner) { runnersOdds ->
            reloadAdapter(
                stateHandler.runnersLiveData.value ?: emptyList(),
                runnersOdds
            )
        }
        // The launcher takes this fragment as both host and result handler, and both
        // showPlacementPaywall and launchPaywallActivity depend on it being set here.
        paywallActivityLauncher = PaywallActivityLauncher(this, this);

        // Uses viewLifecycleOwner, so it can only run once the view exists.
        handleShowAdReward()

        openHelpPage()
    }


    /**
     * Only wires the click listener; each tap shows a new all-topics help sheet on the parent
     * fragment manager.
     */
    private fun openHelpPage() {
        binding.helpButton.setOnClickListener {
            val bottomSheet =
                HelpBottomSheetDialogFragment.newInstance(
                    HelpType.ALL
                )
            bottomSheet.show(parentFragmentManager, bottomSheet.tag)
        }
    }

    /**
     * The action bar and the adapter are detached while binding is still set, and binding is
     * nulled only after super, so these steps must keep this order.
     */
    override fun onDestroyView() {
        val activity: AppCompatActivity? = activity as? AppCompatActivity
        activity?.setSupportActionBar(null)
        binding.perfDetailRecyclerView.adapter = null
        super.onDestroyView()
        _binding = null
    }

    /**
     * Does nothing without an AppCompatActivity action bar. The fallback up-listener navigates up
     * and reports the event as handled. The placeholder title is overwritten later in
     * onViewCreated by the handler's title.
     */
    private fun setupToolbar(activity: AppCompatActivity?) {
        activity?.setSupportActionBar(binding.toolbar)
        activity?.supportActionBar?.let { actionBar ->
            val navController = findNavController()
            val appBarConfig = AppBarConfiguration.Builder()
                .setFallbackOnNavigateUpListener { navController.navigateUp(); true }
                .build()
            binding.toolbar.setupWithNavController(navController, appBarConfig)
            binding.toolbar.title = resources.getString(R.string.default_unknown)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * Rebuilds the adapter only when both the current race and the current runner are known;
     * otherwise the previous items stay. For example, three runners give five items: one header,
     * three performance rows and one comment row.
     */
    private fun reloadAdapter(runners: List<Runner>, runnersOdds: RunnersOdds?) {
        val currentRace = stateHandler.currentRace
        val currentRunner = stateHandler.currentRunner

        if (currentRace != null && currentRunner != null) {
            groupAdapter.clear()
            groupAdapter.apply {
                add(
                    PerfDetailHeaderItem(
                        race = currentRace
                    )
                )
                runners.forEach { runner ->
                    add(
                        PerfDetailItem(
                            context = requireContext(),
                            discipline = currentRace.discipline,
                            runner = runner,
                            runnersOdds = runnersOdds,
                            type = stateHandler.getRunnerPerfType(runner = runner),
                            enableHorseClick
                        )
                    )
                }
                val configState = store.state.configurationState
                val hasReward = configState.hasReward
                val hasSubscription = configState.isSubscribed
                // A missing A/B test item counts as false rather than failing.
                val shouldHideReward = configState.abTests.item?.shouldHideReward == true
                // Any one of reward, subscription or the A/B flag unlocks the comment. This
                // combined flag is what RunnerCommentItem receives as isUnlocked.
                val isPremium = hasReward || hasSubscription || shouldHideReward
                // The comment row is always last. Its onClick opens the italic placement paywall,
                // with a kind chosen by whether this is the first opening, and its ad button
                // starts the rewarded-ad flow.
                add(
                    RunnerCommentItem(
                        runner = currentRunner,
                        isUnlocked = isPremium,
                        onClick = {
                            showPlacementPaywall(
                                createIdentifier(
                                    placement = Placement.ITALIC,
                                    kind = Kind.getDefault(PaywallManager.isFirstOpening(context))
                                )
                            )
                        },
                        onAdRewardClick = { showAdRewardClicked() })
                )
            }
        }
    }

    /**
     * Asks RevenueCat for offerings and launches the offering tied to the placement. Both a fetch
     * error and a placement without a current offering fall back to getOfferingDetails.
     */
    private fun showPlacementPaywall(placement: String) {
        Purchases.sharedInstance.getOfferingsWith(
            onError = { error ->
                // An error occurred
                Timber.d("Paywall Placement Error ${error.message}")
                getOfferingDetails(context)
            },
            onSuccess = { offerings ->
                val offering = offerings.getCurrentOfferingForPlacement(placement)
                if (offering != null) {
                    paywallActivityLauncher.launch(offering = offering)
                } else {
                    // Placement is configured, but current offering for placement is not set
                    Timber.d("Paywall Placement No offering available for placement: $placement")
                    getOfferingDetails(context)
                }
            }
        )
    }

    /**
     * getCustomerInfoWith answers through a callback, so this returns whatever customerInfo holds
     * when the call is made; the callback only updates the field for later reads.
     */
    fun getUser(): CustomerInfo {
        Purchases.sharedInstance.getCustomerInfoWith(
            onError = { error ->
                // Error fetching customer info
                Timber.d(error.message)
            },
            onSuccess = { info ->
                customerInfo = info
            }
        )
        return customerInfo
    }

    /**
     * Reads credentials.json from assets with Gson. An IOException is logged and leaves creds
     * null, and a null context skips the read entirely.
     */
    internal fun getOfferingDetails(context: Context?) {
        var creds: Credentials? = null
        try {
            creds = context?.assets?.open("credentials.json")?.bufferedReader()?.use {
                Gson().fromJson(it.readText(), object : TypeToken<Credentials>() {}.type)
            }
        } catch (e: IOException) {
            Timber.e(e.localizedMessage)
        }
        // A null chain here makes id null, and id.toString() then turns it into the text "null"
        // for the offering lookup.
        val id = creds?.revenueCat?.aboApponlyPtliveMensuel?.offeringID

        Purchases.sharedInstance.getOfferingsWith(
            onError = { error ->
                // An error occurred
                Timber.d(error.message)
            },
            onSuccess = { offerings ->
                // Access the requested offering by its identifier
                val offering = offerings[id.toString()]
                val packages = offering?.availablePackages
                if (!packages.isNullOrEmpty()) {
                    // Each package overwrites thisPackage and starts another customer info
                    // request.
                    for (packageItem in packages) {
                        thisPackage = packageItem
                        getUser()
                    }
                }
            }
        )
        // Runs right away without waiting for the offerings callback above.
        launchPaywallActivity(context)
    }

    /**
     * Reads the entitlement id from the same credentials file and passes its string form to the
     * launcher; a missing id becomes the text "null".
     */
    private fun launchPaywallActivity(
        context: Context?
    ) {
        var creds: Credentials? = null
        try {
            creds = context?.assets?.open("credentials.json")?.bufferedReader()?.use {
                Gson().fromJson(it.readText(), object : TypeToken<Credentials>() {}.type)
            }
        } catch (e: IOException) {
            Timber.e(e.localizedMessage)
        }
        val id = creds?.revenueCat?.aboApponlyPtliveMensuel?.entitlementID

        paywallActivityLauncher.launch(id.toString())
    }

    /**
     * Purchased sets premium to true, and Cancelled sets it to false. Restored counts as premium
     * only when at least one subscription is active. Every branch dispatches SubscriptionStatus so
     * store subscribers see the change.
     */
    override fun onActivityResult(result: PaywallResult) {
        paymentResult = result;
        when (result) {
            // Cancelled is matched as a single object, and any other result is ignored.
            is PaywallResult.Purchased -> {
                PurchaseInstance.isPremium = true
                store.dispatch(ConfigurationAction.SubscriptionStatus(PurchaseInstance.isPremium))
            }

            PaywallResult.Cancelled -> {
                PurchaseInstance.isPremium = false
                store.dispatch(ConfigurationAction.SubscriptionStatus(PurchaseInstance.isPremium))
            }

            is PaywallResult.Restored -> {
                PurchaseInstance.isPremium = result.customerInfo.activeSubscriptions.isNotEmpty()
                store.dispatch(ConfigurationAction.SubscriptionStatus(PurchaseInstance.isPremium))
            }

            else -> {}
        }
    }


    /**
     * Tracks the click and shows the loader, then loads the rewarded ad unit id from
     * credentials.json. The manager's callback always hides the loader first.
     */
    private fun showAdRewardClicked() {
        AmplitudeTracker.track(AmplitudeEvents.Click.adRewardItalics)
        toggleLoader(true)
        var creds: Credentials? = null
        try {
            creds = context?.assets?.open("credentials.json")?.bufferedReader()?.use {
                Gson().fromJson(it.readText(), object : TypeToken<Credentials>() {}.type)
            }
        } catch (e: IOException) {
            Timber.e(e.localizedMessage)
        }
        val adId = creds?.ads?.adMob?.adRewardItalics

        RewardedAdManager(context, adId.toString()) { status ->
            toggleLoader(false)
            if (status == RewardedAdManager.Companion.TaskEndStatus.GRANTED || status == RewardedAdManager.Companion.TaskEndStatus.UNLOCK) {
                isWaitingForToast = true
                viewLifecycleOwner.lifecycleScope.launch {
                    val job = launch {
                        val startTime = System.currentTimeMillis()

                        // The reward lasts 300000 ms, which is five minutes. For example, a start
                        // of 1,000,000 gives an end of 1,300,000, and the loop below runs about
                        // 300 one-second ticks, each rewriting that same end time.
                        val adDuration = 300000L

                        val endTime = startTime + adDuration
                        while (System.currentTimeMillis() < endTime) {
                            enablePremiumFor5Minutes(endTime)
                            delay(1000L)
                        }
                    }
                    withContext(Dispatchers.Main) {
                        groupAdapter.notifyDataSetChanged()
                    }
                    // Wait for the reward countdown to finish
                    job.join()
                    // After job is complete, execute tasks on main thread again
                    withContext(Dispatchers.Main) {
                        // Runs only after the countdown joins. If the view lifecycle ends first,
                        // the scope is cancelled before this point, and the stored end time stays
                        // for handleShowAdReward to resume.
                        disablePremium()
                    }
                }
            }
            // UNLOCK also calls onResume directly, which dispatches the subscription status and
            // shows the toast, since isWaitingForToast was just set.
            if (status == RewardedAdManager.Companion.TaskEndStatus.UNLOCK)
                onResume()
        }
    }

    /**
     * If a reward flag was saved, it re-dispatches the reward and counts down to the saved end
     * time. An end time already in the past skips the loop and goes straight to disablePremium.
     * For example, a saved end of 1,300,000 with the clock at 1,200,000 gives about 100 ticks.
     */
    private fun handleShowAdReward() {

        if (PrefUtils.getPrefBoolean(
                context, "hasReward", "hasReward", false
            )
        ) {
            store.dispatch(ConfigurationAction.RewardStatus(hasReward = true))
            viewLifecycleOwner.lifecycleScope.launch {
                val job = launch {
                    // read the stored reward end time from preferences
                    val startTime = PrefUtils.getPrefLong(
                        context,
                        "RewardStartTime",
                        "RewardStartTime",
                        0
                    )
                    // The value saved under this key is the end time written by
                    // enablePremiumFor5Minutes, so it is used as the end directly.
                    val endTime = startTime
                    while (System.currentTimeMillis() < endTime) {
                        enablePremiumFor5Minutes(endTime)
                        delay(1000L)
                    }
                }
                withContext(Dispatchers.Main) {

                    groupAdapter.notifyDataSetChanged()
                }
                // Wait for the reward countdown to finish
                job.join()

                // After job is complete, execute tasks on main thread again
                withContext(Dispatchers.Main) {
                    disablePremium()
                }
            }
        }
    }

    /**
     * Store subscription callback; each new configuration state repeats the interstitial check.
     */
    override fun newState(state: ConfigurationState) {
        checkSubscriptionState(configurationState = state)
    }

    /**
     * Only non-subscribers reach the ad check, and it is skipped while the fragment has no
     * context.
     */
    private fun checkSubscriptionState(configurationState: ConfigurationState) {
        if (!configurationState.isSubscribed) {
            context?.let { AdFrequencyManager.checkAndLoadAdInterstitial(it) }
        }
    }

    /**
     * The end time it receives is the only bound on the reward; the method sets no duration
     * itself. The dispatch runs on the UI thread and is skipped when the activity is gone. Saving
     * the end time and flag every tick lets a recreated view resume the countdown.
     */
    internal fun enablePremiumFor5Minutes(endTime: Long) {
        activity?.runOnUiThread {
            store.dispatch(ConfigurationAction.RewardStatus(hasReward = true))
        }


        //save endTime data into preference
        PrefUtils.putPrefLong(
            context, "RewardStartTime", "RewardStartTime", endTime
        )
        PrefUtils.putPrefBoolean(
            context, "hasReward", "hasReward", true
        )
    }

    /**
     * Dispatches the lost reward on the UI thread, then resets both preferences to 0 and false, so
     * that handleShowAdReward does nothing on the next view creation.
     */
    internal fun disablePremium() {

        activity?.runOnUiThread {
            store.dispatch(ConfigurationAction.RewardStatus(hasReward = false))
        }
        groupAdapter.notifyDataSetChanged() // Update the UI to hide the premium content

        // clear reward data from preferences
        PrefUtils.putPrefLong(
            context, "RewardStartTime", "RewardStartTime", 0
        )

        PrefUtils.putPrefBoolean(
            context, "hasReward", "hasReward", false
        )

    }

    /**
     * Pairs with the register call in onResume, so events are received only while the fragment is
     * resumed or after onViewCreated.
     */
    override fun onPause() {
        super.onPause()
        EventBus.unregister(this)
    }

    /**
     * A stored paywall result is applied again on every resume, and only Purchased also reports a
     * subscription start to the tracker.
     */
    override fun onResume() {
        super.onResume()
        EventBus.register(this)
        tracker.setCurrentScreen(activity!!, ANALYTICS_NAME, javaClass.simpleName)
        AmplitudeTracker.track(AmplitudeEvents.PageView.horsePageDetailedPerf)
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
                    PurchaseInstance.isPremium = it.customerInfo.activeSubscriptions.isNotEmpty()
                    store.dispatch(ConfigurationAction.SubscriptionStatus(PurchaseInstance.isPremium))
                }

                else -> {}
            }
        }
        // Dispatched whether or not a paywall result exists, so the store always reflects the
        // current premium flag after a resume.
        store.dispatch(ConfigurationAction.SubscriptionStatus(PurchaseInstance.isPremium))
        // Cleared before showing, so the toast appears once per grant.
        if (isWaitingForToast) {
            isWaitingForToast = false
            context?.let { Toast.makeText(it, getString(R.string.reward_granted), Toast.LENGTH_LONG).show() }
        }

    }


    /**
     * Uses binding, so it must only be called while the view exists.
     */
    private fun toggleLoader(isVisible: Boolean) {
        binding.loaderView.visibility = if (isVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Only in the mode without horse clicks does a premium event close the screen, by popping the
     * back stack and finishing the host activity.
     */
    override fun onEventReceived(isPremium: Boolean) {
        if (isPremium && !enableHorseClick) {
            activity?.supportFragmentManager?.popBackStack()
            activity?.finish()

        }
    }


}
