/*
 * Shows one race's interviews, a short arrival summary, a full arrival table and dividends in a
 * single RecyclerView, and locks the interviews behind a subscription or a timed ad reward. The
 * view model's LiveData streams each fill one of four item lists, and every update rebuilds the
 * whole adapter in a fixed order. After each rebuild, updatePageTitle retitles the parent's tab
 * and shows or hides the locking overlay. Paywall results arrive through onActivityResult, are
 * stored, and are applied again to the global store on each onResume. The ad reward keeps its end
 * time and a flag in preferences, so setupAdReward can resume the countdown after the view is
 * recreated.
 */
package com.ixvanex.live.features.dividendarrival

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixvanex.live.R
import com.ixvanex.live.adManager.RewardedAdManager
import com.ixvanex.live.databinding.FragmentDividendArrivalBinding
import com.ixvanex.live.features.dividendarrival.view.arrival.ArrivalItem
import com.ixvanex.live.features.dividendarrival.view.arrival.ArrivalTableCellItem
import com.ixvanex.live.features.dividendarrival.view.arrival.ArrivalTableHeaderItem
import com.ixvanex.live.features.dividendarrival.view.dividend.DividendItem
import com.ixvanex.live.features.dividendarrival.view.dividend.DividendTitleItem
import com.ixvanex.live.features.interview.InterviewItem
import com.ixvanex.live.features.perf.PerfActivity
import com.ixvanex.live.features.raceinfo.RaceInfoFragment
import com.ixvanex.live.features.raceinfo.RaceInfoViewModel
import com.ixvanex.live.models.ABTests
import com.ixvanex.live.models.Interview
import com.ixvanex.live.models.Operator
import com.ixvanex.live.models.RaceLiveStatus
import com.ixvanex.live.others.Credentials
import com.ixvanex.live.others.Resource
import com.ixvanex.live.redux.actions.ConfigurationAction
import com.ixvanex.live.redux.states.AppState
import com.ixvanex.live.revenuecat.PurchaseInstance
import com.ixvanex.live.store
import com.ixvanex.live.tracking.AmplitudeEvents
import com.ixvanex.live.tracking.AmplitudeTracker
import com.ixvanex.live.tracking.EventTrackerForAdjust
import com.ixvanex.live.utils.PrefUtils
import com.ixvanex.live.utils.getPrefString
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
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.viewbinding.BindableItem
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Also acts as its own paywall result handler: the launcher built in onViewCreated reports back to
 * onActivityResult.
 */
class DividendArrivalFragment : Fragment(), PaywallResultHandler {

    private val viewModel: DividendArrivalViewModel by viewModel()

    /**
     * Lazy because requireParentFragment only works once attached; it reads the RaceInfoViewModel
     * scoped to the parent fragment, so the active operator and the runners' odds are shared with
     * the parent and its other tabs.
     */
    private val parentViewModel by lazy {
        requireParentFragment().getViewModel<RaceInfoViewModel>()
    }

    /**
     * Lives as long as the fragment, not the view; it is cleared and refilled by recreateAdapter
     * and detached from the RecyclerView in onDestroyView.
     */
    private val groupAdapter = GroupAdapter<GroupieViewHolder>()
    private val trackerAdjust: EventTrackerForAdjust by inject()

    private var lastInterview: Interview? = null

    /**
     * Read in onCreate; requireArguments throws if the fragment was not built through newInstance.
     */
    private val raceId: Int by lazy { requireArguments().getInt(ARGS_RACE_ID) }

    /**
     * Latches: once true, setCanShowOperator returns early, so later false values are ignored for
     * this fragment instance.
     */
    private var canShowOperator: Boolean = false
    /**
     * Held so the same instance can be unregistered in onDestroyView.
     */
    private var operatorPrefs: SharedPreferences? = null
    /**
     * Fires on a change to any key in the operator preferences file, reads the new value for that
     * key, maps the label to an Operator and hands it to the view model.
     */
    private val preferenceListener = SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
        val choice = sharedPreferences.getPrefString(key ?: "")
        viewModel.updateOperator(Operator.getOperatorByLabel(choice))
    }

    /**
     * The four section lists outlive the view; recreateAdapter appends them in this order, and
     * each is replaced as a whole by updateSectionItems.
     */
    private val interviewItems = mutableListOf<BindableItem<*>>()
    private val shortArrivalItems = mutableListOf<BindableItem<*>>()
    private val arrivalItems = mutableListOf<BindableItem<*>>()
    private val dividendItems = mutableListOf<BindableItem<*>>()

    /**
     * Set in onCreateView and cleared in onDestroy; the binding getter throws a
     * NullPointerException whenever this is null.
     */
    private var _binding: FragmentDividendArrivalBinding? = null
    val binding get() = _binding!!

    /**
     * Set when an ad reward is granted; the next onResume shows the reward toast once and clears
     * it.
     */
    private var isWaitingForToast = false

    /**
     * Assigned in onViewCreated; both paywall launch paths use it, so they must not run before the
     * view exists.
     */
    private lateinit var paywallActivityLauncher: PaywallActivityLauncher

    /**
     * Never cleared, so every later onResume applies the same result to the store again.
     */
    private var paymentResult: PaywallResult? = null

    /**
     * Only assigned from the success callback in getUser.
     */
    private lateinit var customerInfo: CustomerInfo

    /**
     * Ends up holding the last package listed for the credentials offering in getOfferingDetails.
     */
    private var thisPackage: Package? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Started once per fragment instance rather than per view, so the data keeps flowing while
        // the view is destroyed and recreated.
        viewModel.run {
            fetchRaceHorsesInterviews(raceId)
            subscribeToRaceUpdates(raceId)
            subscribeToRunnersUpdates(raceId)
            subscribeToRaceDividends(raceId)
            subscribeToUserUpdates()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDividendArrivalBinding.inflate(inflater, container, false)
        val root: View = binding.root

        return root
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Applies the stored paywall result again: a purchase sets premium and reports a
        // subscription start, a cancellation clears premium, and a restore sets premium only when
        // an active subscription exists.
        paymentResult?.let { result ->
            when (result) {
                is PaywallResult.Purchased -> {
                    // User purchased subscription
                    PurchaseInstance.isPremium = true
                    store.dispatch(ConfigurationAction.SubscriptionStatus(PurchaseInstance.isPremium))
                    trackerAdjust.subscriptionStarted()
                }

                PaywallResult.Cancelled -> {
                    // User canceled the paywall
                    PurchaseInstance.isPremium = false
                    store.dispatch(ConfigurationAction.SubscriptionStatus(PurchaseInstance.isPremium))
                }

                is PaywallResult.Restored -> {
                    // User restored subscription
                    PurchaseInstance.isPremium = result.customerInfo.activeSubscriptions.isNotEmpty()
                    store.dispatch(ConfigurationAction.SubscriptionStatus(PurchaseInstance.isPremium))
                }

                else -> {}
            }
        }
        // Dispatched even with no stored result, so the store matches PurchaseInstance.isPremium
        // after any return to this screen.
        store.dispatch(ConfigurationAction.SubscriptionStatus(PurchaseInstance.isPremium))
        subscribeToObservers()
        // Shows the reward toast once per grant, only when a context is still available.
        if (isWaitingForToast) {
            isWaitingForToast = false
            context?.let {
                Toast.makeText(it, getString(R.string.reward_granted), Toast.LENGTH_LONG).show()
            }
        }
        // Rerunning setup resumes a stored reward countdown and rebinds the reward button.
        setupAdReward()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only arrival table rows react: the runner is saved in the view model, then the
        // performance screen opens for that horse and race, with the arrival string or an empty
        // one when it is null.
        groupAdapter.setOnItemClickListener { item, _ ->
            if (item is ArrivalTableCellItem) {
                viewModel.saveCurrentRunner(item.runner)
                context?.let { context ->
                    context.startActivity(
                        PerfActivity.createIntent(
                            context, item.runner.retrieveHorseId(),
                            item.race.id,
                            item.race.arrival.orEmpty(),
                            true
                        )
                    )
                }
            }
        }

        with(binding.fragmentDividendArrivalRecyclerView) {
            layoutManager = LinearLayoutManager(context)
            adapter = groupAdapter
        }

        // The section lists survive view destruction, so this first rebuild shows content already
        // received before the view was recreated.
        subscribeToObservers()
        recreateAdapter()

        // The fragment is passed both as the host and as the result handler.
        paywallActivityLauncher = PaywallActivityLauncher(this, this)
        setupAdReward()
    }

    override fun onStart() {
        super.onStart()
        // Registered on every start and unregistered only in onDestroyView.
        operatorPrefs =
            context?.getSharedPreferences("OPERATOR_PREF", Context.MODE_PRIVATE)
        operatorPrefs?.registerOnSharedPreferenceChangeListener(preferenceListener)
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so it is detached here to drop its link to the destroyed
        // RecyclerView.
        binding.fragmentDividendArrivalRecyclerView.adapter = null
        operatorPrefs?.unregisterOnSharedPreferenceChangeListener(preferenceListener)
        super.onDestroyView()
    }

    /**
     * The empty view is chosen from interviews and the short arrival alone; for example, an
     * eight-runner arrival table with no interviews and no short arrival still shows the empty
     * view, and the table and dividends are not added.
     */
    private fun recreateAdapter() {
        groupAdapter.clear()
        if (interviewItems.isEmpty() && shortArrivalItems.isEmpty()) {
            binding.fragmentDividendArrivalEmptyView.showEmpty()
        } else {
            binding.fragmentDividendArrivalEmptyView.hide()
            groupAdapter.addAll(interviewItems)
            groupAdapter.addAll(shortArrivalItems)
            groupAdapter.addAll(arrivalItems)
            groupAdapter.addAll(dividendItems)
        }
        // Runs after every rebuild so the tab title and the lock overlay follow the current
        // contents.
        updatePageTitle()
    }

    /**
     * Only binds the interview button; the tap builds the interviews placement identifier, whose
     * kind depends on whether this is the first opening, and opens that paywall.
     */
    private fun showSubscriptionDialog() {
        binding.interviewButton.setOnClickListener {
            showPlacementPaywall(
                createIdentifier(
                    Placement.INTERVIEWS,
                    Kind.getDefault(PaywallManager.isFirstOpening(context))
                )
            )
        }
    }

    /**
     * Loads offerings asynchronously and launches the offering tied to the placement; on an error,
     * or when the placement has no offering, it falls back to the offering named in the bundled
     * credentials.
     */
    private fun showPlacementPaywall(placementIdentifier: String) {
        Purchases.sharedInstance.getOfferingsWith(
            onError = { error ->
                Timber.d("Paywall Placement Error ${error.message}")
                getOfferingDetails(context)
            },
            onSuccess = { offerings ->
                // Get the current offering for the placement
                val currentOffering = offerings.getCurrentOfferingForPlacement(placementIdentifier)
                currentOffering?.let {
                    paywallActivityLauncher.launch(offering = currentOffering)
                } ?: run {
                    // No offering for this placement, fall back to the offering from the credentials
                    Timber.d("Paywall Placement No offering available for placement: $placementIdentifier")
                    getOfferingDetails(context)
                }
            }

        )
    }

    /**
     * The first part resumes a reward that is still stored in preferences; the second binds the
     * button that starts a new rewarded ad.
     */
    private fun setupAdReward() {
        if (
            PrefUtils.getPrefBoolean(
                context,
                "hasReward",
                "hasReward",
                false
            )
        ) {
            // Marks the reward active in the store before the countdown starts, so the first
            // render after resuming is already unlocked.
            store.dispatch(ConfigurationAction.RewardStatus(true))
            viewLifecycleOwner.lifecycleScope.launch {
                val rewardJob = launch {
                    // Despite the key name, the stored value is the reward's end time, written by
                    // enablePremiumFor5Minutes; with the default 0 the loop is skipped and
                    // disablePremium runs at once.
                    val startTime = PrefUtils.getPrefLong(
                        context,
                        "RewardStartTime",
                        "RewardStartTime",
                        0
                    )
                    // Ticks once a second until the end time passes; resuming at 10:03:00 with an
                    // end time of 10:05:00 gives about 120 ticks, each rewriting the same end time
                    // and flag.
                    while (System.currentTimeMillis() < startTime) {
                        enablePremiumFor5Minutes(startTime)
                        delay(1000)
                    }
                }

                // The scope belongs to the view lifecycle, so destroying the view cancels the wait
                // before disablePremium runs, and the stored flag and end time remain for the next
                // setup.
                rewardJob.join()
                withContext(Dispatchers.Main) {
                    disablePremium()
                }
            }
        }

        // Each tap records an analytics click, shows the loader and loads a rewarded ad whose unit
        // id comes from the bundled credentials.
        binding.adRewardButton.setOnClickListener {
            val currentContext = context

            AmplitudeTracker.track(AmplitudeEvents.Click.adRewardInterviews)

            toggleLoader(true)

            // The credentials are read from the app assets on every tap; a missing context or an
            // IOException yields null.
            val credentials = currentContext?.let { ctx ->
                try {
                    val jsonString = ctx.assets.open("credentials.json")
                        .bufferedReader()
                        .use { it.readText() }

                    Gson().fromJson<Credentials>(
                        jsonString,
                        object : TypeToken<Credentials>() {}.type
                    )
                } catch (ioException: IOException) {
                    Timber.e(ioException.localizedMessage)
                    null
                }
            }

            // When any link in the chain is null, toString gives the literal string "null" as the
            // ad unit id.
            val rewardId = credentials?.ads?.adMob?.adRewardInterviews.toString()

            // The loader is hidden whatever status the ad manager reports.
            RewardedAdManager(context, rewardId) { taskEndStatus ->
                toggleLoader(false)
                // GRANTED and UNLOCK both start a new reward countdown.
                if ((taskEndStatus == RewardedAdManager.Companion.TaskEndStatus.GRANTED) ||
                    (taskEndStatus == RewardedAdManager.Companion.TaskEndStatus.UNLOCK)
                ) {
                    isWaitingForToast = true

                    viewLifecycleOwner.lifecycleScope.launch {
                        val rewardJob = launch {
                            // 300000 ms is five minutes from the moment of the grant.
                            val startTime = System.currentTimeMillis() + (300000)
                            while (System.currentTimeMillis() < startTime) {
                                // Enable premium features
                                // Update UI to show reward is active
                                enablePremiumFor5Minutes(startTime)
                                // Delay for a small interval (e.g., 1 second) to avoid tight loop
                                delay(1000)
                            }
                        }

                        rewardJob.join()
                        withContext(Dispatchers.Main) {
                            disablePremium()
                        }
                    }
                }

                // UNLOCK also runs onResume directly, which shows the pending toast, registers the
                // observers again and reruns setupAdReward.
                if (taskEndStatus == RewardedAdManager.Companion.TaskEndStatus.UNLOCK) {
                    onResume()
                }
            }

        }
    }

    /**
     * Called on every tick: it dispatches the reward flag on the UI thread and saves the end time
     * and the flag, so a recreated view can resume the same countdown.
     */
    private fun enablePremiumFor5Minutes(endTime: Long) {
        activity?.runOnUiThread {
            store.dispatch(ConfigurationAction.RewardStatus(true))
        }
        PrefUtils.putPrefLong(
            context,
            "RewardStartTime",
            "RewardStartTime",
            endTime
        )
        PrefUtils.putPrefBoolean(
            context,
            "hasReward",
            "hasReward",
            true
        )
    }

    /**
     * Ends a reward: it shows the overlay, freezes the list, locks every interview row again,
     * refreshes all rows, rebinds the subscribe button and resets the stored end time to 0 and the
     * flag to false, so the next setupAdReward does not restart the countdown.
     */
    private fun disablePremium() {
        activity?.runOnUiThread {
            store.dispatch(ConfigurationAction.RewardStatus(false))
        }
        // Uses the nullable binding, so these view changes are skipped when no view exists.
        _binding?.layout?.isVisible = true
        _binding?.fragmentDividendArrivalRecyclerView?.isLayoutFrozen = true
        interviewItems.forEach { item ->
            if (item is InterviewItem) {
                item.isUnlocked = false
            }
        }
        groupAdapter.notifyDataSetChanged()
        showSubscriptionDialog()

        PrefUtils.putPrefLong(
            context,
            "RewardStartTime",
            "RewardStartTime",
            0
        )
        PrefUtils.putPrefBoolean(
            context,
            "hasReward",
            "hasReward",
            false
        )
    }

    /**
     * The customer info request is asynchronous; the method returns whatever customerInfo holds at
     * call time, and the callback's assignment only affects later reads.
     */
    private fun getUser(): CustomerInfo {
        Purchases.sharedInstance.getCustomerInfoWith(
            onError = { error ->
                Timber.d(error.message)
            },
            onSuccess = { customer ->
                customerInfo = customer
            })
        return customerInfo
    }

    /**
     * Fallback paywall path: it reads the offering id from the bundled credentials and fetches
     * offerings; each package of that offering is stored in thisPackage in turn, so the last one
     * wins, and getUser is called for each.
     */
    private fun getOfferingDetails(
        context: Context?
    ) {
        val credentials = context?.let { ctx ->
            try {
                val jsonString = ctx.assets.open("credentials.json")
                    .bufferedReader()
                    .use { it.readText() }

                Gson().fromJson<Credentials>(
                    jsonString,
                    object : TypeToken<Credentials>() {}.type
                )
            } catch (ioException: IOException) {
                Timber.e(ioException.localizedMessage)
                null
            }
        }

        val offeringId = credentials?.revenueCat?.aboApponlyPtliveMensuel?.offeringID

        Purchases.sharedInstance.getOfferingsWith(onError = { error ->
            Timber.d(error.message)
        }, onSuccess = { offerings ->
            offerings[offeringId.toString()]?.availablePackages?.takeIf { it.isNotEmpty() }
                ?.forEach { pack ->
                    this.thisPackage = pack
                    getUser()
                }
        })
        // Runs right after the request starts, without waiting for the offerings callback.
        launchPaywallActivity(context)
    }

    /**
     * Launches the paywall for the entitlement id from the bundled credentials; a missing id
     * becomes the string "null" through toString.
     */
    private fun launchPaywallActivity(
        context: Context?
    ) {
        val credentials = context?.let { ctx ->
            try {
                val jsonString = ctx.assets.open("credentials.json")
                    .bufferedReader()
                    .use { it.readText() }

                Gson().fromJson<Credentials>(
                    jsonString,
                    object : TypeToken<Credentials>() {}.type
                )
            } catch (ioException: IOException) {
                Timber.e(ioException.localizedMessage)
                null
            }
        }
        val entitlementID = credentials?.revenueCat?.aboApponlyPtliveMensuel?.entitlementID

        paywallActivityLauncher.launch(entitlementID.toString())
    }

    /**
     * Binds every stream to the view lifecycle owner; each handler either shows a state directly
     * or replaces one section list, which in turn rebuilds the adapter.
     */
    private fun subscribeToObservers() {
        viewModel.getInterviews().observe(viewLifecycleOwner) { resource ->
            when (resource) {
                is Resource.Loading -> binding.fragmentDividendArrivalEmptyView.showLoader()
                is Resource.Success -> {
                    // Interviews count as unlocked when a reward is active, the user is
                    // subscribed, or the A/B test hides the reward; this flag is passed to each
                    // InterviewItem.
                    val state = (store.state as AppState)
                    val hasReward = state.configurationState.hasReward
                    val shouldHideReward = ((state.configurationState.abTests.item as ABTests?)?.shouldHideReward == true)
                    val isSubscribed = hasReward || state.configurationState.isSubscribed || shouldHideReward
                    binding.fragmentDividendArrivalEmptyView.hide()
                    // lastInterview is set on each mapping step, so afterwards it holds the final
                    // interview of the list.
                    resource.value.map { interview ->
                        lastInterview = interview
                        InterviewItem(
                            getResources(),
                            interview,
                            viewModel.getCurrentRace()?.isEventRace ?: false,
                            isSubscribed
                        )
                    }.run { updateSectionItems(interviewItems, this) }
                }
                else -> {
                    // On an error the previous interview items stay in place and the message is
                    // only logged.
                    binding.fragmentDividendArrivalEmptyView.hide()
                    Timber.e(resource.message)
                }
            }
            // Runs for every resource, Loading included, so the empty or content state is
            // recomputed each time.
            recreateAdapter()
        }
        // Builds one summary row from the race status text (UNKNOWN when null), the formatted
        // arrival or an empty spannable, and the winner time or an empty string.
        viewModel.getShortArrivals().observe(viewLifecycleOwner) { race ->
            val raceStatus = resources.getString(
                (race.raceStatus ?: RaceLiveStatus.UNKNOWN).longDescriptionResId
            )
            val sequence = race.getFormattedArrival(context) ?: SpannableString("")
            val raceInfo = race.winnerTime.orEmpty()
            val arrivalItem = ArrivalItem(raceStatus, sequence, raceInfo)
            updateSectionItems(shortArrivalItems, listOf(arrivalItem))
        }
        // Returning early on an empty runner list keeps the previous arrival rows rather than
        // clearing them.
        viewModel.getArrivals().observe(viewLifecycleOwner) { (race, runners, odds, operator) ->
            // don't display the arrival type race if no horse is returned
            if (runners.isEmpty()) return@observe

            // The operator button is requested only when the odds cover more than one operator.
            setCanShowOperator(odds?.hasMultipleOperators() ?: false)
            val arrivals = mutableListOf<BindableItem<*>>().apply {
                // The header uses the parent's active operator, while the rows look up odds under
                // the operator that came with this stream.
                add(ArrivalTableHeaderItem(race, parentViewModel.activeOperator))
                addAll(
                    runners.map { runner ->
                        val runnerOdds = odds
                            ?.getOddsFor(operator.label)
                            ?.getRunnerOdd(runner)
                        // A runner with no horse id is checked as favourite with -1, and missing
                        // odds leave the live odd null and the favourite-in-odds flag false.
                        ArrivalTableCellItem(
                            runner,
                            runnerOdds?.computedLiveOdd,
                            viewModel.isUserFavoriteHorse(runner.horseId ?: -1),
                            race,
                            runnerOdds?.isFavorite ?: false
                        )
                    }
                )
            }
            updateSectionItems(arrivalItems, arrivals)
        }
        // An empty dividend list clears the section; otherwise a title row comes first, followed
        // by one row per bet.
        viewModel.getDividends().observe(viewLifecycleOwner) {
            if (it.isEmpty()) {
                updateSectionItems(dividendItems, listOf())
                return@observe
            }

            val dividendItems = mutableListOf<BindableItem<*>>().apply {
                add(DividendTitleItem(parentViewModel.activeOperator))
                addAll(it.map { (betId, dividends, operator) ->
                    DividendItem(dividends, betId, operator)
                })
            }

            // The local list shadows the field, so this. is needed to replace the field's
            // contents.
            updateSectionItems(this.dividendItems, dividendItems)
        }
        viewModel.canShowOperatorButton().observe(viewLifecycleOwner) {
            setCanShowOperator(it)
        }
        // Odds owned by the parent are forwarded so this view model can rebuild its arrival
        // stream.
        parentViewModel.runnersOdds.observe(viewLifecycleOwner) { newOdds ->
            viewModel.triggerNewRunnersOdds(newOdds)
        }
    }

    /**
     * Used around rewarded ad loading: shown on tap and hidden in the ad manager callback.
     */
    internal fun toggleLoader(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        binding.loaderView.visibility = visibility
    }

    /**
     * Replaces the contents in place rather than swapping the list, because recreateAdapter reads
     * the fields directly.
     */
    private fun updateSectionItems(sectionItems: MutableList<BindableItem<*>>, newItems: List<BindableItem<*>>) {
        sectionItems.clear()
        sectionItems.addAll(newItems)
        recreateAdapter()
    }

    /**
     * Tab 1 of the parent takes its title from the richest content present, in this order:
     * dividends, short arrival, interviews, then the arrival title by default; only the interviews
     * branch can show the lock overlay. For example, dividends plus locked interviews pick the
     * dividends branch, and the overlay stays hidden.
     */
    private fun updatePageTitle() {
        (parentFragment as? RaceInfoFragment)?.let { fragment ->
            when {
                dividendItems.isNotEmpty() -> {
                    val dividendTabTitle = resources.getString(R.string.race_info_tab_layout_dividends_title)
                    fragment.updateTabTitle(1, dividendTabTitle)
                    if (dividendItems.isNotEmpty()) {
                        binding.layout.isVisible = false
                        binding.fragmentDividendArrivalRecyclerView.isLayoutFrozen = false
                    }
                }
                shortArrivalItems.isNotEmpty() -> {
                    val dividendAndArrivalTabTitle = resources.getString(R.string.race_info_tab_layout_arrival_title)
                    fragment.updateTabTitle(1, dividendAndArrivalTabTitle)
                    if (shortArrivalItems.isNotEmpty()) {
                        binding.layout.isVisible = false
                        binding.fragmentDividendArrivalRecyclerView.isLayoutFrozen = false
                    }
                }
                interviewItems.isNotEmpty() -> {
                    val dividendAndArrivalTabTitle = resources.getString(R.string.race_info_tab_layout_interviews_title)
                    fragment.updateTabTitle(1, dividendAndArrivalTabTitle)
                    val state = (store.state as AppState)
                    val hasReward = state.configurationState.hasReward
                    val shouldHideReward = ((state.configurationState.abTests.item as ABTests?)?.shouldHideReward == true)
                    val isSubscribed = hasReward || state.configurationState.isSubscribed || shouldHideReward
                    // The overlay and frozen list appear only when interviews are the top content
                    // and none of the three unlocking conditions holds.
                    if (!isSubscribed && interviewItems.isNotEmpty()) {
                        binding.layout.isVisible = true
                        binding.fragmentDividendArrivalRecyclerView.isLayoutFrozen = true
                        showSubscriptionDialog()
                    } else {
                        binding.layout.isVisible = false
                        binding.fragmentDividendArrivalRecyclerView.isLayoutFrozen = false
                    }
                }
                else -> {
                    val dividendAndArrivalTabTitle = resources.getString(R.string.race_info_tab_layout_arrival_title)
                    fragment.updateTabTitle(1, dividendAndArrivalTabTitle)
                    binding.layout.isVisible = false
                    binding.fragmentDividendArrivalRecyclerView.isLayoutFrozen = false
                }
            }
        }
    }

    /**
     * Once true, the value is never written again; otherwise it is stored in the parent's map
     * under TAG, and the parent is told to recompute the operator button.
     */
    private fun setCanShowOperator(canShow: Boolean) {
        if (canShowOperator) return

        canShowOperator = canShow
        parentViewModel.fragmentsShowOperatorButtonState[TAG] = canShow
        (parentFragment as? RaceInfoFragment)?.notifyOperatorVisibilityChange()
    }

    /**
     * Applies the result at once and also keeps it so onResume can apply it again; other result
     * types change nothing.
     */
    override fun onActivityResult(result: PaywallResult) {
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
                PurchaseInstance.isPremium = result.customerInfo.activeSubscriptions.isNotEmpty()
                store.dispatch(ConfigurationAction.SubscriptionStatus(PurchaseInstance.isPremium))
            }

            else -> {}
        }
    }

    companion object {
        private const val ARGS_RACE_ID = "ARGS_RACE_ID"
        const val TAG = "DividendArrivalFragment"

        /**
         * The only path that sets the race id argument read by raceId.
         */
        fun newInstance(raceId: Int): DividendArrivalFragment {
            val fragment = DividendArrivalFragment()
            fragment.arguments = Bundle().apply { putInt(ARGS_RACE_ID, raceId) }
            return fragment
        }
    }
}
