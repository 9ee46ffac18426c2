/*
 * Shows one catalog entry as a header (cover, blurred background, title, date, free badge and
 * read, subscribe, download and remove controls) above a two-column grid of the rest of its
 * issues. onViewCreated asks the view model for the catalog, and two observers on catalogResponse
 * react to it. One sets the badge and buttons from the first value. The other fills the header and
 * grid and requests a ticket for each version's first issue; the matching reply lands in
 * ticketMID, which read and download clicks need. Paywall results are stored, dispatched to the
 * store and applied again in onResume, which re-registers both observers so the buttons follow the
 * new subscription state.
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
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixvanex.live.databinding.FragmentSpecialBinding
import com.ixvanex.live.features.profile.AuthenticationActivity
import com.ixvanex.live.models.journal.Issue
import com.ixvanex.live.models.journal.Value
import com.ixvanex.live.others.Credentials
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
import java.io.IOException

class SpecialFragment : Fragment(), PaywallResultHandler {
    private lateinit var binding: FragmentSpecialBinding
    private lateinit var subAdapter: SubNewspaperAdapter
    private val viewModel : NewspaperViewModel by viewModel()
    /**
     * Grid list: the issues after the first of a version, with duplicates removed; it is
     * overwritten for each version, so the last version's list is shown.
     */
    private lateinit var issues: List<Issue>
    /**
     * Last catalog value seen by showTheViewByData; the grid's click handler and removeItem pass
     * it on.
     */
    private lateinit var value: Value
    private lateinit var dataManager: DataManager
    /**
     * Set to true by pull-to-refresh and passed to the view model; showTheViewByData resets it.
     */
    private var forceRefresh : Boolean = false
    private lateinit var customerInfo: CustomerInfo
    /**
     * Created in onViewCreated with this fragment as both host and result handler, so results
     * arrive in onActivityResult.
     */
    private var paywallActivityLauncher: PaywallActivityLauncher? = null
    /**
     * Last paywall result, written by onActivityResult and read by onResume; it is never cleared,
     * so every later resume dispatches it again.
     */
    private var paymentResult: PaywallResult? = null
    /**
     * Sent to the view model by both the first load and pull-to-refresh.
     */
    private var issuesByVersion : Int = 6
    /**
     * Ticket of the header's issue, filled by the ticket observer; read and download clicks do
     * nothing while it is null.
     */
    private var ticketMID : String? = null
    private var issueMID : String? = null
    /**
     * mid of the first issue of the last version handled in showTheViewByData; it filters ticket
     * replies and builds the cover image URLs.
     */
    private var versionMid : String? = null
    private val tracker: EventTracker by inject()
    private lateinit var fileManager: FileManager
    /**
     * Issues of the last version walked by initializeTheButtons; click handlers and removeItem
     * read issue[0] when they run, not when they are set up.
     */
    private lateinit var issue : List<Issue>
    /**
     * Catalog key stored so that pull-to-refresh can request the same catalog.
     */
    private var title: String? = null

    /**
     * The binding kept here is what every later method uses to reach the views.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSpecialBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The catalog observers registered below only fire once the view lifecycle reaches STARTED,
     * which is after this method returns, so fileManager is set up before they use it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        paywallActivityLauncher = PaywallActivityLauncher(this, this)
        // Needed before getCatalog, which passes it to the view model.
        dataManager = DataManager(requireContext())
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

    /**
     * Requests the catalog and records a page view plus a SpecialTab event.
     */
    private fun getCatalog() {
        // These two values are stored so that swipeRefresh repeats the same request.
        issuesByVersion = 6
        title = "deb10116-bd73-40e7-a1dc-6479bb29e6f6"
        viewModel.getCatalog(2, dataManager,requireContext(),issuesByVersion, "deb10116-bd73-40e7-a1dc-6479bb29e6f6", forceRefresh)
        AmplitudeTracker.track(AmplitudeEvents.PageView.bottomNewspapersSpecial)

        val event = TrackEvent.SpecialTab
        val bundle = Bundle()
        // The event's description is used as both the bundle key and its value.
        bundle.putString(TrackEvent.SpecialTab.description, TrackEvent.SpecialTab.description)
        tracker.pushEvent(event, bundle)
    }

    /**
     * Builds the two-column grid; a tap on an item asks the parent NewspaperFragment to show its
     * detail and does nothing if the parent is of another type.
     */
    @Suppress("DEPRECATION")
    private fun initializeAdapter(list: List<Issue>, value: Value) {
        subAdapter = SubNewspaperAdapter(list, this) { issue ->
            (parentFragment as? NewspaperFragment)?.apply {
                showDetailFragment(issue,value)
            }
        }
        binding.recyclerView.apply {
            layoutManager = GridLayoutManager(context, 2)
            adapter = subAdapter
        }
    }


    /**
     * Turns the parent's pager scrolling off while the grid is dragged and on again when it
     * settles to idle; the SETTLING state leaves it unchanged.
     */
    private fun notifyRecyclerScrolling() {
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        (parentFragment as? NewspaperFragment)?.enableViewpagerScrolling()
                    }

                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        (parentFragment as? NewspaperFragment)?.disableViewpagerScrolling()
                    }
                }
            }
        })
    }

    /**
     * Opens the PDF for the ticket: it shows the loader and blocks touches on the whole activity
     * window until one of the two callbacks from loadPdf hides the loader and lifts the block.
     */
    private fun downloadAndLoadPdf(ticketMID : String, issue: Issue, value: Value) {
        binding.loadingView.visibility = View.VISIBLE
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )

        val activityWindow = requireActivity().window
        val pdfUrl = fileManager.generateUrl(ticketMID)
        // The issue's mid is set on fileManager before the load starts.
        fileManager.setFileProperties(issue.mid.toString())
        fileManager.loadPdf(
            pdfUrl,
            {
                binding.loadingView.visibility = View.GONE
                // The window is taken when loading starts, so this also works if the fragment is
                // detached by the time this callback runs.
                activityWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            },
            {
                binding.loadingView.visibility = View.GONE
                activityWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)            }
        )
        // Sent when the load starts, not when it finishes.
        AmplitudeTracker.track(AmplitudeEvents.Action.newspapersReadIssue)

    }

    /**
     * Removes the header issue from the saved list and deletes its local file; this click does not
     * change which controls are visible.
     */
    private fun removeItem() {
        binding.removeItemContainer.setOnClickListener {
            SharedPreferencesUtils.removeIssueFromList(requireContext(),issue[0],value)
            // Delete Pdf File from the local resources
            fileManager.removeFile(issue[0].mid.toString())
        }
    }

    /**
     * The first issue of every version rewrites the same views, so the last version's issue[0],
     * the header's, decides the visibility and listeners, and the actions target it.
     */
    private fun initializeTheButtons(value: Value) {
        // The header image listener is set first; its handler reads the issue field only when
        // clicked, by which time the loop below has assigned it.
        clickOnHeaderImage(value)
        value.versions?.forEach { it ->
           issue = it.issues!!
            it.issues?.take(1)?.forEach { item ->
                if (item.is_free){
                    binding.subscribeButton.visibility = View.VISIBLE
                    binding.downloadLayout.visibility = View.VISIBLE
                    binding.subscribeButton.text = requireContext().getText(com.ixvanex.live.R.string.read_for_free)
                    if (fileManager.checkDownloadedFile(issue[0].mid.toString())) {
                        binding.downloadLayout.visibility = View.GONE
                        binding.removeItemContainer.visibility = View.VISIBLE
                    }else {
                        binding.downloadLayout.visibility = View.VISIBLE
                        binding.removeItemContainer.visibility = View.GONE
                        binding.downloadLayout.setOnClickListener {
                            ticketMID?.let { ticketMID -> clickOnDownloadButton(ticketMID = ticketMID, issue = issue[0], value = value) }
                        }
                    }
                    // Like every handler here, this reads ticketMID and issue[0] at click time, so
                    // a later pass through this method changes what it opens.
                    binding.subscribeButton.setOnClickListener {
                        ticketMID?.let { ticketMID -> downloadAndLoadPdf(ticketMID = ticketMID, issue = issue[0], value = value) }
                    }

                }else {
                    // Paid issue with a subscription: the subscribe button is hidden and only
                    // download or remove is offered.
                    if ((store.state as AppState).configurationState.isSubscribed){
                        binding.subscribeButton.visibility = View.GONE
                        binding.subscribeButton.text = requireContext().getText(com.ixvanex.live.R.string.read)
                        binding.downloadLayout.visibility = View.VISIBLE
                        if (fileManager.checkDownloadedFile(issue[0].mid.toString())) {
                            binding.downloadLayout.visibility = View.GONE
                            binding.removeItemContainer.visibility = View.VISIBLE
                        }else {
                            binding.downloadLayout.visibility = View.VISIBLE
                            binding.removeItemContainer.visibility = View.GONE
                            binding.downloadLayout.setOnClickListener {
                                ticketMID?.let { ticketMID -> clickOnDownloadButton(ticketMID = ticketMID, issue = issue[0], value = value) }
                            }
                        }
                    }else {
                        // Paid issue without a subscription: the button opens the paywall and
                        // download is hidden; removeItemContainer keeps whatever visibility it
                        // had.
                        binding.subscribeButton.visibility = View.VISIBLE
                        binding.downloadLayout.visibility = View.GONE
                        binding.subscribeButton.text = requireContext().getText(com.ixvanex.live.R.string.subscribe_journal)
                        binding.subscribeButton.setOnClickListener {
                            getOfferingDetails(requireContext())
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the PDF through downloadPdf instead of opening it. The window is taken before the
     * flags are set so that both callbacks can lift the touch block without calling
     * requireActivity again.
     */
    private fun clickOnDownloadButton(ticketMID: String, issue: Issue, value: Value) {
        binding.loadingView.visibility = View.VISIBLE
        val activityWindow = requireActivity().window
        activityWindow.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )

        val pdfUrl = fileManager.generateUrl(ticketMID)
        fileManager.setFileProperties(issue.mid.toString())
        fileManager.downloadPdf(
            pdfUrl,
            issue,
            value,
            {
                binding.loadingView.visibility = View.GONE
                activityWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            },
            {
                binding.loadingView.visibility = View.GONE
                activityWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)            }
        )
    }

    /**
     * Gives the header image a click action from the last version's first issue: it opens the
     * issue if that issue is free or the user is subscribed, and otherwise opens the paywall.
     */
    private fun clickOnHeaderImage(value: Value) {
        value.versions?.forEach { version ->
            version.issues?.take(1)?.forEach {  item ->
                if (item.is_free){
                    binding.imageContainer.setOnClickListener {
                        ticketMID?.let { ticketMID -> downloadAndLoadPdf(ticketMID = ticketMID, issue = issue[0], value = value) }
                    }
                } else {
                    if ((store.state as AppState).configurationState.isSubscribed){
                        binding.imageContainer.setOnClickListener {
                            ticketMID?.let { ticketMID -> downloadAndLoadPdf(ticketMID = ticketMID, issue = issue[0], value = value) }
                        }
                    }else {
                        binding.imageContainer.setOnClickListener {
                            getOfferingDetails(requireContext())
                        }
                    }
                }
            }
        }
    }

    /**
     * Only sends the request; the reply arrives through ticketResponse, which saveTicketID
     * observes.
     */
    private fun getTicket(mid: String) {
        viewModel.getTicket(mid,requireContext())
    }

    private fun saveTicketID() {
        // Only the ticket of the header's issue is kept; each version's first issue asks for one,
        // and they may answer in any order.
        viewModel.ticketResponse.observe(viewLifecycleOwner) { response ->
            lifecycleScope.launch {
                response.result?.value?.takeIf { it.issue == versionMid }?.let { ticketItem ->
                    ticketMID = ticketItem.mid.toString()
                    issueMID = ticketItem.issue.toString()
                }
            }
        }
    }

    private fun showTheViewByData(){
        // Example: a version with issues [X, Y, Y, Z] sets versionMid to X's mid, requests X's
        // ticket and gives the grid [Y, Z], with distinct relying on Issue equality.
        viewModel.catalogResponse.observe(viewLifecycleOwner) { apiResponse ->
            val values = apiResponse.result?.value
            // forceRefresh is reset only for a non-empty result; any result stops the refresh
            // spinner.
            if (!values.isNullOrEmpty()) {
                binding.swipeRefreshLayout.isRefreshing = false
                forceRefresh = false
                for (value in values){
                    this.value = value
                    value.versions?.forEach {
                        // Every version overwrites versionMid and issues, so the last version
                        // processed decides the header and the grid.
                        versionMid = it.issues?.get(0)?.mid.toString()
                        getTicket(it.issues?.get(0)?.mid.toString())
                        issues = it.issues!!.drop(1).distinct()
                        fileManager.checkDownloadedFile(it.issues!![0].mid.toString())
                    }
                }
                // Here value is the field, the last catalog value from the loop above.
                initializeAdapter(issues,value)

                // Must follow the loop, because the image URLs are built from versionMid.
                loadImages()
                // The observer is added after versionMid is final, so replies are compared against
                // the header's issue.
                saveTicketID()

                // Title and date are overwritten on each pass, so the last value and version are
                // shown.
                for (it in values){
                    binding.toping.text = it.title
                    it.versions?.forEach { version ->
                        binding.date.text = Calendar.formatDateBySystemLocale(version.issues?.get(0)?.date.toString())
                    }
                }
                binding.loaderView.hide()
                binding.imageContainer.visibility = View.VISIBLE
            }else {
                // INVISIBLE rather than GONE keeps the header's space in the layout while the
                // empty state shows.
                binding.loaderView.showEmpty()
                binding.swipeRefreshLayout.isRefreshing = false
                binding.imageContainer.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Loads two renditions of the header issue's cover by key: the icon into the top image and the
     * large one, blurred and darkened, into the background.
     */
    private fun loadImages() {
        //Top Image
        Glide.with(this)
            .load(JournalUtils.generateImageUrl(versionMid.toString(), "catalog-cover-icon"))
            .into(binding.image)

        //Background Image
        Glide.with(this)
            .load(JournalUtils.generateImageUrl(versionMid.toString(), "catalog-cover-large"))
            .transform(MultiTransformation(BlurTransformation(50),DarkOverlayTransformation(
                Color.BLACK,100)))
            .into(binding.placeHolder)
    }

    /**
     * Opens the authentication screen.
     */
    private fun showLogin() {
        startActivity(Intent(requireContext(), AuthenticationActivity::class.java))
    }

    /**
     * A second observer on the same catalog; the buttons are set from the first value, while
     * showTheViewByData draws the header from the last one.
     */
    private fun checkIsFree(){
        viewModel.catalogResponse.observe(viewLifecycleOwner) { apiResponse ->
            val values = apiResponse.result?.value
            if (!values.isNullOrEmpty()) {
                for (it in values){
                    // The badge is only ever made visible here. It shows if a version's first
                    // issue, the header's, is free.
                    it?.versions?.forEach { version ->
                        version.issues?.take(1)?.forEach { item ->
                            if(item.is_free){
                                binding.redTriangle.visibility = View.VISIBLE
                                binding.redTriangleText.visibility = View.VISIBLE
                            }
                        }
                    }
                }
                // Indexing is safe here because the list was checked as non-empty.
                initializeTheButtons(values[0])
            }
        }
    }

    /**
     * Starts an asynchronous customer-info request whose success callback writes the customerInfo
     * field, and returns the field as it stands when this method returns.
     */
    private fun getUser() : CustomerInfo{
        Purchases.sharedInstance.getCustomerInfoWith(onError = { error ->
            Timber.d(error.message)
        }, onSuccess = { info ->
            customerInfo = info
        })

        return customerInfo
    }

    /**
     * Reads credentials.json from assets with Gson; on an IOException it logs the error and
     * credentials stays null, so the offering ID is null too.
     */
    private fun getOfferingDetails(context: Context) {
        var credentials: Credentials? = null
        try {
            credentials = context.assets.open("credentials.json")
                .bufferedReader().use { it.readText() }.let { jsonString ->
                    Gson().fromJson<Credentials>(jsonString, object : TypeToken<Credentials>() {}.type)
                }
        } catch (e: IOException) {
            Timber.e(e.localizedMessage)
        }
        // The safe-call chain yields null if any level of the credentials is missing.
        val offeringId = credentials?.revenueCat?.aboApponlyPtliveMensuel?.offeringID

        Purchases.sharedInstance.getOfferingsWith(
            onError = { error ->
                Timber.d(error.message)
            },
            onSuccess = { offerings ->
                offerings[offeringId.toString()]?.let { offering ->
                    if (offering.availablePackages.isEmpty()) {

                    } else {
                    }
                }
            }
        )
        // Runs straight away, without waiting for the offerings callback above.
        launchPaywallActivity(context)
    }

    /**
     * Reads the credentials again and launches the paywall for the monthly entitlement ID; the
     * result comes back in onActivityResult.
     */
    private fun launchPaywallActivity(context: Context) {
        var credentials: Credentials? = null
        try {
            credentials = context.assets.open("credentials.json")
                .bufferedReader().use { it.readText() }.let { jsonString ->
                    Gson().fromJson<Credentials>(jsonString, object : TypeToken<Credentials>() {}.type)
                }
        } catch (e: IOException) {
            Timber.e(e.localizedMessage)
        }
        val entitlement = credentials?.revenueCat?.aboApponlyPtliveMensuel?.entitlementID

        // The launcher is null only before onViewCreated has run.
        paywallActivityLauncher?.launch(entitlement.toString())
    }

    /**
     * Applies the stored paywall result, dispatches the premium flag whether or not a result
     * exists, and then re-registers both catalog observers.
     */
    override fun onResume() {
        super.onResume()
        when (val result = paymentResult) {
            null -> {}

            is PaywallResult.Purchased -> {
                // Example: after a purchase, isPremium becomes true and is dispatched here and
                // again below.
                PurchaseInstance.isPremium = true
                store.dispatch(ConfigurationAction.SubscriptionStatus(PurchaseInstance.isPremium))
            }

            PaywallResult.Cancelled -> {
                PurchaseInstance.isPremium = false
                store.dispatch(ConfigurationAction.SubscriptionStatus(PurchaseInstance.isPremium))
            }

            is PaywallResult.Restored -> {
                PurchaseInstance.isPremium = result.customerInfo.activeSubscriptions.isNotEmpty()
                store.dispatch(ConfigurationAction.SubscriptionStatus(PurchaseInstance.isPremium))            }

            else -> {}
        }
        store.dispatch(ConfigurationAction.SubscriptionStatus(PurchaseInstance.isPremium))
        // Removing both observers first stops them piling up; LiveData hands its latest value to
        // the new observers, so the badge and buttons are rebuilt with the current subscription
        // state.
        viewModel.catalogResponse.removeObservers(viewLifecycleOwner)
        checkIsFree()
        showTheViewByData()
    }


    /**
     * Pull-to-refresh repeats the stored request with forceRefresh set to true; the observers
     * reset the spinner and the flag.
     */
    private fun swipeRefresh(){
        binding.swipeRefreshLayout.setOnRefreshListener {
            binding.swipeRefreshLayout.isRefreshing = true
            forceRefresh = true
            viewModel.getCatalog(2, dataManager,requireContext(),issuesByVersion, title.toString(), forceRefresh)
        }
    }

    /**
     * Stores the result for onResume and updates the subscription status at once. A cancel sets
     * premium to false even if the user was subscribed before. A restore counts as premium only
     * when at least one subscription is active.
     */
    override fun onActivityResult(result: PaywallResult) {
        paymentResult = result
        when (result) {
            is PaywallResult.Purchased -> {
                PurchaseInstance.isPremium = true
                store.dispatch(ConfigurationAction.SubscriptionStatus(true))
            }
            PaywallResult.Cancelled -> {
                PurchaseInstance.isPremium = false
                store.dispatch(ConfigurationAction.SubscriptionStatus(false))
            }
            is PaywallResult.Restored -> {
                PurchaseInstance.isPremium = result.customerInfo.activeSubscriptions.isNotEmpty()
                store.dispatch(ConfigurationAction.SubscriptionStatus(PurchaseInstance.isPremium))
            }
            null -> {}
            else -> {}
        }
    }

}
