/*
 * Shows the calendar tab of the newspaper section: a header built from the first issue of each
 * catalog version, plus a two-column grid of that version's other issues, with read, download,
 * remove and subscribe actions. onViewCreated asks NewspaperViewModel for the catalog and
 * registers observers on catalogResponse. Each response sets value, versionMid and issues,
 * requests a ticket for the header's issue, fills the grid, cover images and buttons, and a
 * separate observer stores the ticket's mid in ticketMID, which every read or download tap needs.
 * Paywall results go to onActivityResult, are kept in paymentResult and are pushed to the store as
 * subscription status there and again on every resume, where the catalog observers are also
 * re-registered. Reads and downloads block window touches until FileManager calls back.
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
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.ixvanex.live.R
import com.ixvanex.live.databinding.FragmentCalendarBinding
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
 * Implements PaywallResultHandler so that the launcher created in onViewCreated delivers paywall
 * outcomes to onActivityResult.
 */
class CalendarFragment : Fragment(), PaywallResultHandler {

    private lateinit var binding: FragmentCalendarBinding
    /**
     * Holds the last Value of the most recent non-empty catalog; the remove handler reads it at
     * click time.
     */
    private lateinit var value: Value
    private lateinit var subAdapter: SubNewspaperAdapter
    /**
     * Holds the grid's issues: the last version's issues without its first entry, with duplicates
     * removed.
     */
    private lateinit var issues: List<Issue>
    private var title: String? = null
    /**
     * Holds the mid of the first issue of the last version processed; it filters ticket responses
     * and keys both cover image URLs.
     */
    private var versionMid: String? = null
    private var paywallActivityLauncher: PaywallActivityLauncher? = null
    private lateinit var customerInfo: CustomerInfo
    /**
     * Keeps the latest paywall result so that onResume can apply it again.
     */
    private var paymentResult: PaywallResult? = null
    private lateinit var dataManager: DataManager
    /**
     * Passed to getCatalog as issueByVersion; getCatalog sets it to 2 and swipe refreshes reuse
     * the stored value.
     */
    private var issuesByVersion = 2
    /**
     * Holds true from a swipe until the next non-empty catalog arrives, so refresh requests go out
     * with refresh = true.
     */
    private var forceRefresh = false
    private val tracker: EventTracker by inject()
    private val viewModel: NewspaperViewModel by viewModel()
    private lateinit var fileManager: FileManager
    /**
     * Set by initializeTheButtons to the issues of each version in turn. Click handlers read
     * element 0 when the tap happens, not when they are bound, so it must be set before any of
     * them runs.
     */
    private lateinit var issue: List<Issue>
    /**
     * Set by saveTicketID; while it is null, every read and download tap does nothing.
     */
    var ticketMID: String? = null
    var issueMID: String? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentCalendarBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment acts as both the host and the result handler of the paywall launcher.
        paywallActivityLauncher = PaywallActivityLauncher(
            this,
            this
        )
        dataManager = DataManager(this.requireContext())

        // LiveData observers only receive values once the view lifecycle is started, so
        // fileManager, created below, is ready before the catalog callbacks use it.
        getCatalog()
        checkIsFree()
        showTheViewByData()
        swipeRefresh()
        notifyRecyclerScrolling()
        removeItem()

        fileManager = FileManager(requireContext())
        fileManager.initialize()
        fileManager.scheduleDailyFolderClear()
    }

    private fun getCatalog() {
        // Resets to 2 on every initial load, while swipe refreshes keep whatever value is stored.
        issuesByVersion = 2
        title = "4045b287-172f-4be4-992e-b3d4dd22ea28"
        // The result comes back through catalogResponse rather than as a return value; tab 3 and
        // the titles string are passed as given.
        viewModel.getCatalog(
            tabId = 3,
            dataManager = dataManager,
            context = this@CalendarFragment.requireContext(),
            issueByVersion = issuesByVersion,
            titles = title.toString(),
            refresh = forceRefresh
        )
        // The page view is tracked once per getCatalog call, that is, once per view creation, and
        // not on swipe refreshes.
        AmplitudeTracker.track(AmplitudeEvents.PageView.bottomNewspapersCalendar)

        tracker.pushEvent(
            TrackEvent.CalendarTab,
            Bundle().apply {
                // The event description serves as both the bundle key and its value.
                putString(
                    TrackEvent.CalendarTab.description,
                    TrackEvent.CalendarTab.description
                )
            }
        )
    }

    private fun initializeAdapter(response: List<Issue>, value: Value) {
        // An item tap opens the detail screen through NewspaperFragment with the value captured
        // when the adapter was created; if the parent is not a NewspaperFragment, the tap does
        // nothing.
        subAdapter = SubNewspaperAdapter(response, this ) {
            (parentFragment as? NewspaperFragment)?.showDetailFragment(it, value)
        }
        binding.recyclerView.apply {
            val context = this.context
            layoutManager = GridLayoutManager(context, 2)
            adapter = subAdapter
        }
    }

    private fun getUser(): CustomerInfo {
        Purchases.sharedInstance.getCustomerInfoWith(
            onError = { error ->
                Timber.d(error.message)
            },
            onSuccess = { customer ->
                customerInfo = customer
            }
        )
        return customerInfo
    }

    private fun getOfferingDetails(context: Context?) {
        // The offering ID comes from the credentials resources. The offerings are looked up by
        // that ID, and the success branch takes no action on the packages.
        val id = GetResources.getCredentialsResources(context)?.revenueCat?.aboApponlyPtliveMensuel?.offeringID

        Purchases.sharedInstance.getOfferingsWith(
            onError = { error ->
                Timber.d(error.message)
            },
            onSuccess = { offerings ->
                val currentOffering = offerings[id.toString()]
                val packages = currentOffering?.availablePackages
                if (!packages.isNullOrEmpty()) {
                    // Do nothing
                }
            }
        )
        // The paywall launch does not wait for the offerings request; it runs right after that
        // request is issued, and it is skipped only when context is null.
        if (context != null) {
            launchPaywallActivity(context)
        }
    }

    private fun launchPaywallActivity(context: Context? ) {
        // The paywall is launched with the entitlement ID from the same credentials entry; if the
        // launcher was never created, nothing happens.
        val entId = GetResources.getCredentialsResources(context)?.revenueCat?.aboApponlyPtliveMensuel?.entitlementID
        paywallActivityLauncher?.launch(entId.toString())
    }

    private fun notifyRecyclerScrolling() {
        // Stops the parent ViewPager from paging while the grid is being dragged and re-enables
        // paging once the grid is idle; SETTLING changes nothing.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        (parentFragment as? NewspaperFragment)?.disableViewpagerScrolling()
                    }

                    RecyclerView.SCROLL_STATE_IDLE -> {
                        (parentFragment as? NewspaperFragment)?.enableViewpagerScrolling()
                    }
                }
            }
        })
    }

    private fun downloadAndLoadPdf(
        mid: String,
        issue: Issue,
        value: Value,
    ) {

        // FLAG_NOT_TOUCHABLE on the activity window blocks every touch until a callback clears it,
        // which is why both the success and the failure callback hide the loader and clear the
        // flag.
        binding.loadingView.visibility = View.VISIBLE
        val window = requireActivity().window
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        // The download URL is built from the ticket's mid, while the file properties are keyed by
        // the issue's own mid.
        val baseURL = fileManager.generateUrl(mid)
        fileManager.setFileProperties(issue.mid.toString())

        fileManager.loadPdf(
            downloadUrl = baseURL,
            onSuccess = {
                binding.loadingView.visibility = View.GONE
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            },
            onFailure = {
                binding.loadingView.visibility = View.GONE
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }
        )

        // Tracked as soon as loading starts, whatever the outcome.
        AmplitudeTracker.track(AmplitudeEvents.Action.newspapersReadIssue)
    }

    private fun removeItem() {
        binding.apply {
            removeItemContainer.setOnClickListener {
                // issue[0] and value are read when the tap happens, so they are the ones last set
                // by initializeTheButtons and showTheViewByData; the stored entry and the local
                // file are both removed for that issue.
                SharedPreferencesUtils.removeIssueFromList(requireContext(), issue[0], value)
                fileManager.removeFile(issue[0].mid.toString())
            }
        }
    }

    /**
     * The first issue of every version rewrites the same buttons, so issue[0] of the last version,
     * the header's, decides what is shown and is what the actions use. A version with null issues
     * throws at the !!.
     */
    private fun initializeTheButtons(data: Value) {
            // The header image is bound first, using the same free and subscribed checks as the
            // buttons below.
            binding.apply {
                clickOnHeaderImage(data)
                data.versions?.forEach {
                    issue = it.issues!!
                    it.issues?.take(1)?.forEach { issue ->
                        if (issue.is_free) {
                            subscribeButton.visibility = View.VISIBLE
                            downloadLayout.visibility = View.VISIBLE
                            // For a free issue, the subscribe button becomes a read-for-free
                            // button that opens the PDF, and the download layout saves it.
                            subscribeButton.text = requireContext().getText(R.string.read_for_free)
                            // A file already on disk swaps the download action for the remove
                            // action; otherwise download is shown and remove is hidden.
                            if(fileManager.checkDownloadedFile(this@CalendarFragment.issue[0].mid.toString())){
                                downloadLayout.visibility = View.GONE
                                removeItemContainer.visibility = View.VISIBLE
                            }else {
                                downloadLayout.visibility = View.VISIBLE
                                removeItemContainer.visibility = View.GONE
                                downloadLayout.setOnClickListener {
                                    ticketMID?.let { it1 ->
                                        clickOnDownloadButton(
                                            it1,
                                            this@CalendarFragment.issue[0],
                                            data
                                        )
                                    }
                                }
                            }
                                subscribeButton.setOnClickListener {
                                ticketMID?.let { tickID ->
                                    downloadAndLoadPdf(
                                        mid = tickID,
                                        issue = this@CalendarFragment.issue[0],
                                        value = data
                                    )
                                }
                            }
                        } else {
                            // Subscription state is read from the global store's AppState at bind
                            // time, so a purchase only changes these buttons after they are bound
                            // again.
                            if (!(store.state as AppState).configurationState.isSubscribed){
                                subscribeButton.visibility = View.VISIBLE
                                downloadLayout.visibility = View.GONE
                                subscribeButton.text =
                                    requireContext().getText(R.string.subscribe_journal)
                                subscribeButton.setOnClickListener {
                                    // For a non-subscriber on a paid issue, the button opens the
                                    // paywall.
                                    getOfferingDetails(requireContext())
                                }
                            }else {
                                // For a subscriber, the button is hidden even though its text is
                                // set to read; downloading and removing are the only actions
                                // shown.
                                subscribeButton.visibility = View.GONE
                                subscribeButton.text =
                                    requireContext().getText(R.string.read)
                                downloadLayout.visibility = View.VISIBLE
                                if(fileManager.checkDownloadedFile(this@CalendarFragment.issue[0].mid.toString())) {
                                    downloadLayout.visibility = View.GONE
                                    removeItemContainer.visibility = View.VISIBLE
                                }else {
                                    downloadLayout.visibility = View.VISIBLE
                                    removeItemContainer.visibility = View.GONE
                                    downloadLayout.setOnClickListener {
                                        ticketMID?.let { TickID ->
                                            clickOnDownloadButton(
                                                TickID,
                                                this@CalendarFragment.issue[0],
                                                data
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
    }

    /**
     * Works like downloadAndLoadPdf, but it hands the issue and value to downloadPdf and tracks no
     * event.
     */
    private fun clickOnDownloadButton(
        mid: String,
        issue: Issue,
        value: Value,
    ) {
        binding.loadingView.visibility = View.VISIBLE
        val window = requireActivity().window
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        val baseURL = fileManager.generateUrl(mid)
        fileManager.setFileProperties(issue.mid.toString())
        fileManager.downloadPdf(
            baseURL,
            issue,
            value,
            onSuccess = {
                binding.loadingView.visibility = View.GONE
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            },
            onFailure = {
                binding.loadingView.visibility = View.GONE
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
        )
    }

    /**
     * The header image follows the same free/subscribed rules as the buttons, for the header's
     * issue.
     */
    private fun clickOnHeaderImage(data: Value){
        data.versions?.forEach {
            it.issues?.take(1)?.forEach{ issue ->
                if (issue.is_free) {
                    binding.imageContainer.setOnClickListener {
                        // ticketMID is read at tap time, so a tap before the ticket arrives does
                        // nothing; the listener set for the last version is the one that stays.
                        ticketMID?.let { ticketMID ->
                            downloadAndLoadPdf(
                                mid = ticketMID,
                                issue = this@CalendarFragment.issue[0],
                                value = data
                            )
                        }
                    }
                } else {
                    if (!(store.state as AppState).configurationState.isSubscribed){
                        binding.imageContainer.setOnClickListener {
                            getOfferingDetails(requireContext())
                        }
                    }else {
                        binding.imageContainer.setOnClickListener {
                            ticketMID?.let { ticketMID ->
                                downloadAndLoadPdf(
                                    mid = ticketMID,
                                    issue = this@CalendarFragment.issue[0],
                                    value = data
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    private fun getTicket(mid: String){
        // The result is not returned here; it arrives through ticketResponse, where saveTicketID
        // handles it.
        viewModel.getTicket(mid, requireContext())

    }

    private fun saveTicketID() {
        // Only the ticket's mid and issue are kept, and only for the header's issue, whichever
        // version answers last. A response without a value leaves the previous ones in place.
        viewModel.ticketResponse.observe(viewLifecycleOwner) { response ->
            lifecycleScope.launch {
                // Example: with versions A and B, tickets are requested for A's and B's first
                // mids, but versionMid ends up as B's, so A's response fails this check and is
                // dropped.
                val data = response.result?.value?.takeIf { it.issue == versionMid }
                if (data != null) {
                    ticketMID = data.mid.toString()
                    issueMID = data.issue.toString()
                }
            }

        }
    }



    private fun showTheViewByData(){
        viewModel.catalogResponse.observe(viewLifecycleOwner) { response ->
            val data = response.result?.value
            if (data?.isNotEmpty() == true) {
                // Only a non-empty catalog stops the spinner here and clears the refresh flag.
                binding.swipeRefreshLayout.isRefreshing = false
                forceRefresh = false
                data.forEach {
                    // After the loop, value is the last Value in the list, whereas checkIsFree
                    // binds the buttons from data[0].
                    value = it
                    it.versions?.forEach{ version ->
                        versionMid = version.issues?.get(0)?.mid.toString()
                        getTicket(version.issues?.get(0)?.mid.toString())
                        // Example: issues [A, B, B, C] give a grid of [B, C], while A becomes the
                        // header.
                        issues = version.issues?.drop(1)?.distinct()!!
                        fileManager.checkDownloadedFile(version.issues[0].mid.toString())
                    }

                }
                // Only the last version's issues reach the grid, because issues is overwritten for
                // each version.
                initializeAdapter(response = issues, value)
                loadImages()
                // The observer is registered after the getTicket calls have been made. A LiveData
                // observer receives the current value when it becomes active, so a response that
                // has already arrived is still handled.
                saveTicketID()

                data.forEach {
                    // Title and date are overwritten in each pass, so the last value's title and
                    // the date of the last version's first issue are what stay on screen.
                    binding.toping.text = it.title
                    it.versions?.forEach { it1 ->
                        binding.date.text =
                            Calendar.formatDateBySystemLocale(it1.issues?.get(0)?.date.toString())
                    }
                }
                binding.loaderView.hide()
                binding.imageContainer.visibility = View.VISIBLE
            } else {
                // A null or empty result shows the empty state and hides the header, while
                // forceRefresh keeps its value.
                binding.loaderView.showEmpty()
                binding.swipeRefreshLayout.isRefreshing = false
                binding.imageContainer.visibility = View.INVISIBLE
            }
        }
    }

    private fun loadImages() {
        // The large cover is blurred and darkened behind the icon; both images are keyed by
        // versionMid from the latest catalog.
        val blurTransformation = BlurTransformation(50)
        val darkOverlayTransformation = DarkOverlayTransformation(Color.BLACK, 100)

        Glide.with(this)
            .load(JournalUtils.generateImageUrl(versionMid.toString(), "catalog-cover-icon"))
            .into(binding.image)

        Glide.with(this)
            .load(JournalUtils.generateImageUrl(versionMid.toString(), "catalog-cover-large"))
            .transform(MultiTransformation(blurTransformation, darkOverlayTransformation))
            .into(binding.placeHolder)
    }

    private fun showLogin() {
        // Opens AuthenticationActivity on top of the current activity.
        val intent = Intent(requireContext(), AuthenticationActivity::class.java)
        startActivity(intent)
    }

    /**
     * The red badge is shown if the header's issue is free and is never hidden again here. Buttons
     * are bound from data[0], while showTheViewByData keeps the last value.
     */
    private fun checkIsFree() {
        // Registered next to the observer in showTheViewByData, so each catalog value runs both.
        viewModel.catalogResponse.observe(viewLifecycleOwner) { response ->
            val data = response.result?.value
            if (data?.isNotEmpty() == true) {
                data.forEach {
                    it.versions?.forEach { version ->
                        version.issues?.take(1)?.forEach { it1 ->
                            if (it1.is_free) {
                            binding.redTriangle.visibility = View.VISIBLE
                            binding.redTriangleText.visibility = View.VISIBLE
                        }
                        }
                    }
                }
                // Binds all header actions from the first value, whatever the other entries hold.
                initializeTheButtons(data[0])
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // A stored result is applied again on every resume.
        paymentResult?.let { result ->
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
                    // A restore counts as premium only if at least one subscription is active.
                    val activeSubscriptions = result.customerInfo.activeSubscriptions
                    PurchaseInstance.isPremium = activeSubscriptions.isNotEmpty()
                    store.dispatch(ConfigurationAction.SubscriptionStatus(PurchaseInstance.isPremium))
                }

                else -> {}
            }
        }
        // Dispatched even when no paywall result is stored, so the store always matches
        // PurchaseInstance.isPremium after a resume.
        store.dispatch(ConfigurationAction.SubscriptionStatus(PurchaseInstance.isPremium))
        // Removes both catalog observers before adding them again, so each resume leaves one of
        // each instead of stacking them; the re-added observers receive the latest catalog and
        // rebind the buttons with the current subscription state.
        viewModel.catalogResponse.removeObservers(viewLifecycleOwner)
        checkIsFree()
        showTheViewByData()
    }


    private fun swipeRefresh() {
        // forceRefresh is cleared only when a non-empty catalog arrives; any result stops the
        // spinner.
        binding.swipeRefreshLayout.setOnRefreshListener {
            // The spinner is set on explicitly; it is cleared by either branch of the catalog
            // observer.
            binding.swipeRefreshLayout.isRefreshing = true
            forceRefresh = true

            // Same request as getCatalog with the stored issuesByVersion and title, but with
            // refresh set to true and no tracking.
            viewModel.getCatalog(
                tabId = 3,
                dataManager = dataManager,
                context = this.requireContext(),
                issueByVersion = issuesByVersion,
                titles = title.toString(),
                refresh = forceRefresh
            )
        }
    }

    /**
     * Applies the result at once and also stores it for onResume; cancelling the paywall sets
     * isPremium to false.
     */
    override fun onActivityResult(result: PaywallResult) {
        paymentResult = result
        // Any other result, such as an error, changes neither PurchaseInstance nor the store.
        when (result) {
            is PaywallResult.Purchased -> {
                PurchaseInstance.isPremium = true
                store.dispatch(ConfigurationAction.SubscriptionStatus(true))
                }
            PaywallResult.Cancelled -> {
                PurchaseInstance.isPremium = false
                store.dispatch(ConfigurationAction.SubscriptionStatus(false))
                }
            is PaywallResult.Restored ->{
                    val activeSubscriptions = result.customerInfo.activeSubscriptions
                    PurchaseInstance.isPremium = activeSubscriptions.isNotEmpty()
                    store.dispatch(ConfigurationAction.SubscriptionStatus(PurchaseInstance.isPremium))
                }
            else -> {}
            }
        }
}
