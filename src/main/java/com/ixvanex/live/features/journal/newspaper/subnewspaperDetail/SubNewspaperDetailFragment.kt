package com.ixvanex.live.features.journal.newspaper.subnewspaperDetail

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.google.gson.Gson
import com.ixvanex.live.R
import com.ixvanex.live.databinding.FragmentSubNewspaperDetailBinding
import com.ixvanex.live.features.journal.newspaper.newspaper.NewspaperFragment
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
import com.ixvanex.live.utils.DetailDataManager
import com.ixvanex.live.utils.FileManager
import com.ixvanex.live.utils.GetResources
import com.ixvanex.live.utils.JournalUtils
import com.ixvanex.live.utils.SharedPreferencesUtils
import com.ixvanex.live.utils.Title
import com.ixvanex.live.utils.paywall.Kind
import com.ixvanex.live.utils.paywall.PaywallManager
import com.ixvanex.live.utils.paywall.Placement
import com.ixvanex.live.utils.paywall.createIdentifier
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

/**
 * The issue and value passed in drive every lookup here; issue.mid as a string keys the detail
 * request, the ticket request, the local PDF file name and the saved list entry. Both are kept in
 * the arguments, so a fragment that the system re-creates still has them.
 */
class SubNewspaperDetailFragment() :
	Fragment(), PaywallResultHandler {

	constructor(issue: Issue, value: Value) : this() {
		arguments = bundleOf(ARGS_ISSUE to Gson().toJson(issue), ARGS_VALUE to Gson().toJson(value))
	}

	private val issue: Issue by lazy { Gson().fromJson(requireArguments().getString(ARGS_ISSUE), Issue::class.java) }
	private val value: Value by lazy { Gson().fromJson(requireArguments().getString(ARGS_VALUE), Value::class.java) }

	private lateinit var binding: FragmentSubNewspaperDetailBinding
	private lateinit var dataManager: DetailDataManager
	private lateinit var fileManager: FileManager
	private lateinit var customerInfo: CustomerInfo
	private var paymentResult: PaywallResult? = null
	var paywallActivityLauncher: PaywallActivityLauncher? = null

	/**
	 * ticketMID stays null until the ticket response arrives, and every read or download tap is
	 * ignored while it is null.
	 */
	var issueMID: String? = null
	var ticketMID: String? = null

	/**
	 * Set to true only by a swipe refresh, and reset to false once a non-empty summary list
	 * arrives, so the first load never forces a refresh.
	 */
	private var forceRefresh = false
	private lateinit var adapter: SubDetailListAdapter
	private val viewModel: SubDetailViewModel by viewModel()
	private val tracker: EventTracker by inject()

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		binding = FragmentSubNewspaperDetailBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Initialize PaywallActivityLauncher
		paywallActivityLauncher = PaywallActivityLauncher(this, this)
		dataManager = DetailDataManager(requireContext())
		// fileManager has to be ready before getData runs, because initializeTheButtons checks for
		// a downloaded file right away.
		fileManager = FileManager(requireContext()).apply {
			initialize()
			scheduleDailyFolderClear()
		}
		// getData requests the ticket and initializeAdapter then observes the response; the
		// buttons are bound now but do nothing until ticketMID is set.
		getData()
		initializeAdapter()
		pressBackButton()
		checkIsFree()
		swipeRefresh()
		removeItem()
		trackPageView()
	}

	private fun swipeRefresh() {
		// Listener for SwipeRefreshLayout refresh
		binding.swipeRefreshLayout.setOnRefreshListener {
			binding.swipeRefreshLayout.isRefreshing = true
			forceRefresh = true
			viewModel.getDetailData(
				dataManager,
				requireContext(),
				issue.mid.toString(),
				forceRefresh
			)
		}
	}

	private fun removeItem() {
		binding.removeItemContainer.setOnClickListener {
			// Removing drops both the saved list entry and the local file; the buttons are not
			// rebuilt here.
			SharedPreferencesUtils.removeIssueFromList(requireContext(), issue, value)
			fileManager.removeFile(issue.mid.toString())
		}
	}

	private fun getUser(): CustomerInfo {
		Purchases.sharedInstance.getCustomerInfoWith(onError = {
			Timber.d(it.message)
		}, onSuccess = {
			customerInfo = it
		})
		return customerInfo
	}

	/**
	 * The paywall is launched straight away without waiting for the offerings callback, using the
	 * entitlement ID from the credentials.
	 */
	fun getOfferingDetails(context: Context?) {
		val credentials: Credentials? = GetResources.getCredentialsResources(context)
		val offeringId: String? = credentials?.revenueCat?.aboApponlyPtliveMensuel?.offeringID

		Purchases.sharedInstance.getOfferingsWith(onError = { error ->
			Timber.d(error.message)
		}, onSuccess = { offerings ->
			val currentOffering = offerings[offeringId.toString()]
			val package1 = currentOffering?.availablePackages?.isEmpty()
		})
		// Launch Paywall Activity
		context?.let { launchPaywallActivity(it) }
	}

	private fun launchPaywallActivity(context: Context?) {
		val credentials: Credentials? = GetResources.getCredentialsResources(context)
		val promoLink = credentials?.revenueCat?.aboApponlyPtliveMensuel?.entitlementID
		paywallActivityLauncher?.launch(promoLink.toString())
	}

	/**
	 * Three states: free issue, non-subscriber and subscriber. This runs again from onResume, so a
	 * subscription bought on the paywall changes the buttons, and each setOnClickListener replaces
	 * the previous listener.
	 */
	private fun initializeTheButtons(issue: Issue) {
		clickOnHeaderImage(issue)
		// Free issues can be read and downloaded by anyone; the subscribe button is relabelled as
		// a free read.
		if (issue.is_free) {
			binding.subscribeButton.visibility = VISIBLE
			binding.downloadLayout.visibility = VISIBLE
			binding.subscribeButton.text = requireContext().getText(R.string.read_for_free)
			// A file already on disk hides the download action and offers removal instead.
			if (fileManager.checkDownloadedFile(issue.mid.toString())) {
				// If the PDF file is available locally, change the UI accordingly
				binding.downloadLayout.visibility = GONE
				binding.removeItemContainer.visibility = VISIBLE  // Show remove button
			} else {
				binding.downloadLayout.visibility = VISIBLE
				binding.removeItemContainer.visibility = GONE
				binding.downloadLayout.setOnClickListener {
					ticketMID?.let { ticketMID ->
						clickOnDownloadButton(ticketMID, issue, value)
					}
				}
			}
			binding.subscribeButton.setOnClickListener {
				ticketMID?.let { ticketMID ->
					// Download PDF and load
					downloadAndLoadPdf(ticketMID, issue, value)
				}
			}

		} else if (!(store.state as AppState).configurationState.isSubscribed) {
			binding.subscribeButton.visibility = VISIBLE
			binding.downloadLayout.visibility = GONE
			binding.subscribeButton.text = requireContext().getText(
				R.string.subscribe_journal
			)

			binding.subscribeButton.setOnClickListener {
				val placementIdentifier = createIdentifier(
					Placement.NEWSPAPER,
					Kind.getDefault(PaywallManager.isFirstOpening(context))
				)
				showPlacementPaywall(placementIdentifier)
			}
		} else {
			// Subscribers get download only; the read button is hidden even though its text is
			// set.
			binding.subscribeButton.visibility = GONE
			binding.downloadLayout.visibility = VISIBLE
			binding.subscribeButton.text = requireContext().getText(
				R.string.read
			)

			if (fileManager.checkDownloadedFile(issue.mid.toString())) {
				// If the PDF file is available locally, change the UI accordingly
				binding.downloadLayout.visibility = GONE
				binding.removeItemContainer.visibility = VISIBLE  // Show remove button
			} else {
				binding.downloadLayout.visibility = VISIBLE
				binding.removeItemContainer.visibility = GONE
				binding.downloadLayout.setOnClickListener {
					ticketMID?.let { ticketMID ->
						clickOnDownloadButton(ticketMID, issue, value)
					}
				}
			}
		}

	}

	/**
	 * Mirrors the button rules so the cover image opens the same action as the main button.
	 */
	private fun clickOnHeaderImage(issue: Issue) {
		if (issue.is_free) {
			binding.imageContainer.setOnClickListener {
				ticketMID?.let { ticketMID ->
					// Download PDF and load
					downloadAndLoadPdf(ticketMID, issue, value)
				}
			}
		} else if (!(store.state as AppState).configurationState.isSubscribed) {

			binding.imageContainer.setOnClickListener {
				val placementIdentifier = createIdentifier(
					Placement.NEWSPAPER,
					Kind.getDefault(PaywallManager.isFirstOpening(context))
				)
				showPlacementPaywall(placementIdentifier)
			}
		} else {
			binding.imageContainer.setOnClickListener {
				ticketMID?.let { ticketMID ->
					// Download PDF and load
					downloadAndLoadPdf(ticketMID, issue, value)
				}
			}
		}
	}

	/**
	 * If the offerings call fails or the placement has no offering, it falls back to the standard
	 * paywall from getOfferingDetails.
	 */
	private fun showPlacementPaywall(placement: String) {
		Purchases.sharedInstance.getOfferingsWith(onError = { error ->
			Timber.d("Paywall Placement Error " + error.message)
			getOfferingDetails(context)
		}, onSuccess = { offerings ->
			offerings.getCurrentOfferingForPlacement(placement)?.let { offering ->
				paywallActivityLauncher?.launch(
					offering
				)
			} ?: run {
				Timber.d("Paywall Placement No offering available for placement: $placement")
				// Launch the convenience paywall if no offering is available
				getOfferingDetails(context)
			}
		})
	}

	private fun downloadAndLoadPdf(ticketMID: String, issue: Issue, value: Value) {
		binding.loadingView.visibility = VISIBLE
		// FLAG_NOT_TOUCHABLE blocks every touch on the window, so both the success and the failure
		// callbacks must clear it or the screen stays frozen.
		val window = requireActivity().window
		window.setFlags(
			WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
			WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
		)

		val downloadUrl = fileManager.generateUrl(ticketMID)
		val fileName = issue.mid.toString()
		fileManager.setFileProperties(fileName) // Set file properties for reference

		// Function to handle success, making UI changes
		fun onSuccess() {
			binding.loadingView.visibility = GONE
			window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
		}

		// Function to handle failure
		fun onFailure() {
			binding.loadingView.visibility = GONE
			window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
		}

		// Download and Load the PDF file
		fileManager.loadPdf(downloadUrl, ::onSuccess, ::onFailure)
		// Tracked when loading starts, not when it succeeds.
		AmplitudeTracker.track(AmplitudeEvents.Action.newspapersReadIssue)
	}

	// Function to handle PDF download
	private fun clickOnDownloadButton(ticketMID: String, issue: Issue, value: Value) {
		binding.loadingView.visibility = VISIBLE
		val window = requireActivity().window
		window.setFlags(
			WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
			WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
		)

		// Generate URL and set up file properties
		val downloadUrl = fileManager.generateUrl(ticketMID)
		val fileName = issue.mid.toString()
		fileManager.setFileProperties(fileName) // Set file properties for reference

		// Function to handle success, making UI changes
		fun onSuccess() {
			binding.loadingView.visibility = GONE
			window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
			// Save the catalog detail of the downloaded issue
			viewModel.catalogDetail.observe(viewLifecycleOwner) { catalogDetailResponse ->
				catalogDetailResponse?.let {
					SharedPreferencesUtils.saveCatalogDetail(
						requireContext(),
						issue.mid.toString(),
						it
					)
				}
			}
		}

		// Function to handle failure
		fun onFailure() {
			binding.loadingView.visibility = GONE
			window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
		}

		// Download the PDF file
		fileManager.downloadPdf(downloadUrl, issue, value, ::onSuccess, ::onFailure)
		// Check if the file exists after download
		fileManager.checkDownloadedFile(fileName)
	}

	private fun getTicket(mid: String) {
		viewModel.getTicket(mid, requireContext())

	}

	// Observe the ticket response data
	private fun saveTicketID() {
		// ticketMID and issueMID change only when the response holds a value, so a response
		// without one keeps the earlier ticket.
		viewModel.ticketResponse.observe(viewLifecycleOwner) { ticketResponse ->
			lifecycleScope.launch {
				val ticketData = ticketResponse.result?.value
				if (ticketData != null) {
					ticketMID = ticketData.mid.toString()
					issueMID = ticketData.issue.toString()
				}
			}
		}
		val fileName = issue.mid.toString()
		fileManager.checkDownloadedFile(fileName)
	}

	/**
	 * Applies any stored paywall result, then always dispatches the current premium flag so the
	 * store matches PurchaseInstance before the buttons are rebuilt.
	 */
	override fun onResume() {
		super.onResume()
		if (paymentResult != null) {
			if (paymentResult is PaywallResult.Purchased) {
				PurchaseInstance.isPremium = true
				store.dispatch(ConfigurationAction.SubscriptionStatus(PurchaseInstance.isPremium))
			} else if (paymentResult == PaywallResult.Cancelled) {
				PurchaseInstance.isPremium = false
				store.dispatch(ConfigurationAction.SubscriptionStatus(PurchaseInstance.isPremium))
			} else if (paymentResult is PaywallResult.Restored) {
				// After a restore, premium is granted only if there is at least one active
				// subscription.
				PurchaseInstance.isPremium = (paymentResult as PaywallResult.Restored).customerInfo.activeSubscriptions.isNotEmpty()
				store.dispatch(ConfigurationAction.SubscriptionStatus(PurchaseInstance.isPremium))
			}
		}
		store.dispatch(ConfigurationAction.SubscriptionStatus(PurchaseInstance.isPremium))
		initializeTheButtons(issue)
		saveTicketID()
	}

	private fun showLogin() {
		val intent = Intent(requireContext(), AuthenticationActivity::class.java)
		startActivity(intent)
	}

	// Method to update UI elements based on passed issue and value objects
	private fun showUiData() {
		// Use data from issue and value objects to update UI elements
		binding.toping.text = value.title
		// Update other UI elements with data from objects
		binding.toolbarTitle.text = getResourceStringForTitle(
			requireContext(),
			value.title.toString()
		)
		// The date is shown in the format of the system locale.
		binding.date.text = Calendar.formatDateBySystemLocale(issue.date.toString())

		Glide.with(this)
			.load(
				JournalUtils.generateImageUrl(
					issue.mid.toString(), "catalog-cover"
				)
			).into(binding.image)

		// The large cover, blurred with radius 50 and darkened, is the backdrop behind the small
		// cover.
		Glide.with(this)
			.load(
				JournalUtils.generateImageUrl(
					issue.mid.toString(), "catalog-cover-large"
				)
			)
			.transform(
				MultiTransformation(
					BlurTransformation(50),
					DarkOverlayTransformation(Color.BLACK, 100)
				)
			)
			.into(binding.placeHolder)
	}

	/**
	 * Function to retrieve the resource string for a given title value.
	 *param context The context used to access resources
	 *param title   The title string to be converted to a resource string
	 *return        The resource string for the given title, or null if the title is not recognized
	 */
	private fun getResourceStringForTitle(context: Context, title: String): String? {
		// Returns null for an unrecognised title, which leaves the toolbar title empty.
		val matchedSection = Title.fromString(title)

		// Retrieve the corresponding resource string from the enum if a match is found
		return matchedSection?.let {
			context.getString(it.resourceId)
		}
	}

	// Observe the catalog detail and initialize the RecyclerView
	private fun initializeAdapter() {
		showUiData()
		saveTicketID()

		viewModel.catalogDetail.observe(viewLifecycleOwner) { catalogDetailResponse ->
			val detailValues = catalogDetailResponse?.result?.value
			// A null list and an empty list are treated alike and show the unavailable title.
			if (!detailValues.isNullOrEmpty()) {
				binding.swipeRefreshLayout.isRefreshing = false
				forceRefresh = false
				binding.recyclerView.visibility = VISIBLE
				binding.title.text = "Sommaire"

				// Initialize the adapter with a single list of detailValues
				adapter = SubDetailListAdapter(detailValues, requireContext())

				// Initialize the RecyclerView
				binding.recyclerView.apply {
					adapter = this@SubNewspaperDetailFragment.adapter
					layoutManager = LinearLayoutManager(
						this@SubNewspaperDetailFragment.context,
						LinearLayoutManager.VERTICAL,
						false
					)
				}
			} else {
				binding.swipeRefreshLayout.isRefreshing = false
				binding.recyclerView.visibility = GONE
				binding.title.text = "Sommaire indisponible"
			}
		}
	}

	private fun checkIsFree() {
		if (issue.is_free) {
			binding.redTriangle.visibility = VISIBLE
			binding.redTriangleText.visibility = VISIBLE
		}
	}

	private fun pressBackButton() {
		// Handle the back button in the back of the toolbar
		binding.backIcon.setOnClickListener {
			// Handle back button action
			fragmentManager?.popBackStack()
			val newspapersFragment = parentFragment
			if (newspapersFragment is NewspaperFragment) {
				newspapersFragment.showSubNewspaperFragment()
			}

		}

		// Handle the android back button logic
		val callback = object : OnBackPressedCallback(true) {
			override fun handleOnBackPressed() {
				// Handle the back button event
				fragmentManager?.popBackStack()
				val newspapersFragment = parentFragment
				if (newspapersFragment is NewspaperFragment) {
					newspapersFragment.showSubNewspaperFragment()
				}
			}
		}
		// Register the callback to handle the back button event
		requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)

	}

	private fun getData() {
		// Call the ViewModel function to get detail data
		viewModel.getDetailData(dataManager, requireContext(), issue.mid.toString(), forceRefresh)
		initializeTheButtons(issue)
		getTicket(issue.mid.toString())
	}

	/**
	 * The result is kept so onResume can apply it again when the paywall activity returns.
	 */
	override fun onActivityResult(result: PaywallResult) {
		paymentResult = result
		if (result is PaywallResult.Purchased) {
			PurchaseInstance.isPremium = true
			store.dispatch(ConfigurationAction.SubscriptionStatus(true))
		} else if (result == PaywallResult.Cancelled) {
			PurchaseInstance.isPremium = false
			store.dispatch(ConfigurationAction.SubscriptionStatus(false))
		} else if (result is PaywallResult.Restored) {
			PurchaseInstance.isPremium = result.customerInfo.activeSubscriptions.isNotEmpty()
			store.dispatch(ConfigurationAction.SubscriptionStatus(PurchaseInstance.isPremium))
		}

	}

	private fun trackPageView(){
		AmplitudeTracker.track(AmplitudeEvents.PageView.bottomNewspaperSummary)
		// Start tracking analytics event
		val params = Bundle().apply {
			// The same constant is used as both the key and the value.
			putString(TrackEvent.SummaryPage.description, TrackEvent.SummaryPage.description)
		}
		tracker.pushEvent(TrackEvent.SummaryPage, params)
	}

	private companion object {
		const val ARGS_ISSUE = "ARGS_ISSUE"
		const val ARGS_VALUE = "ARGS_VALUE"
	}
}
