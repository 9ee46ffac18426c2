/*
 * Shows the daily newspaper tab: it asks NewspaperViewModel for the catalog, then two observers of
 * catalogResponse split the work. checkIsFree wires the header image and buttons, and
 * showTheViewByData fills the header, the grid and the cover images and requests a ticket. The
 * ticket observer stores ticketMID, and every read or download click waits for it. Whether a click
 * opens the paywall or the PDF depends on the subscription flag in the Redux store. Paywall
 * results are written to PurchaseInstance and dispatched to the store, and onResume replays them
 * before re-registering the catalog observers so the buttons are rebuilt with the new state.
 */
package com.ixvanex.live.features.journal.newspaper.newspaper

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.ixvanex.live.R
import com.ixvanex.live.databinding.FragmentDailyBinding
import com.ixvanex.live.features.profile.AuthenticationActivity
import com.ixvanex.live.models.journal.Issue
import com.ixvanex.live.models.journal.Value
import com.ixvanex.live.redux.actions.ConfigurationAction
import com.ixvanex.live.redux.states.AppState
import com.ixvanex.live.revenuecat.PurchaseInstance
import com.ixvanex.live.store
import com.ixvanex.live.tracking.AmplitudeEvents
import com.ixvanex.live.tracking.AmplitudeTracker
import com.ixvanex.live.tracking.EventTracker
import com.ixvanex.live.tracking.TrackEvent
import com.ixvanex.live.utils.Calendar
import com.ixvanex.live.utils.DarkOverlayTransformation
import com.ixvanex.live.utils.FileManager
import com.ixvanex.live.utils.GetResources
import com.ixvanex.live.utils.JournalUtils
import com.ixvanex.live.utils.SharedPreferencesUtils
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getCustomerInfoWith
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResult
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResultHandler
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import unnamed.DataManager

/**
 * Implements PaywallResultHandler so the launcher created in onViewCreated, with this fragment as
 * both owner and handler, delivers the paywall outcome to onActivityResult.
 */
class DailyFragment : Fragment(), PaywallResultHandler {

    private var _binding: FragmentDailyBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; asynchronous callbacks below use
     * _binding? instead so they do nothing once the view is gone.
     */
    private val binding: FragmentDailyBinding get() = _binding!!
    private lateinit var dataManager: DataManager
    private lateinit var subAdapter: SubNewspaperAdapter
    /**
     * Set by showTheViewByData to the last newspaper in the catalog; removeItem reads it, so it
     * must not run before a catalog has arrived.
     */
    private lateinit var value: Value
    /**
     * Set in initializeTheButtons to the issue list of the last version seen; issue[0] is the
     * header issue that every header click, download and removal acts on.
     */
    private lateinit var issue: List<Issue>

    /**
     * Mid of the first issue of the last version processed; used for the cover image URLs and to
     * pick which ticket response is kept. It becomes the text "null" if that version has no issues
     * list.
     */
    private var versionMid: String? = null
    /**
     * Stays null until a matching ticket arrives; every read and download click is a no-op while
     * it is null.
     */
    var ticketMID: String? = null
    var issueMID: String? = null
    private var issuesByVersion = 50
    /**
     * All issues of the last version except the first, shown in the grid below the header.
     */
    private lateinit var issues: List<Issue>
    private var paywallActivityLauncher: PaywallActivityLauncher? = null

    private var title: String? = null
    private lateinit var fileManager: FileManager
    private val viewModel: NewspaperViewModel by viewModel()
    private val tracker: EventTracker by inject()

    private lateinit var customerInfo: CustomerInfo
    /**
     * Kept so onResume can apply the last paywall outcome again.
     */
    private var paymentResult: PaywallResult? = null

    private var forceRefresh =
        false // This flag will be used to decide if the data should be fetched from the network


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDailyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created here so it exists before any subscribe click can call launchPaywallActivity.
        paywallActivityLauncher = PaywallActivityLauncher(this, this)
        // Must be set before getCatalog, which passes it to the view model.
        dataManager = DataManager(requireContext())
        getCatalog()
        // These observers only fire once the view lifecycle is started, after this method returns,
        // so fileManager is already initialized when initializeTheButtons uses it.
        checkIsFree()
        showTheViewByData()
        swipeRefresh()
        notifyRecyclerScrolling()
        removeItem()
        fileManager = FileManager(requireContext()).apply {
            initialize()
            scheduleDailyFolderClear()
        }
    }

    private fun getCatalog() {
        // Fixed values; swipeRefresh reuses these same fields, so both requests ask for the same
        // catalog.
        issuesByVersion = 50
        title = "848a2f88-27a8-4f5f-a659-58feabd86411"
        viewModel.getCatalog(
            tabId = 0,
            dataManager = dataManager,
            context = requireContext(),
            issueByVersion = issuesByVersion,
            titles = title.toString(),
            refresh = forceRefresh
        )

        // Tracked on each getCatalog call, which happens only from onViewCreated, so a swipe
        // refresh records no page view.
        AmplitudeTracker.track(AmplitudeEvents.PageView.bottomNewspapersDaily)
        tracker.pushEvent(
            event = TrackEvent.DailyTab, bundleOf(
                TrackEvent.DailyTab.description to TrackEvent.DailyTab.description,
            )
        )
    }

    /**
     * Rebuilt on every non-empty catalog; a grid click reaches the detail screen only when the
     * parent is a NewspaperFragment, otherwise it is ignored.
     */
    private fun initializeAdapter(value: List<Issue>, newspaper: Value) {
        subAdapter = SubNewspaperAdapter(value, this) { sub ->
            // Send the info to the parent fragment class to display the PDF
            val parentFrag = parentFragment
            if (parentFrag is NewspaperFragment) {
                parentFrag.showDetailFragment(sub, newspaper)
            }
        }
        binding.recyclerView.apply {
            layoutManager = GridLayoutManager(context, 2)
            adapter = subAdapter
        }
    }

    private fun notifyRecyclerScrolling() {
        // Stops the parent's view pager from swiping while the grid is dragged and restores it
        // when scrolling stops; the settling state changes nothing.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        val parentFrag = parentFragment
                        if (parentFrag is NewspaperFragment) {
                            parentFrag.enableViewpagerScrolling()
                        }
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        val parentFrag = parentFragment
                        if (parentFrag is NewspaperFragment) {
                            parentFrag.disableViewpagerScrolling()
                        }
                    }
                }
            }
        })
    }

    /**
     * Starts an asynchronous RevenueCat request whose callback assigns customerInfo later; the
     * return reads the field as it stands when the call is made.
     */
    private fun getUser(): CustomerInfo {
        Purchases.sharedInstance.getCustomerInfoWith(onError = { error ->
            Timber.d(error.message)
        }) {
            customerInfo = it
        }

        return customerInfo
    }

    /**
     * The offering ID comes from the credentials resource, and a missing one turns into the text
     * "null". The offerings callback does nothing with the result, and the paywall launch below
     * does not wait for it.
     */
    private fun getOfferingDetails(context: Context?) {
        val credentials = GetResources.getCredentialsResources(context)
        val offeringID =
            credentials?.revenueCat?.aboApponlyPtliveMensuel?.offeringID.toString()

        Purchases.sharedInstance.getOfferingsWith(onError = { error ->
            Timber.d(error.message)
        }) { offerings ->
            val offering = offerings[offeringID]
            if (offering?.availablePackages?.isEmpty() == true) {
                //No Packages Found
            } else {
            }
        }

        if (context != null) {
            launchPaywallActivity(context)
        }
    }

    /**
     * Passes the entitlement ID from the credentials resource; the outcome comes back through
     * onActivityResult.
     */
    private fun launchPaywallActivity(context: Context?) {
        val credentials = GetResources.getCredentialsResources(context)
        val entitlementID =
            credentials?.revenueCat?.aboApponlyPtliveMensuel?.entitlementID.toString()

        this.paywallActivityLauncher?.launch(entitlementID)
    }

    /**
     * Shows the loader and makes the whole activity window ignore touches, so no second request
     * can start. Both callbacks clear the flag again. The read event is tracked when loading
     * starts, not when it succeeds.
     */
    private fun downloadAndLoadPdf(
        it: String,
        issue: Issue,
        newspaper: Value
    ) {
        binding.loadingView.visibility = View.VISIBLE

        val window = requireActivity().window
        window.apply {
            setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        }

        val url = fileManager.generateUrl(it)
        // Set before loadPdf so the file is tied to this issue's mid.
        fileManager.setFileProperties(issue.mid.toString())
        fileManager.loadPdf(
            downloadUrl = url,
            onSuccess = {
                _binding?.loadingView?.visibility = View.GONE
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            },
            onFailure = {
                _binding?.loadingView?.visibility = View.GONE
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            })

        AmplitudeTracker.track(AmplitudeEvents.Action.newspapersReadIssue)
    }

    /**
     * Deletes both the saved-list entry and the stored file of the header issue; it relies on
     * issue and value having been set by the catalog observers.
     */
    private fun removeItem() {
        binding.removeItemContainer.setOnClickListener {
            SharedPreferencesUtils.removeIssueFromList(
                context = requireContext(),
                issue = issue[0],
                value = value
            )
            fileManager.removeFile(issue[0].mid.toString())
        }
    }

    /**
     * Only the first issue of each version decides the state. If it is free, the button reads
     * "read for free" and opens the PDF. If it is paid and the user is not subscribed, the button
     * opens the paywall and downloading is hidden. For a subscriber, only the download or remove
     * control is shown.
     */
    private fun initializeTheButtons(value: Value) {
        // Check if this user can read items
        clickOnHeaderImage(value)

        value.versions?.forEach { version ->
            issue = version.issues!!
            version.issues?.take(1)?.forEach { issue ->
                if (issue.is_free) {
                    binding.subscribeButton.visibility = View.VISIBLE
                    binding.downloadLayout.visibility = View.VISIBLE
                    binding.subscribeButton.text =
                        requireContext().getText(R.string.read_for_free)

                    // The downloaded-file check looks at `this.issue[0]`, the header's issue, so
                    // the download or remove control reflects that one issue.
                    if (fileManager.checkDownloadedFile(this.issue[0].mid.toString())) {
                        binding.downloadLayout.visibility = View.GONE
                        binding.removeItemContainer.visibility = View.VISIBLE
                    } else {
                        binding.downloadLayout.visibility = View.VISIBLE
                        binding.removeItemContainer.visibility = View.GONE
                        binding.downloadLayout.setOnClickListener {
                            ticketMID?.let { ticket ->
                                clickOnDownloadButton(ticket, this.issue[0], value)
                            }
                        }
                    }
                    binding.subscribeButton.setOnClickListener {
                        ticketMID?.let {
                            downloadAndLoadPdf(it, this.issue[0], value)
                        }
                    }
                } else {
                    // Not free, check if this is a subscribed user
                    if (!(store.state as AppState).configurationState.isSubscribed) {
                        // This is not a subscribed user
                        binding.subscribeButton.visibility = View.VISIBLE
                        binding.downloadLayout.visibility = View.GONE
                        binding.subscribeButton.text =
                            requireContext().getText(R.string.subscribe_journal)
                        binding.subscribeButton.setOnClickListener {
                            getOfferingDetails(requireContext())
                        }
                    } else {
                        // A sub user, enable the button here
                        binding.subscribeButton.visibility = View.GONE
                        binding.subscribeButton.text =
                            requireContext().getText(R.string.read)
                        binding.downloadLayout.visibility = View.VISIBLE

                        if (fileManager.checkDownloadedFile(this.issue[0].mid.toString())) {
                            binding.downloadLayout.visibility = View.GONE
                            binding.removeItemContainer.visibility = View.VISIBLE
                        } else {
                            binding.downloadLayout.visibility = View.VISIBLE
                            binding.removeItemContainer.visibility = View.GONE
                            binding.downloadLayout.setOnClickListener {
                                ticketMID?.let {
                                    clickOnDownloadButton(it, this.issue[0], value)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the same touch-blocking pattern as downloadAndLoadPdf, but saves the PDF with its issue
     * and newspaper instead of opening it, and tracks no event.
     */
    private fun clickOnDownloadButton(it: String, issue: Issue, value: Value) {
        binding.loadingView.visibility = View.VISIBLE

        val window = requireActivity().window
        window.apply {
            setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        }
        val url = fileManager.generateUrl(it)
        fileManager.setFileProperties(issue.mid.toString())
        fileManager.downloadPdf(
            downloadUrl = url,
            issue = issue,
            value = value,
            onSuccess = {
                _binding?.loadingView?.visibility = View.GONE
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            },
            onFailure = {
                _binding?.loadingView?.visibility = View.GONE
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            })
    }

    /**
     * Applies the same free, unsubscribed and subscribed decision as initializeTheButtons to taps
     * on the header image.
     */
    private fun clickOnHeaderImage(value: Value) {
        value.versions?.forEach { version ->
            version.issues?.take(1)?.forEach { issue ->
                if (issue.is_free) {
                    binding.imageContainer.setOnClickListener {
                        ticketMID?.let {
                            downloadAndLoadPdf(it, this.issue[0], value)
                        }
                    }
                } else {
                    // Not free, check if this is a subscribed user
                    if (!(store.state as AppState).configurationState.isSubscribed) {
                        // This is not a subscribed user
                        binding.imageContainer.setOnClickListener {
                            getOfferingDetails(requireContext())
                        }
                    } else {
                        // A sub user, enable the button here
                        binding.imageContainer.setOnClickListener {
                            ticketMID?.let {
                                downloadAndLoadPdf(it, this.issue[0], value)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun getTicket(mid: String) {
        viewModel.getTicket(mid, requireContext())
    }

    /**
     * Registered on each non-empty catalog result; the coroutine runs on the fragment's lifecycle
     * scope.
     */
    private fun saveTicketID() {
        viewModel.ticketResponse.observe(viewLifecycleOwner) { response ->
            lifecycleScope.launch {
                // Only the ticket of the header's issue is kept, whichever version answers last.
                val value = response.result?.value?.takeIf { it.issue == versionMid }
                if (value != null) {
                    ticketMID = value.mid.toString()
                    issueMID = value.issue.toString()
                }
            }
        }
    }

    /**
     * Handles every catalog response. A non-empty one stops the refresh spinner and clears
     * forceRefresh, while an empty or null one shows the empty loader state and hides the header
     * image.
     */
    private fun showTheViewByData() {
        viewModel.catalogResponse.observe(viewLifecycleOwner) {
            val data = it.result?.value
            if (!data.isNullOrEmpty()) {
                // Stop the loading state
                binding.swipeRefreshLayout.isRefreshing = false
                // Reset the forceRefresh flag
                forceRefresh = false

                // Later newspapers and versions overwrite earlier ones, so value, versionMid and
                // issues end up from the last ones, while a ticket is requested for every
                // version's first issue.
                data.forEach { newspaper ->
                    value = newspaper
                    newspaper.versions?.forEach { version ->
                        versionMid = version.issues?.get(0)?.mid.toString()
                        getTicket(version.issues?.get(0)?.mid.toString())
                        // Example: issues [A, B, B, C] becomes [B, C]; the first issue is left out
                        // because the header shows it.
                        issues = version.issues!!.drop(1).distinct()
                    }
                }
                // Must run after the loop, since it and loadImages read the values the loop leaves
                // behind.
                initializeAdapter(issues, value)
                loadImages()
                saveTicketID()
                data.forEach { newspaper ->
                    binding.toping.text = newspaper.title
                    newspaper.versions?.forEach { version ->
                        binding.date.text =
                            Calendar.formatDateBySystemLocale(version.issues?.get(0)?.date.toString())
                    }
                }
                binding.loaderView.hide()
                binding.imageContainer.visibility = View.VISIBLE
            } else {
                binding.loaderView.showEmpty()
                binding.swipeRefreshLayout.isRefreshing = false
                // INVISIBLE keeps the header's space in the layout, unlike GONE.
                binding.imageContainer.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * The small cover goes into the header image, and the large cover goes into the background
     * with a blur radius of 50 and a black overlay.
     */
    private fun loadImages() {
        Glide.with(this)
            .load(JournalUtils.generateImageUrl(versionMid.toString(), "catalog-cover-icon"))
            .into(binding.image)
        Glide.with(this)
            .load(JournalUtils.generateImageUrl(versionMid.toString(), "catalog-cover-large"))
            .transform(
                MultiTransformation(
                    BlurTransformation(50),
                    DarkOverlayTransformation(Color.BLACK, 100)
                )
            )
            .into(binding.placeHolder)
    }

    private fun showLogin() {
        val intent = Intent(requireContext(), AuthenticationActivity::class.java)
        startActivity(intent)
    }

    /**
     * Only ever makes the free badge visible and never hides it. It sets up the buttons from the
     * first newspaper, while showTheViewByData keeps the last one.
     */
    private fun checkIsFree() {
        viewModel.catalogResponse.observe(viewLifecycleOwner) {
            val data = it.result?.value
            if (!data.isNullOrEmpty()) {
                data.forEach { newspaper ->
                    newspaper.versions?.forEach { version ->
                        version.issues?.take(1)?.forEach { issue ->
                            if (issue.is_free) {
                                binding.redTriangle.visibility = View.VISIBLE
                                binding.redTriangleText.visibility = View.VISIBLE
                            }
                        }
                    }
                }
                // Initialize the buttons
                initializeTheButtons(data[0])
            }
        }
    }

    /**
     * Replays the stored paywall result with the same mapping as onActivityResult, then dispatches
     * the current premium flag. Removing the observers before adding them again keeps each catalog
     * handler registered once, and the latest response is delivered again so the buttons reflect
     * the new subscription state.
     */
    override fun onResume() {
        super.onResume()
        paymentResult?.let {
            if (it is PaywallResult.Purchased) {
                PurchaseInstance.isPremium = true
                store.dispatch(ConfigurationAction.SubscriptionStatus(PurchaseInstance.isPremium))
            } else if (it == PaywallResult.Cancelled) {
                PurchaseInstance.isPremium = false
                store.dispatch(ConfigurationAction.SubscriptionStatus(PurchaseInstance.isPremium))
            } else if (it is PaywallResult.Restored) {
                PurchaseInstance.isPremium = it.customerInfo.activeSubscriptions.isNotEmpty()
                store.dispatch(ConfigurationAction.SubscriptionStatus(PurchaseInstance.isPremium))
            }
        }
        store.dispatch(ConfigurationAction.SubscriptionStatus(PurchaseInstance.isPremium))
        viewModel.catalogResponse.removeObservers(viewLifecycleOwner)
        checkIsFree()
        showTheViewByData()
    }

    /**
     * Sends the same request as getCatalog, but with forceRefresh set to true.
     */
    private fun swipeRefresh() {
        binding.swipeRefreshLayout.setOnRefreshListener {
            // `showTheViewByData` stops the spinner on any result.
            binding.swipeRefreshLayout.isRefreshing = true
            forceRefresh = true
            viewModel.getCatalog(
                tabId = 0,
                dataManager = dataManager,
                context = requireContext(),
                issueByVersion = issuesByVersion,
                titles = title.toString(),
                refresh = forceRefresh
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Lets the view be released; pending download callbacks then skip their view updates.
        _binding = null
    }

    /**
     * Stores the result so onResume can apply it again. A cancelled paywall clears the premium
     * flag, and a restore sets it only when active subscriptions remain. Any other result leaves
     * the flag unchanged.
     */
    override fun onActivityResult(result: PaywallResult) {
        this.paymentResult = result

        if (result is PaywallResult.Purchased) {
            // Purchase was successful
            PurchaseInstance.isPremium = true
            store.dispatch(ConfigurationAction.SubscriptionStatus(true))
        } else if (paymentResult == PaywallResult.Cancelled) {
            // Purchase was cancelled
            PurchaseInstance.isPremium = false
            store.dispatch(ConfigurationAction.SubscriptionStatus(false))

        } else if (result is PaywallResult.Restored) {
            // Purchases were restored
            PurchaseInstance.isPremium = result.customerInfo.activeSubscriptions.isNotEmpty()
            store.dispatch(ConfigurationAction.SubscriptionStatus(PurchaseInstance.isPremium))
        }
    }
}
