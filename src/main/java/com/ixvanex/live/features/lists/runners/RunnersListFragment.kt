/*
 * Shows the runners of one race in a RecyclerView, built by a Groupie adapter from
 * RunnersListViewModel LiveData, and opens a runner's screen through PerfRouter when a row is
 * tapped. It also drives a floating call-to-action button: tapping it builds a betslip URL from a
 * bundled credentials asset and opens that URL in a WebView inside a bottom sheet. When the sheet
 * is hidden, the runner numbers chosen in the page are read back with JavaScript. Those numbers
 * are stored per race as RaceNumbers JSON in the "app_prefs" SharedPreferences and shown as a
 * count badge. onCreate starts the view-model subscriptions, onViewCreated wires the views and
 * observers, onStart registers the operator preference listener, and onDestroyView unregisters it
 * and releases the binding.
 */
package com.ixvanex.live.features.lists.runners

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixvanex.live.R
import com.ixvanex.live.adManager.AdFrequencyManager
import com.ixvanex.live.databinding.FragmentRunnersListBinding
import com.ixvanex.live.features.filter.FilterFragment
import com.ixvanex.live.features.lists.runners.view.HeaderRunnerItem
import com.ixvanex.live.features.lists.runners.view.RunnerItem
import com.ixvanex.live.features.lists.runners.view.RunnerItemViewModel
import com.ixvanex.live.features.raceinfo.RaceInfoFragment
import com.ixvanex.live.features.raceinfo.RaceInfoViewModel
import com.ixvanex.live.models.OddViewOperators
import com.ixvanex.live.models.OperatorOdds
import com.ixvanex.live.models.OperatorsData
import com.ixvanex.live.models.RaceNumbers
import com.ixvanex.live.others.Credentials
import com.ixvanex.live.others.Resource
import com.ixvanex.live.redux.states.AppState
import com.ixvanex.live.redux.states.ConfigurationState
import com.ixvanex.live.routing.PerfRouter
import com.ixvanex.live.store
import com.ixvanex.live.tracking.EventTracker
import com.ixvanex.live.tracking.EventTrackerUtils
import com.ixvanex.live.tracking.TrackEvent
import com.ixvanex.live.utils.Calendar
import com.ixvanex.live.utils.getPrefString
import com.ixvanex.live.views.EmptyView
import com.rekotlin.core.StoreSubscriber
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import java.io.IOException
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.json.JSONException
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Acts as the header's sort callback through HeaderRunnerItemContract and receives
 * ConfigurationState updates from the store as a StoreSubscriber.
 */
class RunnersListFragment :
    Fragment(),
    HeaderRunnerItem.HeaderRunnerItemContract,
    StoreSubscriber<ConfigurationState> {

    private val tracker: EventTracker by inject()
    private val router: PerfRouter by inject()
    private var _binding: FragmentRunnersListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws,
     * because _binding is null there.
     */
    private val binding get() = _binding!!

    /**
     * Starts true and becomes false on the first drag, or once the filter fragment reports a
     * click; isReadyToLoad returns it.
     */
    var isFirstLoad = true
    /**
     * Set true on drag and false on idle; the settling state leaves it unchanged.
     */
    var isScrolling = false
    private lateinit var filterFragment: FilterFragment

    fun isVisibleToUser(): Boolean{
        return isVisible && isResumed
    }

    private val viewModel by viewModel<RunnersListViewModel>()

    /**
     * Resolved lazily from the parent fragment's view model, so first use requires this fragment
     * to be attached as a child fragment.
     */
    private val parentViewModel: RaceInfoViewModel by lazy { requireParentFragment().getViewModel() }
    /**
     * Read from the arguments written by newInstance; requireArguments throws if the fragment was
     * created without them.
     */
    val raceId by lazy { requireArguments().getInt(ARGS_RACE_ID) }
    val isFromSearchFragment by lazy { requireArguments().getBoolean(ARGS_IS_FROM_SEARCH_FRAGMENT) }

    private val groupAdapter = GroupAdapter<GroupieViewHolder>()

    private var operatorPrefs: SharedPreferences? = null
    /**
     * Assigned in reloadAdapter and left pointing at the last runner; showGenybet reads it, so it
     * must not run before the first non-empty load.
     */
    private lateinit var runnerItem: RunnerItemViewModel
    private var isExecuted = false
    /**
     * Replaced wholesale by getWebviewPositions whenever the web page returns a non-empty
     * selection.
     */
    var runnerList = ArrayList<Int>()

    /* Updates the displayed operator when the operator preference changes */
    private val preferenceListener = SharedPreferences.OnSharedPreferenceChangeListener { preferences, key ->
        viewModel.updateOperator(OddViewOperators.getOperatorByLabel(preferences!!.getPrefString(key.toString())))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only RunnerItem rows react to taps, so the header is ignored; the runner is saved in the
        // view model before the router navigates with its id and this raceId.
        groupAdapter.setOnItemClickListener { item, _ ->
            if (item is RunnerItem) {
                viewModel.saveCurrentRunner(item.viewModel.runner)
                router.navigateToPerfRouter(item.viewModel.runner.id, raceId, true)
            }
        }

        /* Load runners history */


        context?.let { viewModel.getAllRunnersRaceHistory(raceId, it) }

        // These subscriptions start in onCreate, so they survive view recreation; their outputs
        // are observed per view in subscribeToObservers.
        viewModel.subscribeToRunnersUpdates(raceId)
        viewModel.subscribeToActiveFilters()
        viewModel.subscribeToUserUpdates()
        // Checks the current configuration once at creation, so an interstitial can be loaded for
        // users without a subscription.
        checkSubscriptionState((store.state as AppState).configurationState)

        fun recyclerIsScrolling(): Boolean = isScrolling
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentRunnersListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding.runnerRecyclerView) {
            layoutManager = LinearLayoutManager(context)
            adapter = groupAdapter
        }


        // Clears a previous day's stored numbers before addTextOnCTA reads them, so the badge does
        // not show a stale count.
        handleNumberList(requireContext())

        createFilterView()
        subscribeToObservers()
        clickOnCTA()
        addTextOnCTA()

        binding.fragmentRunnerPopupOddView.onClick()

        // Any scroll state change hides the popup odd view; the call-to-action button returns on
        // idle and hides while the list scrolls down.
        binding.runnerRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        binding.fragmentRunnerPopupOddView.hideView()
                        if (showGenybet()){
                            binding.genybaetCTA.visibility = View.VISIBLE
                        }
                        isScrolling = false
                    }

                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        binding.fragmentRunnerPopupOddView.hideView()
                        isScrolling = true
                        isFirstLoad = false

                    }

                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        binding.fragmentRunnerPopupOddView.hideView()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // A positive dy means the content moves toward the end of the list; zero dy leaves
                // the button as it is.
                if (dy > 0) {
                    if (showGenybet()){
                        binding.genybaetCTA.visibility = View.GONE
                    }
                } else if (dy < 0) {
                    if (showGenybet()){
                        binding.genybaetCTA.visibility = View.VISIBLE
                    }
                }
            }
        })
        // Repeats the subscription check each time a view is created, not only on first creation.
        checkSubscriptionState((store.state as AppState).configurationState)

    }

    /**
     * Calendar decides whether the day has changed; only then is the stored number list cleared.
     */
    private fun handleNumberList(context: Context) {
        if (Calendar.isNewDay(context)) {
            Calendar.clearNumberList(context)
        }
    }

    /**
     * Looks up the JSON stored under the race id string; a missing or empty value gives an empty
     * list, and decoding errors are not caught here.
     */
    fun getNumberList(context: Context, raceId: String): List<Int> {
        val sharedPreferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

            val jsonString = sharedPreferences.getString(raceId, "")

            return if (jsonString.isNullOrEmpty()) {
                emptyList()
            } else {
                val raceNumbers = Json.decodeFromString<RaceNumbers>(jsonString)
                raceNumbers.numbers
            }
    }

    /**
     * The filter fragment is added only when the race and the meeting are both known and the race
     * has filters enabled; otherwise filterFragment stays uninitialised, which isReadyToLoad
     * checks.
     */
    private fun createFilterView() {
        val race = viewModel.getCurrentRace()

        val meeting = viewModel.getCurrentMeeting()

        if (race != null) {
            if (meeting != null) {
                if (race.areFiltersEnabled){
                    filterFragment = FilterFragment.newInstance(meeting,race)
                    // replace swaps out any filter fragment already in the container instead of
                    // stacking a second one.
                    childFragmentManager.beginTransaction()
                        .replace(R.id.fragment_runner_filter_container_view, filterFragment)
                        .commit()
                }
            }
        }
    }


    /**
     * Only ever makes the button visible; hiding it is done by the scroll listener.
     */
    private fun showCTAGenybet(runnerItem: RunnerItemViewModel) {
        if (showGenybet()){
            binding.genybaetCTA.visibility = View.VISIBLE
        }
    }

    /**
     * Returns true only when all three hold: the configured operator map contains the label
     * checked here, the current runner's race reports startedRaces == false, and the user country
     * equals "FR".
     */
    private fun showGenybet(): Boolean {
        val operators =
            store.state.configurationState.operators.item

        return if (operators?.operators?.keys?.contains(OddViewOperators.Genybet.label) == true) {
            // Comparing with false means a null race or null flag also gives false.
            if (runnerItem.runner.race?.startedRaces == false) {
                store.state.userCountry == "FR"
            } else {
                false
            }
        } else {
            false
        }
    }

    @SuppressLint("RestrictedApi")
    fun addTextOnCTA() {
        if (getNumberList(requireContext(), raceId.toString()).isNotEmpty()) {
            binding.genybetNumberLayout.visibility = View.VISIBLE
            binding.genybetNumber.text = getNumberList(requireContext(),raceId.toString()).size.toString()
        } else {
            binding.genybetNumberLayout.visibility = View.GONE
        }
    }

    /**
     * Reads and parses the credentials asset on every tap; an IOException is logged and the URL is
     * still built with null credentials. parentViewModel.race must already be loaded, or the !!
     * throws.
     */
    private fun clickOnCTA() {
        binding.genybaetCTA.setOnClickListener {
            val credentials = context?.let { ctx ->
                try {
                    ctx.assets.open("credentials.json").bufferedReader().use { it.readText() }
                        .let { json ->
                            val type = object : TypeToken<Credentials>() {}.type
                            Gson().fromJson<Credentials>(json, type)
                        }
                } catch (e: IOException) {
                    Timber.e(e.localizedMessage)
                    null
                }
            }

            generateBetslipURL(
                credentials?.betslip?.baseURL,
                parentViewModel.race!!.date,
                raceId,
                getNumberList(requireContext(),raceId.toString()),
                store.state.sessionId
            )
        }
    }

    /**
     * Example: with baseURL B, date D, race 42, runners [3, 7] and session S, the result is
     * "B?mediaId=paristurflive&raceDate=D&raceId=42&runners=3,7&sid=S". Values are inserted
     * without URL encoding, and the appState parameter carries the session id.
     */
    fun generateBetslipURL(baseURL: String?, raceDate: String, race: Int, runners: List<Int>, appState: String) {
        val builder = StringBuilder("$baseURL?mediaId=paristurflive&raceDate=$raceDate&raceId=$race")

        // An empty selection leaves out the runners parameter entirely.
        if (runners.isNotEmpty()) {
            builder.append("&runners=${runners.joinToString(",")}")
        }

        builder.append("&sid=${appState}")

        showBottomSheet(builder.toString())
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun showBottomSheet(url: String) {
        val dialog = BottomSheetDialog(requireContext(), R.style.AppBottomSheetDialogTheme)
        val bottomSheetView = layoutInflater.inflate(R.layout.bottom_sheet_layout, null)
        dialog.setContentView(bottomSheetView)

        val webView = bottomSheetView.findViewById<WebView>(R.id.webView)
        webView.webViewClient = object : WebViewClient() {


            // Both overloads are kept, one taking a request and one taking a string URL. Returning
            // true stops the WebView from loading the link itself and hands it to an ACTION_VIEW
            // intent.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val url = request?.url.toString()

                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                // startActivity throws ActivityNotFoundException if no installed app handles the
                // URL.
                startActivity(intent)
                return true
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return if (url != null) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    startActivity(intent)
                    true
                } else {
                    false
                }
            }
        }
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true

        webView.addJavascriptInterface(WebAppInterface(requireContext()), "Android")

        webView.loadUrl(url)

        val inflater = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_up)
        bottomSheetView.startAnimation(inflater)

        // The sheet container is the parent of the content view, which exists only after
        // setContentView. Its height is fixed at 81% of the screen, so a 2000 px display gives
        // 1620 px.
        val bottomSheet = bottomSheetView.parent as View
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)

        val minHeight = (resources.displayMetrics.heightPixels * 0.81).toInt()
        bottomSheet.layoutParams.height = minHeight

        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED

        // Hideable lets the user drag the sheet to STATE_HIDDEN, which is the only state that
        // triggers the read-back below.
        bottomSheetBehavior.isHideable = true
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    Log.d("BottomSheetCallback", "BottomSheet hidden")

                    // evaluateJavascript hands back the result JSON-encoded, so the stringified
                    // object arrives as a quoted string with escaped quotes. updateRunnerList
                    // strips that layer before parsing, and the callback arrives asynchronously.
                    webView.evaluateJavascript("(function() { return JSON.stringify(window.getBetSlipContext()); })();") { json ->
                        if (json != null) {
                            Log.d("BetSlipContext", json)
                            updateRunnerList(json)
                        }
                    }

                    dialog.dismiss()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })

        dialog.show()
    }

    /**
     * Example: the input "{\"runners\":[3,7]}" wrapped in quotes is trimmed and stripped of
     * backslashes to {"runners":[3,7]}, giving [3, 7]. A page returning nothing yields the text
     * null, which JSONObject rejects with a JSONException that is only logged.
     */
    internal fun updateRunnerList(json: String) {
        try {
            Log.d("UpdateRunnerList", "Received JSON: $json")
            val cleanedJsonString = json.trim('"').replace("\\","")

            val jsonObject = JSONObject(cleanedJsonString)
            val runnersArray = jsonObject.getJSONArray("runners")

            val runnerNumbers = mutableListOf<Int>()

            for (i in 0 until runnersArray.length()) {
                val runnerNumber = runnersArray.getInt(i)
                runnerNumbers.add(runnerNumber)
            }

            // Overwrites the stored list for this race; an empty runners array leaves the stored
            // list unchanged.
            getWebviewPositions(runnerNumbers)

            // The badge is only shown or refreshed here, never hidden.
            if (getNumberList(requireContext(),raceId.toString()).isNotEmpty()) {
                binding.genybetNumberLayout.visibility = View.VISIBLE
                binding.genybetNumber.text = getNumberList(requireContext(),raceId.toString()).size.toString()
            }

            // Rebinds every row so that runner items can reflect the newly stored numbers.
            groupAdapter.notifyDataSetChanged()

        } catch (e: JSONException) {
            Log.e("UpdateRunnerList", "Failed to parse JSON", e)
        }
    }

    /**
     * Returns isFirstLoad after clearing it when an initialised filter fragment reports a click;
     * once cleared, it stays false.
     */
    fun isReadyToLoad(): Boolean {
        val race = viewModel.getCurrentRace()

        if (race != null){
            if (race.areFiltersEnabled){
                // filterFragment is only initialised when filters are enabled and a meeting is
                // known, so it is read only once initialised. After one filter click, isFirstLoad
                // stays false.
                if (::filterFragment.isInitialized && filterFragment.isFilterClicked){
                    isFirstLoad = false
                }
            }
        }
        return isFirstLoad
    }

    /**
     * A non-empty list replaces runnerList and the persisted list, and the list is returned. The
     * cast holds for the mutableListOf built in updateRunnerList, which is an ArrayList on the
     * JVM.
     */
    fun getWebviewPositions(positions: List<Int>): List<Int> {
        if(positions.isNotEmpty()){
            runnerList = positions as ArrayList<Int>
            saveNumberWebViewList(requireContext(),raceId.toString(),runnerList)
        }

        return runnerList
    }

    /**
     * Merges new numbers into the stored list; toSet keeps first-seen order, so stored [3, 7] plus
     * [7, 9] becomes [3, 7, 9]. A timestamp_<raceId> entry is written alongside.
     */
    fun saveNumberList(context: Context, raceId: String, newNumberList: List<Int>) {
        val sharedPreferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()

        val jsonString = sharedPreferences.getString(raceId, "")

        val existingNumberList = if (jsonString.isNullOrEmpty()) {
            mutableListOf()
        } else {
            val raceNumbers = Json.decodeFromString<RaceNumbers>(jsonString)
            raceNumbers.numbers.toMutableList()
        }

        existingNumberList.addAll(newNumberList)

        val distinctNumberList = existingNumberList.toSet().toList()
        val raceNumbers = RaceNumbers(raceId, distinctNumberList)

        editor.putString(raceId, Json.encodeToString(raceNumbers))

        editor.putLong("timestamp_$raceId", System.currentTimeMillis())

        // apply writes to disk asynchronously, but the in-memory preferences are updated at once,
        // so getNumberList sees the change immediately.
        editor.apply()
    }

    /**
     * remove drops the first occurrence of the value, not the item at that index. An absent number
     * still rewrites the list and refreshes the timestamp.
     */
    fun removeNumberFromList(context: Context, raceId: String, numberToRemove: Int) {
        val sharedPreferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()

        val jsonString = sharedPreferences.getString(raceId, "")

        val existingNumberList = if (jsonString.isNullOrEmpty()) {
            mutableListOf()
        } else {
            val raceNumbers = Json.decodeFromString<RaceNumbers>(jsonString)
            raceNumbers.numbers.toMutableList()
        }

        existingNumberList.remove(numberToRemove)

        val raceNumbers = RaceNumbers(raceId, existingNumberList)

        editor.putString(raceId, Json.encodeToString(raceNumbers))

        editor.putLong("timestamp_$raceId", System.currentTimeMillis())

        editor.apply()
    }

    /**
     * Replace semantics: the stored list is read and then cleared, so the result is just the
     * de-duplicated new list; for example, [5, 5, 2] is stored as [5, 2].
     */
    fun saveNumberWebViewList(context: Context, raceId: String, newNumberList: List<Int>) {
        val sharedPreferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()

        val jsonString = sharedPreferences.getString(raceId, "")

        val existingNumberList = if (jsonString.isNullOrEmpty()) {
            mutableListOf()
        } else {
            val raceNumbers = Json.decodeFromString<RaceNumbers>(jsonString)
            raceNumbers.numbers.toMutableList()
        }

        existingNumberList.clear()
        existingNumberList.addAll(newNumberList)

        val distinctNumberList = existingNumberList.toSet().toList()
        val raceNumbers = RaceNumbers(raceId, distinctNumberList)

        editor.putString(raceId, Json.encodeToString(raceNumbers))

        editor.putLong("timestamp_$raceId", System.currentTimeMillis())

        editor.apply()
    }

    fun recyclerIsScrolling(): Boolean {
        return isScrolling
    }

    /**
     * Opens the URL in whatever app handles ACTION_VIEW for it.
     */
    fun getIntent(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(intent)
    }
    override fun onStart() {
        super.onStart()
        // SharedPreferences holds listeners weakly, so the preferenceListener field is what keeps
        // the registration alive.
        operatorPrefs = context?.getSharedPreferences("OPERATOR_PREF", Context.MODE_PRIVATE)
        operatorPrefs?.registerOnSharedPreferenceChangeListener(preferenceListener)
    }

    override fun onDestroyView() {
        // Unregistered before the view goes away, so preference changes stop reaching the view
        // model through this fragment.
        operatorPrefs?.unregisterOnSharedPreferenceChangeListener(preferenceListener)

        // The adapter is a field that outlives the view, so it is detached to stop it holding the
        // destroyed RecyclerView.
        binding.runnerRecyclerView.adapter = null
        super.onDestroyView()
        _binding = null
    }

    /**
     * Called by the header row: the view model re-sorts first, then the choice is tracked with the
     * current operator.
     */
    override fun sortBy(sort: Sort) {
        viewModel.updateSort(sort)
        trackEvent(sort)
    }

    private fun trackEvent(sort: Sort) {
        val event = TrackEvent.SortRunners
        val params = Bundle().apply {
            // EventTrackerUtils turns the sort into its field name and order name for the event
            // parameters.
            putString("sortedBy", EventTrackerUtils.getSortObjectParamName(sort))
            putString("orderedBy", EventTrackerUtils.getSortOrderParamName(sort))
            putString("operator", viewModel.currentOperatorOdd.label)
        }
        tracker.pushEvent(event, params)
    }

    private fun subscribeToObservers() {
        // Loading shows the loader and hides the popup. Success reloads the rows only when they
        // are non-empty, so an empty success leaves the loader showing. Error hides the loader,
        // and a null result shows the empty state.
        viewModel.runnerItemsUpdates.observe(viewLifecycleOwner) { result ->
            if (result != null) {
                when (result) {
                    is Resource.Loading -> {
                        binding.loaderView.showLoader()
                        binding.fragmentRunnerPopupOddView.visibility = View.INVISIBLE
                    }
                    is Resource.Success -> {
                        binding.loaderView.showLoader()
                        result.data!!.let { items ->
                            if(items.isNotEmpty())  {
                                reloadAdapter(items)
                                binding.loaderView.hide()
                            }
                        }
                    }
                    is Resource.Error -> {
                        binding.loaderView.hide()
                        binding.fragmentRunnerPopupOddView.visibility = View.INVISIBLE
                    }
                }
            } else {
                binding.loaderView.showEmpty()
            }
        }

        // Records this tab's operator-button visibility in the parent's map under TAG, then asks
        // the parent to refresh its button.
        viewModel.canShowOperatorLiveData.observe(viewLifecycleOwner) { canShow ->
            parentViewModel.fragmentsShowOperatorButtonState[TAG] = canShow
            (parentFragment as? RaceInfoFragment)?.notifyOperatorVisibilityChange()
        }

        // Forwards odds received by the parent view model to this list's view model.
        parentViewModel.runnersOdds.observe(viewLifecycleOwner) { runnersOdds ->
            viewModel.triggerNewRunnersOdds(runnersOdds)
        }
    }


    private fun reloadAdapter(items: List<RunnerItemViewModel>) {
        // Rebuilds the list from scratch: the header comes first, then one RunnerItem per view
        // model in the given order.
        groupAdapter.clear()

        if (items.isEmpty()) {
            binding.loaderView.setState(EmptyView.State.EMPTY)
            return
        }
        groupAdapter.add(HeaderRunnerItem(requireContext(), viewModel.getHeaderRunnerViewModel(), this))

        for (runnerViewModel in items) {

            // After the loop, runnerItem is the last runner, and showGenybet reads that runner's
            // race.
            runnerItem = runnerViewModel
            showCTAGenybet(runnerViewModel)

            groupAdapter.add(
                RunnerItem(runnerViewModel, this, requireContext())
            )


            // isExecuted is set once, the first time any runner has odds from an operator present
            // in the configuration.
            if (runnerViewModel.runnersOdds?.odds?.isNotEmpty() == true) {
                if(checkOdds(runnerViewModel.runnersOdds!!.odds)){
                    if (!isExecuted){
                        isExecuted = true
                    }
                }
            }


            // Observed with viewLifecycleOwner, so the observer is removed with the view; each
            // true value hides the popup odd view.
            viewModel.isActive.observe(viewLifecycleOwner) {
                if(it){
                    binding.fragmentRunnerPopupOddView.hideView()
                }
            }
        }
    }

    /**
     * Called by the store with each new configuration state.
     */
    override fun newState(state: ConfigurationState) {
        checkSubscriptionState(state)
    }

    private fun checkSubscriptionState(state: ConfigurationState) {
        // Only users without a subscription reach the interstitial check; if the fragment is
        // detached, nothing happens.
        if(!state.isSubscribed) {
            context?.let { AdFrequencyManager.checkAndLoadAdInterstitial(it) }
        }
    }

    /**
     * True when any odd's operator matches a key of the configured operator map. The cast and !!
     * throw if the operators data is not loaded. For example, odds from operators A and C against
     * keys A and B give true.
     */
    private fun checkOdds(odds: List<OperatorOdds>): Boolean {
        return odds.any { operatorOdd ->
            (store.state.configurationState.operators
                .item as OperatorsData).operators!!.keys.any { operatorLabel ->
                    operatorOdd.operator == operatorLabel
                }
        }
    }

    companion object {

        private const val ARGS_RACE_ID = "ARGS_RACE_ID"
        private const val ARGS_IS_FROM_SEARCH_FRAGMENT = "ARGS_IS_FROM_SEARCHFRAGMENT"
        const val TAG = "RunnerListFragment"

        /**
         * Stores the race id and search-origin flag in the arguments, which the lazy properties
         * read back and which are kept when the fragment is recreated.
         */
        fun newInstance(
            raceId: Int,
            isFromSearchFragment: Boolean
        ): RunnersListFragment {
            return RunnersListFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARGS_RACE_ID, raceId)
                    putBoolean(ARGS_IS_FROM_SEARCH_FRAGMENT, isFromSearchFragment)
                }
            }
        }

    }
}
