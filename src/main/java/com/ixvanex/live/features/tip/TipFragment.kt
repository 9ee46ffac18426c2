/*
 * Shows a race tip (author line, review text and a list of items from TipViewModel) and decides
 * whether to show it or a locked layout with a subscribe button and a rewarded-ad button. The lock
 * decision reads the global store's configuration and race state, and it is rerun whenever the
 * item list or the empty-view state changes. Watching a rewarded ad stores an end time and a
 * reward flag in preferences and dispatches RewardStatus; a one-second loop keeps them set until
 * the end time, then clears them and relocks. The subscribe button looks up a RevenueCat offering
 * for the tips placement, falling back to ids from the credentials resource, and paywall results
 * are turned into SubscriptionStatus dispatches.
 */
package com.ixvanex.live.features.tip

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixvanex.live.R
import com.ixvanex.live.adManager.RewardedAdManager
import com.ixvanex.live.databinding.FragmentTipBinding
import com.ixvanex.live.extensions.checkChangeVisibility
import com.ixvanex.live.features.raceinfo.RaceInfoFragment
import com.ixvanex.live.models.Race
import com.ixvanex.live.others.Credentials
import com.ixvanex.live.redux.actions.ConfigurationAction
import com.ixvanex.live.redux.states.AppState
import com.ixvanex.live.revenuecat.PurchaseInstance
import com.ixvanex.live.store
import com.ixvanex.live.tracking.AmplitudeEvents
import com.ixvanex.live.tracking.AmplitudeTracker
import com.ixvanex.live.tracking.EventTrackerForAdjust
import com.ixvanex.live.utils.GetResources
import com.ixvanex.live.utils.PrefUtils
import com.ixvanex.live.utils.paywall.Kind
import com.ixvanex.live.utils.paywall.PaywallManager
import com.ixvanex.live.utils.paywall.Placement
import com.ixvanex.live.utils.paywall.createIdentifier
import com.ixvanex.live.views.EmptyView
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import timber.log.Timber

class TipFragment : Fragment(), PaywallResultHandler {

    /**
     * Registered as a lifecycle observer in onCreate and removed in onDestroy, so it follows the
     * fragment's lifecycle rather than the view's.
     */
    private val viewModel: TipViewModel by inject()
    private val trackerAdjust: EventTrackerForAdjust by inject()

    /**
     * Read first in onCreate; requireArguments throws if the fragment was built without the bundle
     * that newInstance sets.
     */
    private val raceId by lazy { requireArguments().getInt(ARGS_RACE_ID) }
    private val groupAdapter = GroupAdapter<GroupieViewHolder>()
    /**
     * After a credentials-offering fetch succeeds, holds the last of that offering's available
     * packages.
     */
    private var thisPackage : Package? = null

    private var _binding: FragmentTipBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; callbacks that can run outside that
     * window use _binding with a null check instead.
     */
    private val binding get() = _binding!!

    private var lastEmptyViewState: EmptyView.State? = null
    /**
     * Assigned only by the success callback in getUser.
     */
    private lateinit var customerInfo: CustomerInfo
    /**
     * Latest paywall result, kept so that onResume can dispatch its subscription status again.
     */
    private var paymentResult: PaywallResult? = null

    /**
     * Set when an ad reward is granted; onResume shows the reward toast once and then clears it.
     */
    var isWaitingForToast = false
    /**
     * Created in onViewCreated, so paywall launches depend on the view having been created.
     */
    lateinit var paywallActivityLauncher: PaywallActivityLauncher

    companion object {
        private const val ARGS_RACE_ID = "ARGS_RACE_ID"

        fun newInstance(raceId: Int) = TipFragment().apply {
            arguments = bundleOf(ARGS_RACE_ID to raceId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The race id is given before the observer is added, so the view model already has it when
        // lifecycle events reach it.
        viewModel.raceId = raceId
        lifecycle.addObserver(viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTipBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is attached before the observers are subscribed, so the first emitted groups
        // land in a list that is already shown.
        binding.fragmentTipTipList.adapter = groupAdapter
        binding.fragmentTipTipList.layoutManager = LinearLayoutManager(context)

        subscribeToObservers()

        // This fragment is both the owner and the result handler, so paywall results arrive in
        // onActivityResult.
        paywallActivityLauncher = PaywallActivityLauncher(this, this)
        // Runs after the binding exists because setupAdReward does nothing when _binding is null.
        setupAdReward()
    }

    private fun showTheLimitedScreen(){
        val hasReward : Boolean = (store.state as AppState).configurationState.hasReward
        val isSubscribed : Boolean = (store.state as AppState).configurationState.isSubscribed
        // A race missing from the map, or an entry that is not a Race, counts as not passed.
        val isPassed : Boolean = ((store.state as AppState).mainState.races.items[raceId] as? Race)?.isPassed ?: false
        val hideReward : Boolean? = (store.state as AppState).configurationState.abTests.item?.shouldHideReward
        // Any single condition unlocks the tip. For example, with no reward, no subscription, an
        // unpassed race, hideReward null and an empty state of LOADING, the result is false and
        // the lock is shown. A null hideReward counts as false, and an EMPTY state unlocks so the
        // empty view is not covered.
        val showTheLimited = (hasReward || isSubscribed || isPassed || hideReward == true || (viewModel.emptyViewStateLiveData.value == EmptyView.State.EMPTY))

        _binding?.let { binding ->
            if (showTheLimited) {
                binding.fragmentTipAuthor.checkChangeVisibility(View.VISIBLE)
                binding.fragmentTipReview.checkChangeVisibility(View.VISIBLE)
                binding.lockLayout.checkChangeVisibility(View.GONE)
                binding.adRewardButton.checkChangeVisibility(View.GONE)
                binding.layout.setBackgroundResource(R.color.ptWhite)
                binding.lockLayout.setBackgroundResource(R.color.ptWhite)
            }else {
                binding.fragmentTipAuthor.checkChangeVisibility(View.GONE)
                binding.fragmentTipReview.checkChangeVisibility(View.GONE)
                binding.lockLayout.checkChangeVisibility(View.VISIBLE)
                binding.adRewardButton.checkChangeVisibility(View.VISIBLE)
                binding.layout.setBackgroundResource(R.color.ptGray4)
                binding.lockLayout.setBackgroundResource(R.color.ptGray4)
                // Rebinds the subscribe button each time the locked layout is shown.
                handleSubscriptionDialog()

            }
        }
        // Redraws the items so they match the new lock state.
        groupAdapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        // groupAdapter is a fragment field that outlives the view, so it is detached from the
        // RecyclerView before the binding is dropped.
        binding.fragmentTipTipList.adapter = null
        _binding = null

        super.onDestroyView()
    }

    override fun onDestroy() {
        lifecycle.removeObserver(viewModel)

        super.onDestroy()
    }

    private fun subscribeToObservers() {
        // Each emission replaces the whole list, then recomputes the lock because the content
        // changed.
        viewModel.itemsLiveData.observe(viewLifecycleOwner) { groups ->
            groupAdapter.clear()
            Timber.d("CheckTheBug " + groups)
            groupAdapter.addAll(groups)
            showTheLimitedScreen()
        }

        // The author line is set only inside RaceInfoFragment, and only for an "en" or "fr" device
        // locale (Resources.getSystem reads the system configuration, not the app's); other
        // languages leave the text unchanged.
        viewModel.authorTextLiveData.observe(viewLifecycleOwner) {
            _binding?.apply {
                if(parentFragment is RaceInfoFragment) {
                    if (Resources.getSystem().configuration.locale.language == "en") {
                        fragmentTipAuthor.text = Html.fromHtml("By <b>${it}</b> ")
                    }else{
                        if(Resources.getSystem().configuration.locale.language == "fr"){
                            fragmentTipAuthor.text = Html.fromHtml("Par <b>${it}</b> ")
                        }
                    }
                }
            }
        }

        viewModel.tipTextLiveData.observe(viewLifecycleOwner) {
            _binding?.fragmentTipReview?.text = it
        }

        // The state is applied before the lock is recomputed because showTheLimitedScreen reads
        // the EMPTY state from the view model.
        viewModel.emptyViewStateLiveData.observe(viewLifecycleOwner) {
            _binding?.let { binding ->
                binding.fragmentTipEmptyView.apply {
                    setState(it)
                }
                showTheLimitedScreen()
                lastEmptyViewState = it
            }
        }
    }

    /**
     * Paywall callback: Purchased and Cancelled set premium to true and false, and Restored sets
     * it from whether any subscription is active. Other results are only stored in paymentResult.
     */
    override fun onActivityResult(result: PaywallResult) {
        paymentResult = result

        if (result is PaywallResult.Purchased) {
            // The purchase was successful.
            PurchaseInstance.isPremium = true
            store.dispatch(ConfigurationAction.SubscriptionStatus(true))
        } else if (result == PaywallResult.Cancelled) {
            // The paywall was cancelled without completing a purchase.
            PurchaseInstance.isPremium = false
            store.dispatch(ConfigurationAction.SubscriptionStatus(false))
        } else if (result is PaywallResult.Restored) {
            PurchaseInstance.isPremium = result.customerInfo.activeSubscriptions.isNotEmpty()
            store.dispatch(ConfigurationAction.SubscriptionStatus(PurchaseInstance.isPremium))
        }
    }

    private fun setupAdReward() {

        _binding?.apply {

            // Resumes a reward saved in preferences, for example after the app restarts, by
            // dispatching RewardStatus and looping until the stored end time.
            if (PrefUtils.getPrefBoolean(context, "hasReward", "hasReward", false)) {
                activity?.runOnUiThread {
                    store.dispatch(ConfigurationAction.RewardStatus(true))
                }
                // This coroutine is not tied to the view's lifecycle, so the loop is not cancelled
                // when the view is destroyed.
                GlobalScope.launch {
                    val rewardActive = launch {
                        // With the default end time of 0 the loop ends at once, and disablePremium
                        // clears the reward state.
                        var listStartTime = PrefUtils.getPrefLong(context, "RewardStartTime", "RewardStartTime", 0)
                        while (System.currentTimeMillis() < listStartTime) {
                            // Each pass writes the same end time and flag again and re-dispatches
                            // RewardStatus true.
                            enablePremiumFor5Minutes(listStartTime)
                            delay(1000) // Wait for 1 second
                        }
                    }
                    // Wait until the reward period is over.
                    rewardActive.join()
                    withContext(Dispatchers.Main) {
                        disablePremium()
                    }
                }
            }

            adRewardButton.setOnClickListener {
                AmplitudeTracker.track(AmplitudeEvents.Click.adRewardTips)
                toggleLoader(true)
                // The rewarded ad unit id comes from the credentials resource.
                val adId = GetResources.getCredentialsResources(context)?.ads?.adMob?.adRewardTips.toString()
                RewardedAdManager(context, adId) {
                    toggleLoader(false)
                    // GRANTED and UNLOCK both start a five-minute reward window.
                    if (it == RewardedAdManager.Companion.TaskEndStatus.GRANTED || it == RewardedAdManager.Companion.TaskEndStatus.UNLOCK) {
                        isWaitingForToast = true
                        // Tied to the view's lifecycle: if the view is destroyed, the loop is
                        // cancelled but the end time stays in preferences, so the next
                        // setupAdReward picks it up.
                        viewLifecycleOwner.lifecycleScope.launch {
                            val rewardActive = launch {
                                // 300000 ms is five minutes. For example, a grant at time
                                // 1,000,000 gives an end time of 1,300,000, which is about 300
                                // one-second passes.
                                var listStartTime = System.currentTimeMillis() + 300000L
                                while (System.currentTimeMillis() < listStartTime) {
                                    enablePremiumFor5Minutes(listStartTime)
                                    delay(1000) // Wait for 1 second
                                }
                            }
                            rewardActive.join()
                            withContext(Dispatchers.Main) {
                                disablePremium()
                            }
                        }
                    }
                    // Calling onResume directly shows the reward toast and re-dispatches the
                    // subscription status right away.
                    if (it == RewardedAdManager.Companion.TaskEndStatus.UNLOCK)
                        onResume()
                }
            }
        }
    }

    /**
     * Persisting the end time and flag lets the reward survive a restart; the store dispatch is
     * posted to the UI thread.
     */
    private fun enablePremiumFor5Minutes(endTime: Long) {
        activity?.runOnUiThread {
            store.dispatch(ConfigurationAction.RewardStatus(true))
        }
        PrefUtils.putPrefLong(context, "RewardStartTime", "RewardStartTime", endTime)
        PrefUtils.putPrefBoolean(context, "hasReward", "hasReward", true)
    }

    /**
     * Does nothing without a view; otherwise it clears the reward in the store and in preferences
     * and redraws the locked layout.
     */
    private fun disablePremium() {
        _binding?.let {
            activity?.runOnUiThread {
                store.dispatch(ConfigurationAction.RewardStatus(false))
            }
            _binding?.layout?.visibility = View.VISIBLE
            showTheLimitedScreen()
            groupAdapter.notifyDataSetChanged()
            handleSubscriptionDialog()
            PrefUtils.putPrefLong(context, "RewardStartTime", "RewardStartTime", 0)
            PrefUtils.putPrefBoolean(context, "hasReward", "hasReward", false)
        }
    }

    /**
     * Each call replaces the button's previous click listener.
     */
    private fun handleSubscriptionDialog(){
        binding.subscribeButton.setOnClickListener {
            // The identifier combines the TIPS placement with a kind that depends on whether this
            // is the first opening.
            val identifier = createIdentifier(
                Placement.TIPS,
                Kind.getDefault(PaywallManager.isFirstOpening(context))
            )
            showPlacementPaywall(identifier)
        }
    }

    /**
     * An error, or a placement with no current offering, falls back to the offering and
     * entitlement ids from the credentials resource.
     */
    private fun showPlacementPaywall(placement: String) {
        Purchases.sharedInstance.getOfferingsWith(
            onError = { purchasesError ->
                Timber.d("Paywall Placement Error ${purchasesError.message}")
                getOfferingDetails(context)
            },
            onSuccess = { offerings ->
                offerings.getCurrentOfferingForPlacement(placement)?.let { offering ->
                    paywallActivityLauncher.launch(offering)
                } ?: run {
                    Timber.d("Paywall Placement No offering available for placement: $placement")
                    // Fall back to the offering configured in the credentials file
                    getOfferingDetails(context)
                }
            }
        )
    }

    /**
     * getCustomerInfoWith runs its callbacks later, so the value returned is whatever an earlier
     * call stored.
     */
    private fun getUser() : CustomerInfo{
        // Refreshes customerInfo asynchronously and returns the value stored so far
        Purchases.sharedInstance.getCustomerInfoWith(onError = { error ->
            Timber.d(error.message)
        }, onSuccess = { customerInfo = it })
        return customerInfo
    }

    /**
     * The offerings fetch is asynchronous, and launchPaywallActivity runs immediately without
     * waiting for it; thisPackage is filled in whenever the fetch succeeds.
     */
    private fun getOfferingDetails(context: Context?) {

        val credentials : Credentials? = GetResources.getCredentialsResources(context)
        val offeringDetail = credentials?.revenueCat?.aboApponlyPtliveMensuel?.offeringID

        Purchases.sharedInstance.getOfferingsWith(
            onError = { Timber.d(it.message) },
            onSuccess = { offerings ->
                val packages: List<Package>? =
                    offerings[offeringDetail.toString()]?.availablePackages?.ifEmpty { null }
                packages?.forEach { thisPackage = it }
            }
        )
        launchPaywallActivity(context)
    }

    private fun launchPaywallActivity(context : Context?) {

        val credentials : Credentials? = GetResources.getCredentialsResources(context)
        val entitlementID = credentials?.revenueCat?.aboApponlyPtliveMensuel?.entitlementID

        // The paywall is launched by the entitlement id string read from the credentials resource.
        paywallActivityLauncher.launch(entitlementID.toString())
    }

    override fun onResume() {
        super.onResume()

        // Dispatches the status of the stored paywall result again; a purchase is also reported to
        // the Adjust tracker as a subscription start.
        paymentResult?.let { result ->
            if (result is PaywallResult.Purchased) {
                PurchaseInstance.isPremium = true
                store.dispatch(ConfigurationAction.SubscriptionStatus(PurchaseInstance.isPremium))
                trackerAdjust.subscriptionStarted()
            } else if (result == PaywallResult.Cancelled) {
                PurchaseInstance.isPremium = false
                store.dispatch(ConfigurationAction.SubscriptionStatus(PurchaseInstance.isPremium))
            } else if (result is PaywallResult.Restored) {
                PurchaseInstance.isPremium = result.customerInfo.activeSubscriptions.isNotEmpty()
                store.dispatch(ConfigurationAction.SubscriptionStatus(PurchaseInstance.isPremium))
            }
        }
        // Dispatched on every resume, even with no paywall result, so the store reflects the
        // current isPremium.
        store.dispatch(ConfigurationAction.SubscriptionStatus(PurchaseInstance.isPremium))

        if (isWaitingForToast) {
            // Cleared before the toast is shown, so the toast appears only once per grant.
            isWaitingForToast = false
            context?.let {
                Toast.makeText(it, getString(R.string.reward_granted), Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * The empty view doubles as the loading indicator while the rewarded ad loads.
     */
    private fun toggleLoader(active: Boolean) {
        _binding?.apply {
            if (active)
                fragmentTipEmptyView.showLoader()
            else
                fragmentTipEmptyView.hide()
        }
    }
}
