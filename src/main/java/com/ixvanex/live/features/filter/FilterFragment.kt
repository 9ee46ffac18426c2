/*
 * Shows a horizontally scrolling row of filter chips for one meeting and race, and turns chip taps
 * into filter changes in FilterViewModel2 along with tracking events. onCreate reads the arguments
 * and starts loading. Emissions from the filters LiveData then drive checkPremium and
 * createFilterChips. A non-subscriber gets normal chips only for filters named in the store's
 * configuration list, and red locked chips that open a RevenueCat paywall for the rest; a
 * subscriber gets a normal chip for every filter. Paywall results arrive in onActivityResult and
 * are applied again in onResume; both update PurchaseInstance.isPremium, dispatch it to the store
 * and may rebuild the row with updateChips.
 */
package com.ixvanex.live.features.filter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.chip.Chip
import com.ixvanex.live.R
import com.ixvanex.live.databinding.FragmentFilterBinding
import com.ixvanex.live.models.Meeting
import com.ixvanex.live.models.Race
import com.ixvanex.live.others.Resource
import com.ixvanex.live.redux.actions.ConfigurationAction
import com.ixvanex.live.revenuecat.PurchaseInstance
import com.ixvanex.live.services.FilterElement
import com.ixvanex.live.services.FilterType
import com.ixvanex.live.store
import com.ixvanex.live.tracking.AmplitudeEvents
import com.ixvanex.live.tracking.AmplitudeTracker
import com.ixvanex.live.tracking.EventTracker
import com.ixvanex.live.tracking.EventTrackerForAdjust
import com.ixvanex.live.tracking.TrackOrigin
import com.ixvanex.live.utils.GetResources
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getCustomerInfoWith
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResult
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResultHandler
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Acts as its own PaywallResultHandler, so the launcher created in onViewCreated reports back to
 * onActivityResult.
 */
class FilterFragment : Fragment(), PaywallResultHandler {

    var meeting: Meeting? = null
    var race: Race? = null
    /**
     * Set to true by filterActivationListener on every chip tap, whether the tap activates or
     * deactivates.
     */
    var isFilterClicked = false
    /**
     * Read from the arguments in onCreate; decides whether a checked chip activates its filter and
     * which Amplitude event is sent.
     */
    private var origin: TrackOrigin? = null
    private val viewModel: FilterViewModel2 by viewModel()
    private val tracker: EventTracker by inject()
    private lateinit var binding: FragmentFilterBinding
    /**
     * Becomes true once the locked chips from list have been added, so createFilterChips adds them
     * only once per fragment instance.
     */
    private var isFilterElement: Boolean = false
    /**
     * True once createFilterChips or updateChips has run; createFilterChips builds nothing while
     * it is set, and onPause clears it.
     */
    private var isFiltered: Boolean = false
    /**
     * Becomes true after the first free-chip pass in checkPremium, so later calls skip straight to
     * createFilterChips.
     */
    private var isFreeFilters: Boolean = false
    private val trackerAdjust: EventTrackerForAdjust by inject()
    /**
     * Latest successful filter set; onResume and onActivityResult rebuild chips from it, so a
     * Success emission must have assigned it before a paywall result is handled.
     */
    private lateinit var data: Set<FilterElement>
    private lateinit var paywallActivityLauncher: PaywallActivityLauncher
    /**
     * Last paywall result, kept so onResume can apply it again after the paywall activity closes.
     */
    private var paymentResult: PaywallResult? = null
    private var thisPackage: Package? = null
    private lateinit var customerInfo: CustomerInfo
    /**
     * Filters that stay locked for a non-subscriber: checkPremium adds every element, then removes
     * those named in the configuration list.
     */
    private var list: ArrayList<FilterElement> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val meeting = arguments?.getParcelable<Meeting?>(ARGS_MEETING)
        val race = arguments?.getParcelable<Race>(ARGS_RACE)
        this.meeting = meeting
        this.race = race
        origin = arguments?.getSerializable(ARGS_ORIGIN) as TrackOrigin?
        if (meeting != null && race != null) {
            // A load starts only when both meeting and race are present in the arguments.
            viewModel.loadFilters(meeting, race)
            viewModel.subscribeToActiveFilters()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFilterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subscribeToObservers()
        // The launcher reports to onActivityResult and must exist before a locked chip can be
        // tapped.
        paywallActivityLauncher = PaywallActivityLauncher(this, this)
    }

    @SuppressLint("CutPasteId")
    // Permet de gerer le scroll
    private fun canScroll() {
        // Shows only the end arrow at scroll position 0, only the start arrow past rightEdge, and
        // both arrows otherwise. rightEdge is the content width minus the visible width, e.g. 900
        // - 400 = 500.
        binding.scrollViewFilterChipGroup.viewTreeObserver.addOnScrollChangedListener {
            val scrollX: Int = binding.scrollViewFilterChipGroup.scrollX
            // Child 0 is the scroll view's content, so its width is the full chip row.
            val lastChild: View = binding.scrollViewFilterChipGroup.getChildAt(0)
            val rightEdge = lastChild.width - binding.scrollViewFilterChipGroup.width
            when {
                scrollX == 0 -> {
                    binding.startIcon.visibility = View.INVISIBLE
                    binding.endIcon.visibility = View.VISIBLE
                }
                scrollX > rightEdge -> {
                    binding.endIcon.visibility = View.INVISIBLE
                    binding.startIcon.visibility = View.VISIBLE
                }
                else -> {
                    binding.startIcon.visibility = View.VISIBLE
                    binding.endIcon.visibility = View.VISIBLE
                }
            }
        }
    }
    private fun subscribeToObservers() {
        // Handles the loading and result states; chip building starts from the Success branch.
        viewModel.filters.observe(viewLifecycleOwner) { result ->
            val data = result.data
            when {
                result is Resource.Loading -> {
                    binding.viewFilterProgressBar.visibility = View.VISIBLE
                    binding.viewFilterChipGroup.visibility = View.GONE
                }
                // A Success emission with null data matches no branch and changes nothing.
                result is Resource.Success && data != null -> {
                    this.data = data
                    checkPremium(data)
                }
                result is Resource.Error -> {
                    binding.viewFilterProgressBar.visibility = View.GONE
                    // On error the whole fragment view is hidden, not only the chips.
                    this.view?.visibility = View.GONE
                }
            }
        }
        viewModel.activeFiltersLiveData.observe(viewLifecycleOwner) { activeFiltersCount ->
            refreshActiveFilterCountView(activeFiltersCount)
        }

        // A second observer on the same LiveData controls the filter bar: it is hidden with both
        // arrows when no free filters are configured or the result is empty, otherwise it is shown
        // and the progress bar is hidden.
        viewModel.filters.observe(viewLifecycleOwner) {
            val state = (store.state)
            if (state.configurationState.filters.items.isEmpty() || it.data?.isEmpty() == true) {
                binding.filterLayout.visibility = View.GONE
                binding.startIcon.visibility = View.GONE
                binding.endIcon.visibility = View.GONE
            } else {
                binding.filterLayout.visibility = View.VISIBLE
                binding.viewFilterProgressBar.visibility = View.GONE
                binding.viewFilterChipGroup.visibility = View.VISIBLE
            }
        }
    }

    // Builds the free filter chips once for non-subscribers, then the remaining chips
    private fun checkPremium(data: Set<FilterElement>) {
        val state = (store.state)
        // Example: with data {A, B, C} and configuration items ["a"], where A's parameterName is
        // "a", A gets a normal chip and list ends as [B, C].
        if (!state.configurationState.isSubscribed && !isFreeFilters) {
            isFreeFilters = true
            for (element in data) {
                list.add(element)
                // An element whose name appears twice in the items gets one chip per match; the
                // second remove finds nothing to remove.
                for (i in store.state.configurationState.filters.items) {
                    if (element.type.parameterName == i) {
                        val isActive = viewModel.isFilterActive(element.type)
                        val chip = Chip(requireContext(), null, R.attr.FilterChipStyle)
                        chip.text = element.title
                        chip.tag = element.type.name
                        chip.isChecked = isActive
                        list.remove(element)
                        chip.setOnClickListener(filterActivationListener)
                        binding.viewFilterChipGroup.addView(chip)
                    }
                }
            }
        }
        // Runs on every call, subscribed or not, so the locked chips or the subscriber chips are
        // added after the free ones.
        createFilterChips(data)
    }

    private val filterActivationListener = View.OnClickListener { view ->
        val chip = view as Chip
        // The tag holds the enum name set when the chip was built, so valueOf maps it back to the
        // same FilterType.
        val type = FilterType.valueOf(chip.tag as String)
        isFilterClicked = true
        val origin = origin
        // isChecked already holds the state after this tap, because a checkable chip toggles
        // before its click listener runs.
        when {
            // Activation needs origin, which onCreate reads from the arguments; when it is null
            // every click deactivates the filter.
            chip.isChecked && origin != null -> {
                tracker.pushFilterEvent(type.parameterName, origin, null)
                viewModel.activateFilter(type) // Opte pour l'activate/deactivate filter dans le viewModel
                // Taps that came from a race screen send the racecard event; any other origin
                // sends the horsecard event.
                if (origin == TrackOrigin.Race) {
                    AmplitudeTracker.track(
                        AmplitudeEvents.Click.filterFromRacecard,
                        mapOf(AmplitudeEvents.PropertyKeys.FILTER to type.parameterName)
                    )
                } else {
                    AmplitudeTracker.track(
                        AmplitudeEvents.Click.filterFromHorsecard,
                        mapOf(AmplitudeEvents.PropertyKeys.FILTER to type.parameterName)
                    )
                }
            }
            else -> {
                viewModel.deactivateFilter(type)
            }
        }
    }
    /**
     * Builds the chips that follow the free ones. For a non-subscriber these are the locked chips
     * from list; for a subscriber it is a normal chip for every filter, counting the active ones.
     */
    private fun createFilterChips(data: Set<FilterElement>) {
        var activeFiltersCount = 0
        if (!isFiltered) {
            for (element in data) {
                val state = (store.state)
                if (!state.configurationState.isSubscribed) {
                    if (!isFilterElement) {
                        // The range includes list.size: that final index only sets
                        // isFilterElement, and every other index builds one locked chip. For list
                        // [B, C], i=0 builds B, i=1 builds C and i=2 sets the flag. Because of the
                        // continue below, this happens during the first element's pass only.
                        for (i in 0..list.size) {
                            if (i == list.size) {
                                isFilterElement = true
                            } else {
                                val isActive = viewModel.isFilterActive(list[i].type)
                                val chip = Chip(requireContext(), null, R.attr.FilterChipStyle)
                                chip.text = list[i].title
                                chip.tag = list[i].type.name
                                chip.isChecked = isActive
                                // put the color text and stroke to red
                                chip.setTextColor(chip.resources.getColor(R.color.lightRed))
                                // change the stroke color
                                chip.chipStrokeColor = chip.resources.getColorStateList(R.color.lightRed)
                                // add chip icon lock
                                chip.chipIcon = chip.resources.getDrawable(R.drawable.lock_red)
                                // add chip icon visible
                                chip.isChipIconVisible = true
                                // Not checkable, so a tap never toggles a filter and only opens
                                // the paywall.
                                chip.isCheckable = false
                                chip.chipIconSize = 50.0f
                                chip.iconStartPadding = 10.0f
                                chip.iconEndPadding = 5.0f
                                // add action on click
                                chip.setOnClickListener {
                                   getOfferingDetails(requireContext())
                                }
                                binding.viewFilterChipGroup.addView(chip)
                            }
                        }
                    }
                    continue
                }
                // Subscriber path: each element gets a toggleable chip, and checked ones raise the
                // count shown in the badge.
                if (state.configurationState.isSubscribed) {
                    isFiltered = true
                    val isActive = viewModel.isFilterActive(element.type)
                    val chip = Chip(requireContext(), null, R.attr.FilterChipStyle)
                    chip.text = element.title
                    chip.tag = element.type.name
                    chip.isChecked = isActive
                    chip.setOnClickListener(filterActivationListener)
                    binding.viewFilterChipGroup.addView(chip)
                    if (isActive) {
                        activeFiltersCount++
                    }
                }
            }
        }
        // For a non-subscriber the count stays 0 here, so the badge is hidden even when free chips
        // are checked.
        isFiltered = true
            refreshActiveFilterCountView(activeFiltersCount)
            // Called after the chips are added, so scroll position is measured against the full
            // row.
            canScroll()
    }

    /**
     * Builds a toggleable chip for every filter whatever the subscription state. It appends to
     * whatever the chip group already holds, so onActivityResult clears the group first.
     */
    private fun updateChips(data: Set<FilterElement>) {
        var activeFiltersCount = 0
        for (element in data) {
            val isActive = viewModel.isFilterActive(element.type)
            val chip = Chip(requireContext(), null, R.attr.FilterChipStyle)
            chip.text = element.title
            chip.tag = element.type.name
            chip.isChecked = isActive
            chip.setOnClickListener(filterActivationListener)
            binding.viewFilterChipGroup.addView(chip)
            if (isActive) {
                activeFiltersCount++
            }
        }
        isFiltered = true
        refreshActiveFilterCountView(activeFiltersCount)
        canScroll()
    }


    /**
     * Example: 3 shows "3"; 0 or less blanks the text and hides it.
     */
    private fun refreshActiveFilterCountView(activeFiltersCount: Int) = when {
        activeFiltersCount > 0 -> {
            binding.viewFilterTextNumber.text = activeFiltersCount.toString()
            binding.viewFilterTextNumber.visibility = View.VISIBLE
        }
        else -> {
            binding.viewFilterTextNumber.text = ""
            // INVISIBLE keeps the badge's space in the layout, so the chip row does not shift.
            binding.viewFilterTextNumber.visibility = View.INVISIBLE
        }
    }

    override fun onStart() {
        super.onStart()
        // Registers the observers again only when filters has none attached, so the usual first
        // start after onViewCreated does not register them twice.
        if (!viewModel.filters.hasObservers()) {
            subscribeToObservers()
        }
    }

    override fun onPause() {
        super.onPause()
        // Clearing isFiltered lets createFilterChips build again on the next Success emission.
        isFiltered = false
    }

    override fun onResume() {
        super.onResume()
        // paymentResult stays set after this block, so the same branch runs again on each later
        // resume.
        paymentResult?.let {
            if (it is PaywallResult.Purchased) {
                PurchaseInstance.isPremium = true
                store.dispatch(ConfigurationAction.SubscriptionStatus(PurchaseInstance.isPremium))
                trackerAdjust.subscriptionStarted()
            }
            else if (it == PaywallResult.Cancelled) {
                PurchaseInstance.isPremium = false
                // With isFreeFilters and isFilterElement already set, and the store still
                // reporting no subscription, this adds no chips; it sets isFiltered and resets the
                // badge to 0.
                checkPremium(data)
                store.dispatch(ConfigurationAction.SubscriptionStatus(PurchaseInstance.isPremium))
            }
            // check if custumerInfo contains a subscription
            else if (it is PaywallResult.Restored) {
               // A restore counts as premium only when the customer has at least one active
               // subscription.
               if (it.customerInfo.activeSubscriptions.isNotEmpty()) {
                   PurchaseInstance.isPremium = true
                   updateChips(data)
               }
                store.dispatch(ConfigurationAction.SubscriptionStatus(PurchaseInstance.isPremium))
            }
        }
       // Runs whether or not there was a result, so the store matches PurchaseInstance.isPremium
       // after every resume.
       store.dispatch(ConfigurationAction.SubscriptionStatus(PurchaseInstance.isPremium))
    }

    private fun getUser(): CustomerInfo {
        Purchases.sharedInstance.getCustomerInfoWith({ Timber.d(it.message) })
                                                    { customerInfo ->
                                                         this.customerInfo = customerInfo}
        return customerInfo
    }

     private fun getOfferingDetails(context: Context?) {
        val getResources = GetResources
        val credentials = context?.let { getResources.getCredentialsResources(it) }
        val offeringId = credentials?.revenueCat?.aboApponlyPtliveMensuel?.offeringID
        // The offering is looked up by the configured ID inside the asynchronous success callback.
        Purchases.sharedInstance.getOfferingsWith({ Timber.d(it.message) }) { offerings ->
            val myOffering = offerings[offeringId.toString()]!!
            myOffering.availablePackages.ifEmpty { null }?.let {
                // Each assignment overwrites the previous one, so thisPackage ends as the last
                // available package; an empty list leaves it unchanged.
                for (thisPackage in it) {
                    this.thisPackage = thisPackage
                }
            }
        }
         // Called as soon as the offerings request starts, not from its callback, so the paywall
         // opens without waiting for thisPackage.
         launchPaywallActivity( requireContext())
    }

    private fun launchPaywallActivity(context: Context?){
        val getResources = GetResources
        val credentials = context?.let { getResources.getCredentialsResources(it) }
        val entitlementID = credentials?.revenueCat?.aboApponlyPtliveMensuel?.entitlementID
        // The entitlement ID comes from the same credentials entry as the offering ID.
        paywallActivityLauncher.launch(entitlementID.toString())
    }
    override fun onActivityResult(result: PaywallResult) {
        // Stored so that onResume applies the same outcome again.
        paymentResult = result
        if (result is PaywallResult.Purchased) {
            PurchaseInstance.isPremium = true
            // Removes the locked chips so that updateChips rebuilds the row rather than adding to
            // it.
            binding.viewFilterChipGroup.removeAllViews()
            updateChips(data)
            store.dispatch(ConfigurationAction.SubscriptionStatus(PurchaseInstance.isPremium))
        }
        else if (result == PaywallResult.Cancelled) {
            PurchaseInstance.isPremium = false
            store.dispatch(ConfigurationAction.SubscriptionStatus(PurchaseInstance.isPremium))
        }
        // check if custumerInfo contains a subscription
        else if (result is PaywallResult.Restored) {
            // Without an active subscription, isPremium keeps its current value and is dispatched
            // unchanged.
            if (result.customerInfo.activeSubscriptions.isNotEmpty()) {
                PurchaseInstance.isPremium = true
                binding.viewFilterChipGroup.removeAllViews()
                updateChips(data)
            }
            store.dispatch(ConfigurationAction.SubscriptionStatus(PurchaseInstance.isPremium))
        }
    }




    companion object {
        private const val ARGS_MEETING = "ARGS_MEETING"
        private const val ARGS_RACE = "ARGS_RACE"
        private const val ARGS_ORIGIN = "ARGS_ORIGIN"

        /**
         * When no origin is passed it defaults to Race, so filter taps send the racecard event.
         */
        fun newInstance(meeting: Meeting, race: Race, origin: TrackOrigin = TrackOrigin.Race): FilterFragment {
            return FilterFragment().apply {
                // origin is kept in the arguments with the meeting and race, so a fragment that the
                // system recreates still has it.
                arguments = Bundle()
                arguments?.putParcelable(ARGS_MEETING, meeting)
                arguments?.putParcelable(ARGS_RACE, race)
                arguments?.putSerializable(ARGS_ORIGIN, origin)
            }
        }
    }
}
