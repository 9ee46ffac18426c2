/*
 * Shows one catalog's latest issue as a header (cover, title, date and read, download or subscribe
 * controls) above a two-column grid of the other issues, inside a parent NewspaperFragment.
 * onViewCreated asks NewspaperViewModel for the catalog and registers observers on
 * catalogResponse. Each non-empty emission stores the catalog Value, requests a ticket for each
 * version's first issue, fills the grid and header, and chooses the controls from is_free and the
 * store's isSubscribed flag. The ticket observer keeps ticketMID for the header issue, which reads
 * and downloads pass to FileManager. Paywall results update PurchaseInstance.isPremium and the
 * store, and onResume re-registers the catalog observers so the view is redrawn.
 */
package com.ixvanex.live.features.journal.newspaper.newspaper

import android.annotation.SuppressLint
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
import com.ixvanex.live.databinding.FragmentMonthlyBinding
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
 * Passes itself as the PaywallResultHandler, so paywall outcomes started from this fragment come
 * back through onActivityResult.
 */
class MonthlyFragment : Fragment(),PaywallResultHandler {
    private lateinit var binding: FragmentMonthlyBinding
    private var title: String? = null
    /**
     * Passed to viewModel.getCatalog on first load and on swipe refresh; getCatalog sets it back
     * to 13 on each call.
     */
    private var issuesByVersion = 13
    /**
     * Set only by saveTicketID when a ticket response matches versionMid; while it is null, every
     * read and download click does nothing.
     */
    internal var ticketMID: String? = null
    internal var issueMID: String? = null
    /**
     * The mid of the first issue of the last version handled in showTheViewByData; ticket
     * responses are matched against it and the cover image URLs are built from it.
     */
    private var versionMid:String? =null
    private lateinit var issues: List<Issue>
    /**
     * The full issue list of the last version handled by initializeTheButtons; issue[0] is the
     * header issue that reading, downloading and removing act on, so it must be set before those
     * clicks run.
     */
    private lateinit var issue: List<Issue>
    private val viewModel by viewModel<NewspaperViewModel>()
    private lateinit var subAdapter: SubNewspaperAdapter
    private val tracker by inject<EventTracker>()
    /**
     * The last catalog Value from a non-empty response, handed to the adapter, the detail screen,
     * FileManager and SharedPreferencesUtils.
     */
    private lateinit var value: Value
    /**
     * True from a swipe refresh until the next non-empty catalog response, and passed to
     * getCatalog.
     */
    private var forceRefresh = false
    private lateinit var dataManager: DataManager
    private var paywallActivityLauncher: PaywallActivityLauncher? = null
    private lateinit var customerInfo: CustomerInfo
    private lateinit var fileManager: FileManager
    /**
     * The latest paywall outcome, applied again on every onResume.
     */
    private var paymentResult : PaywallResult? = null



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentMonthlyBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The LiveData observers registered here only fire once the view lifecycle is at least
     * STARTED, which happens after this method returns, so fileManager, created below, is ready
     * when they call it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must exist before any paywall launch; this fragment is both its host and its result
        // handler.
        paywallActivityLauncher = PaywallActivityLauncher(this, this)
        dataManager= DataManager(requireContext())
        // dataManager has to be created first because getCatalog passes it to the view model.
        getCatalog()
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

    private fun getUser(): CustomerInfo {
        Purchases.sharedInstance.getCustomerInfoWith(
            onError = { error -> Timber.d(error.message) },
            onSuccess = { purchaserInfo -> customerInfo = purchaserInfo }
        )
        return customerInfo
    }

    /**
     * Sends the offerings request for the monthly offering ID from the credentials resources, then
     * opens the paywall at once, without waiting for that callback, and only when context is
     * non-null.
     */
    private fun getOfferingDetails(context: Context?) {
        val identifier = GetResources.getCredentialsResources(context)?.revenueCat?.aboApponlyPtliveMensuel?.offeringID
        Purchases.sharedInstance.getOfferingsWith(
            onError = { error -> Timber.d(error.message) },
            onSuccess = { offerings ->
                val offering = offerings[identifier.toString() ]
                val isSubscription = offering?.availablePackages?.isNotEmpty()
            }
        )
        context?.let { launchPaywallActivity(it) }
    }

    /**
     * Opens the paywall for the entitlement ID from the credentials resources; the outcome arrives
     * in onActivityResult.
     */
    private fun launchPaywallActivity(context: Context?) {
        val identifier = GetResources.getCredentialsResources(context)?.revenueCat?.aboApponlyPtliveMensuel?.entitlementID
        paywallActivityLauncher?.launch(identifier.toString())
    }

    /**
     * Starts the catalog load with fixed arguments and the current forceRefresh; the response
     * reaches the observers set up by checkIsFree and showTheViewByData. The same title string is
     * stored so swipeRefresh repeats the request.
     */
    private fun getCatalog() {
        issuesByVersion=13
        title= "65e9d8c5-4c73-453c-8aad-97c8487087d7"
        viewModel.getCatalog(1, dataManager, requireContext(), issuesByVersion,"65e9d8c5-4c73-453c-8aad-97c8487087d7", forceRefresh)
        // amplitude data
        AmplitudeTracker.track(AmplitudeEvents.PageView.bottomNewspapersMonthly)
        tracker.pushEvent(TrackEvent.MonthlyTab, Bundle().apply {
            putString(TrackEvent.MonthlyTab.description, TrackEvent.MonthlyTab.description)
        })
    }

    /**
     * Builds a new two-column adapter on each non-empty catalog emission. A tap forwards the item
     * and value to the parent NewspaperFragment; if the parent is of another type, taps do
     * nothing.
     */
    private fun initializeAdapter(list: List<Issue>, value: Value) {
        subAdapter = SubNewspaperAdapter(list,this) { item ->
            (parentFragment as? NewspaperFragment)?.showDetailFragment(item,value)
        }
        binding.recyclerView.apply {
            layoutManager = GridLayoutManager(context, 2)
            adapter = subAdapter
        }
    }

    /**
     * Lets the parent pager and the grid share gestures: dragging the grid turns pager scrolling
     * off and going idle turns it back on. The settling state changes nothing.
     */
    private fun notifyRecyclerScrolling() {
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    (parentFragment as? NewspaperFragment)?.enableViewpagerScrolling()
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    (parentFragment as? NewspaperFragment)?.disableViewpagerScrolling()
                }
            }
        })
    }


    /**
     * Shows the loading view and makes the window ignore touches until FileManager.loadPdf calls
     * one of its two callbacks, each of which restores both. If neither callback runs, the screen
     * stays untouchable. The read event is tracked when the request starts, not when it succeeds.
     */
    private fun downloadAndLoadPdf(ticketMID: String, issue: Issue, value: Value) {
        // Show the loading view and disable user interaction
        binding.loadingView.visibility = View.VISIBLE
        val window = requireActivity().window
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )

        val baseUrl = fileManager.generateUrl(ticketMID)
        // FileManager is told the issue's mid before loading, so the file it handles is tied to
        // that issue.
        fileManager.setFileProperties(issue.mid.toString())

        fileManager.loadPdf(baseUrl, {
            // Hide the loading view and enable user interaction
            binding.loadingView.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }, {
            // Hide the loading view and enable user interaction
            binding.loadingView.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        })
        AmplitudeTracker.track(AmplitudeEvents.Action.newspapersReadIssue)
    }

    /**
     * Deletes the header issue from the saved list and its file on disk. The download and remove
     * controls are switched only in initializeTheButtons, so they change when that method runs
     * again.
     */
    private fun removeItem() {
        binding.removeItemContainer.setOnClickListener {
            SharedPreferencesUtils.removeIssueFromList(requireContext(),issue[0], value)
            fileManager.removeFile(issue[0].mid.toString())
        }
    }

    /**
     * The cover listener is set first, then each version overwrites issue and the controls. With
     * versions A and B, issue ends as B's list and the controls show B's first issue, since B's
     * pass runs last.
     */
    private fun initializeTheButtons(value: Value) {
        clickOnHeaderImage(value)
         value.versions?.forEach {
             // A version with a null issues list throws here.
             issue = it.issues!!
             it.issues?.take(1)?.forEach {
                 // The version's first issue, the header's, sets the button visibility, text and
                 // listeners. The checks run in order: free, then subscribed, then the paywall.
                 if (it.is_free) {
                     binding.subscribeButton.visibility = View.VISIBLE
                     binding.downloadLayout.visibility = View.VISIBLE
                     binding.subscribeButton.text =
                         requireContext().getText(R.string.read_for_free)
                     // An issue already on disk shows the remove control in place of the download
                     // control.
                     if (fileManager.checkDownloadedFile(issue[0].mid.toString())) {
                         binding.downloadLayout.visibility = View.GONE
                         binding.removeItemContainer.visibility = View.VISIBLE
                     }else{
                         binding.downloadLayout.visibility = View.VISIBLE
                         binding.removeItemContainer.visibility = View.GONE
                         binding.downloadLayout.setOnClickListener {
                             ticketMID?.let {
                                 clickOnDownloadButton(
                                     it, issue[0], value
                                 )
                             }
                         }
                     }
                     // Free issues are read through downloadAndLoadPdf with the saved ticket.
                     binding.subscribeButton.setOnClickListener {
                         ticketMID?.let { it1 ->
                             downloadAndLoadPdf(
                                 it1, issue[0], value
                             )
                         }
                     }
                 } else if ((store.state as AppState).configurationState.isSubscribed) {
                     // For subscribers the subscribe button is hidden; reading goes through the
                     // cover listener from clickOnHeaderImage, and the download controls follow
                     // the same on-disk check as for free issues.
                     binding.subscribeButton.visibility = View.GONE
                     binding.subscribeButton.text = requireContext().getText(R.string.read)
                     binding.downloadLayout.visibility = View.VISIBLE
                     if (fileManager.checkDownloadedFile(issue[0].mid.toString())) {
                         binding.downloadLayout.visibility = View.GONE
                         binding.removeItemContainer.visibility = View.VISIBLE
                     }else{
                         binding.downloadLayout.visibility = View.VISIBLE
                         binding.removeItemContainer.visibility = View.GONE
                         binding.downloadLayout.setOnClickListener {
                             ticketMID?.let {
                                 clickOnDownloadButton(
                                     it, issue[0], value
                                 )
                             }
                         }
                     }
                 } else {
                     // Without free access or a subscription, only the subscribe button shows and
                     // it opens the paywall flow.
                     binding.subscribeButton.visibility = View.VISIBLE
                     binding.downloadLayout.visibility = View.GONE
                     binding.subscribeButton.text =
                         requireContext().getText(R.string.subscribe_journal)
                     binding.subscribeButton.setOnClickListener {
                         getOfferingDetails(requireContext())
                     }
                 }
             }
         }
    }

    /**
     * Uses the same touch lock as downloadAndLoadPdf, but calls FileManager.downloadPdf, which
     * also gets the issue and value; both callbacks release the lock.
     */
    private fun clickOnDownloadButton(ticketMID: String, issue: Issue, value: Value) {
        // Show the loading view and disable user interaction
        binding.loadingView.visibility = View.VISIBLE
        val window = requireActivity().window
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )

        val baseUrl = fileManager.generateUrl(ticketMID)
        fileManager.setFileProperties(issue.mid.toString())
        fileManager.downloadPdf(baseUrl, issue, value, {
            // Hide the loading view and enable user interaction
            binding.loadingView.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }, {
            // Hide the loading view and enable user interaction
            binding.loadingView.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        })

    }


    /**
     * Follows the same rule as initializeTheButtons: the header's issue sets the cover click
     * listener.
     */
    private fun clickOnHeaderImage(value: Value) {
        // The subscription flag is read from the store when this runs, so the listener reflects
        // the state at setup time, not at tap time.
        value.versions?.forEach {
            it.issues?.take(1)?.forEach {
                if(it.is_free) {
                    binding.imageContainer.setOnClickListener {
                        // The listener reads the field issue when tapped, not the loop's issue, so
                        // it uses whatever initializeTheButtons last assigned.
                        ticketMID?.let { it1 -> downloadAndLoadPdf(it1, issue[0], value) }
                    }
                }else{
                    if((store.state as AppState).configurationState.isSubscribed){
                        binding.imageContainer.setOnClickListener {
                            ticketMID?.let { it1 -> downloadAndLoadPdf(it1, issue[0], value) }
                        }
                    } else{
                        binding.imageContainer.setOnClickListener {
                            getOfferingDetails(requireContext())
                        }
                    }
                }
            }
        }
    }


    /**
     * The answer arrives on viewModel.ticketResponse, which saveTicketID observes.
     */
    private fun getTicket(mid: String) {
        viewModel.getTicket(mid, requireContext())
    }

    private fun saveTicketID() {
        val response = viewModel.ticketResponse
        response.observe(viewLifecycleOwner) { result ->
            lifecycleScope.launch {
                // Only the ticket of the header's issue is kept, whichever version answers last.
                val value = result.result?.value?.takeIf { it.issue == versionMid }
                value?.let {
                    // Read and download clicks read ticketMID when tapped, so they work once this
                    // assignment has run.
                    ticketMID = value.mid.toString()
                    issueMID = value.issue.toString()

                }
            }
        }
    }


    /**
     * On a non-empty emission every version of every value is walked, and the last one wins:
     * this.value, versionMid, the grid list, the cover, the title and the date all come from the
     * final pass. Example: two values with one version each show the second value's data.
     */
    @SuppressLint("SetTextI18n")
    private fun showTheViewByData() {
        val response = viewModel.catalogResponse
        response.observe(viewLifecycleOwner) { result ->
            val value = result.result?.value
            // Only a non-empty response resets forceRefresh; any response stops the refresh
            // spinner.
            if (!value.isNullOrEmpty()) {
                binding.swipeRefreshLayout.isRefreshing = false
                forceRefresh = false
                value.map {
                    this.value = it
                    it.versions?.forEach {
                        // get(0) throws on an empty issues list; a null list yields the text
                        // "null" here.
                        versionMid = it.issues?.get(0)?.mid.toString()
                        getTicket(it.issues?.get(0)?.mid.toString())
                        // drop(1) leaves the header issue out of the grid, and distinct removes
                        // repeats by Issue equality; a null list throws here.
                        issues = it.issues?.drop(1)?.distinct()!!
                        fileManager.checkDownloadedFile(it.issues!![0].mid.toString())
                    }
                }
                // These steps run after the loop, so they use the last version's data.
                initializeAdapter(issues,this.value)
                loadImages()
                saveTicketID()
                value.map {
                    binding.toping.text = it.title
                    it.versions?.forEach {
                        val date = it.issues?.get(0)?.date
                        binding.date.text = Calendar.formatDateBySystemLocale(date.toString())
                    }
                }
                binding.loaderView.hide()
                binding.imageContainer.visibility = View.VISIBLE
            } else {
                // A null or empty result shows the empty state; INVISIBLE hides the cover but
                // keeps its space in the layout.
                binding.loaderView.showEmpty()
                binding.swipeRefreshLayout.isRefreshing = false
                binding.imageContainer.visibility = View.INVISIBLE
            }

        }

    }
    /**
     * Both images come from versionMid: the small cover as is, and the large cover blurred and
     * darkened as the backdrop.
     */
    private fun loadImages() {
        Glide.with(this).load( JournalUtils.generateImageUrl(versionMid.toString(),"catalog-cover-icon")).into(binding.image)
        Glide.with(this).load( JournalUtils.generateImageUrl(versionMid.toString(),"catalog-cover-large"))
            .transform(MultiTransformation(BlurTransformation(50), DarkOverlayTransformation(Color.BLACK, 100)))
            .into(binding.placeHolder)

    }


    private fun showLogin() {
        val intent = Intent(requireContext(), AuthenticationActivity::class.java)
        startActivity(intent)
    }

    /**
     * Shows the red triangle when any version's first issue is free and never hides it here, then
     * sets the controls from the first value only.
     */
    private fun checkIsFree() {
        val response = viewModel.catalogResponse
        response.observe(viewLifecycleOwner) { result ->
            val value = result.result?.value
            if (!value.isNullOrEmpty()){
                value.map { value ->
                    value.versions?.forEach { version ->
                        version.issues?.take(1)?.forEach { issue ->
                            if(issue.is_free){
                                binding.redTriangle.visibility = View.VISIBLE
                                binding.redTriangleText.visibility = View.VISIBLE
                            }
                        }
                    }
                }
                initializeTheButtons(value[0])
            }
        }
    }


    /**
     * Purchased sets premium, Cancelled clears it, and Restored sets it only when active
     * subscriptions remain; any other result leaves isPremium and the store unchanged. The result
     * is also kept for onResume.
     */
    override fun onActivityResult(result: PaywallResult) {
        paymentResult = result
        if (result is PaywallResult.Purchased){
            PurchaseInstance.isPremium = true
            store.dispatch(ConfigurationAction.SubscriptionStatus(true))
        }else if (result == PaywallResult.Cancelled ){
            PurchaseInstance.isPremium = false
            store.dispatch(ConfigurationAction.SubscriptionStatus(false))
        }else if (result is PaywallResult.Restored ){
            PurchaseInstance.isPremium = result.customerInfo.activeSubscriptions.isNotEmpty()
            store.dispatch(ConfigurationAction.SubscriptionStatus(PurchaseInstance.isPremium))
        }
    }

    /**
     * Applies the stored paywall result again, then dispatches isPremium in every case so the
     * store matches it even when no paywall ran.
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
        // Removes every catalogResponse observer tied to the view lifecycle, including those from
        // onViewCreated, before adding a fresh pair. LiveData hands its latest value to the new
        // observers, so the controls are redrawn with the current subscription state, and each
        // emission runs each handler once.
        viewModel.catalogResponse.removeObservers(viewLifecycleOwner)
        checkIsFree()
        showTheViewByData()
    }

    /**
     * Repeats the first load with forceRefresh set; only a non-empty response clears the flag, so
     * after an empty one the next load also forces a refresh.
     */
    private fun swipeRefresh(){
        binding.swipeRefreshLayout.setOnRefreshListener {
            binding.swipeRefreshLayout.isRefreshing = true
            forceRefresh = true
            viewModel.getCatalog(1, dataManager, requireContext(), issuesByVersion, title.toString(), forceRefresh)
        }
    }

}
