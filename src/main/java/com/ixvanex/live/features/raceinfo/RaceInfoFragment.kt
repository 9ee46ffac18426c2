/*
 * Shows one race's detail screen: a collapsible header, a three-page pager of runners,
 * arrival/dividends and tips, an odds-operator picker in a bottom sheet, a replay button, a help
 * button, an affiliation web banner and an ad banner. onCreate takes the race id from the
 * navigation arguments, builds the three child fragments and starts odds updates through
 * RaceInfoViewModel. onViewCreated wires the views and observes the view model's LiveData. The
 * chosen operator is shared by the two view models, the shared-preference files "oddOperator" and
 * "isActive" and the OPERATOR_PREF file, and setSelectedOperator reads it back to highlight a row.
 * The banner, replay and ad steps each read "credentials.json" from assets with Gson for their
 * settings.
 */
package com.ixvanex.live.features.raceinfo

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.coroutineScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixvanex.live.R
import com.ixvanex.live.store
import com.ixvanex.live.databinding.FragmentRaceInfoBinding
import com.ixvanex.live.features.bonuses.BaseBonusesFragment
import com.ixvanex.live.features.dividendarrival.DividendArrivalFragment
import com.ixvanex.live.features.dividendarrival.view.common.OperatorFBListItem
import com.ixvanex.live.features.help.HelpBottomSheetDialogFragment
import com.ixvanex.live.features.help.HelpType
import com.ixvanex.live.features.lists.runners.RunnersListFragment
import com.ixvanex.live.features.lists.runners.RunnersListViewModel
import com.ixvanex.live.features.tip.TipFragment
import com.ixvanex.live.models.OddViewOperators
import com.ixvanex.live.models.Operator
import com.ixvanex.live.others.Credentials
import com.ixvanex.live.player.VideoActivity
import com.ixvanex.live.redux.actions.ListenerActions
import com.ixvanex.live.redux.states.AppState
import com.ixvanex.live.redux.states.ConfigurationState
import com.ixvanex.live.redux.thunks.MainThunks
import com.ixvanex.live.services.ReplayService
import com.ixvanex.live.tracking.AmplitudeEvents
import com.ixvanex.live.tracking.AmplitudeTracker
import com.ixvanex.live.tracking.EventTracker
import com.ixvanex.live.tracking.EventTrackerForAdjust
import com.ixvanex.live.tracking.TrackEvent
import com.ixvanex.live.utils.PrefUtils
import com.rekotlin.core.StoreSubscriber

import java.io.IOException

import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import timber.log.Timber

/**
 * newState sends every ConfigurationState it receives to the same ad check that onViewCreated runs
 * once.
 */
class RaceInfoFragment : BaseBonusesFragment(), StoreSubscriber<ConfigurationState> {
    companion object {
        /**
         * Set as the operator sheet's view tag; the callback below compares a sheet's tag against
         * COLD_PERF_TAG.
         */
        private const val OPERATOR_TAG = "OPERATOR_TAG"
        private const val COLD_PERF_TAG = "COLD_PERF_TAG"
        /**
         * File name and key under which saveActiveOperator writes, and activeOperator reads, the
         * chosen operator label.
         */
        const val OPERATOR_PREF = "OPERATOR_PREF"
        private const val ACTIVE_OPERATOR_KEY = "ACTIVE_OPERATOR_KEY"
        /**
         * Ends in a space so a section appends cleanly, giving "Racecard (runners)".
         */
        private const val ANALYTICS_NAME = "Racecard "
        /**
         * PLATFORM, PLACEMENT and the route make the banner URL
         * "<bannerBaseURL>/match-aff/banners?platform=ptlive&placement=racecard_top_banner".
         */
        private const val PLATFORM = "ptlive"
        private const val PLACEMENT = "racecard_top_banner"
        private const val AFFILIATION_BANNER_ROUTE = "/match-aff/banners"
    }

    /**
     * Decides which LiveData feeds the header, which toolbar mode is used, and whether meeting and
     * race are fetched in onCreate.
     */
    private var isFromSearch = false
    private var meetingId: Int? = null
    private var raceId: Int? = null
    /**
     * Header MotionLayout progress, stored in onStop and put back in onStart so the header keeps
     * its collapse state.
     */
    private var savedHeaderViewProgressState: Float? = null
    /**
     * Set in onCreateView and cleared in onDestroy; the binding getter below throws outside that
     * window.
     */
    private var _binding: FragmentRaceInfoBinding? = null
    private val tracker: EventTracker by inject()
    internal val viewModel: RaceInfoViewModel by viewModel()
    internal val runnersListViewModel: RunnersListViewModel by viewModel()
    private lateinit var pagerAdapter: RaceInfoPagerAdapter
    /**
     * These three are assigned in onCreate and read by setupTabs, so onCreate must have set them
     * before the view is created, or lateinit access throws.
     */
    lateinit var runnerListFragment : RunnersListFragment
    lateinit var arrivalDividendFragment : DividendArrivalFragment
    lateinit var tipFragment : TipFragment
    lateinit var operatorBehavior: BottomSheetBehavior<View>
    lateinit var operatorAdapter: OperatorFBListItem
    /**
     * Stays false until the user picks an operator in this instance; while false, each operators
     * emission applies the first sorted operator.
     */
    var isActive = false

    private val trackerAdjust: EventTrackerForAdjust by inject()

    private val binding: FragmentRaceInfoBinding
        get() = _binding!!

    /**
     * Read once, when the fragment is built: operators sorted by value, kept in that order by
     * toMap, so {"A":2,"B":1} becomes {"B":1,"A":2}.
     */
    val data = store.state
        .configurationState.operators.item?.operators?.toList()?.sortedBy { (_, value) -> value }?.toMap()
    /**
     * Key with the smallest value, or null when the map is empty or absent.
     */
    val first = data?.keys?.firstOrNull()

    private val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // The button is shown only while the sheet is hidden; INVISIBLE keeps its layout
                // space while the sheet is open.
                binding.operatorsButton.visibility = if (newState == STATE_HIDDEN) View.VISIBLE else View.INVISIBLE

                if (bottomSheet.tag == COLD_PERF_TAG) {
                    if (newState == STATE_HIDDEN) {
                        binding.operatorsButton.alpha = 1f
                        binding.operatorsButton.isClickable = true
                    } else {
                        binding.operatorsButton.alpha = 0f
                        binding.operatorsButton.isClickable = false
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                binding.apply {
                    // The shadow follows the slide but is capped at 0.7, so an offset of 0.4 gives
                    // 0.4 and 1.0 gives 0.7; it only catches taps while the offset is above 0.
                    perfDetailFragmentBottomSheetShadow.alpha = slideOffset.coerceAtMost(.7f)
                    perfDetailFragmentBottomSheetShadow.isClickable = slideOffset > 0f
                }
            }
        }

    private val args: RaceInfoFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activeOperator getter reads preferences and viewModel.raceOperatorList, and ends
        // with !!, so it needs either a race operator or a stored known label.
        viewModel.activeOperator = activeOperator
        val arguments = this.arguments
        if (arguments != null) {
            // Missing ints fall back to -1, and a missing flag to false.
            isFromSearch = arguments.getBoolean("isFromSearch")
            arguments.getInt("raceId", -1)
            raceId = arguments.getInt("raceId", -1)
            meetingId = arguments.getInt("meetingId", -1)

            raceId?.let { id ->
                runnerListFragment = RunnersListFragment.newInstance(id,isFromSearch)
                arrivalDividendFragment = DividendArrivalFragment.newInstance(id)
                tipFragment = TipFragment.newInstance(id)
            }
        }

        // The navArgs raceId overrides the one read from the raw bundle above. The child fragments
        // are built again with it, so the last block decides which instances the pager gets; the
        // odds subscription is made only here, once.
        args.raceId
        viewModel.raceId = args.raceId
        raceId = args.raceId
        raceId?.let { id ->
            runnerListFragment = RunnersListFragment.newInstance(id,isFromSearch)
            arrivalDividendFragment = DividendArrivalFragment.newInstance(id)
            tipFragment = TipFragment.newInstance(id)
            viewModel.subscribeToRunnersOddsUpdates(id)
        }

        /* to check if this request should be done when user comes from global search */
        if (isFromSearch) {
            // A null id is sent as 0.
            store.dispatch(MainThunks.Meetings.getMeetingAndRace(meetingId ?: 0, raceId ?: 0))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRaceInfoBinding.inflate(inflater, container, false)
        // Hands the included affiliation layout to BaseBonusesFragment and sets that base class's
        // isBottomSheet flag.
        _bonusesBinding = binding.affiliation
        isBottomSheet = true

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        // Must run before the operator button logic, because showOrHideOperatorButton reads
        // pagerAdapter.
        setupTabs()
        if (!isFromSearch) {
            // From search, the race arrives later through raceLiveDataFromSearch, so the header is
            // set up only by the observer below.
            setupHeader()
        }
        setupOperatorsBottomSheet()

        // Paired with removeObserver in onDestroyView.
        viewLifecycleOwner.lifecycle.addObserver(viewModel)


        if (!isFromSearch) {
            // Each emission calls setupHeader, which does nothing when the header already shows
            // that race.
            viewModel.raceLiveData.observe(viewLifecycleOwner) {
                setupHeader()
            }
        } else {
            viewModel.raceLiveDataFromSearch.observe(viewLifecycleOwner) {
                setupHeader()
            }
        }

        // Each emission builds a new adapter and reattaches it; the two editors are captured by
        // the click lambda and used on later picks.
        viewModel.operators.observe(viewLifecycleOwner) { operators ->
            val sharedPrefOdd = requireActivity().getSharedPreferences("oddOperator", AppCompatActivity.MODE_PRIVATE)
            val myEditorOdd = sharedPrefOdd.edit()

            val sharedPrefIsActive = requireActivity().getSharedPreferences("isActive", AppCompatActivity.MODE_PRIVATE)
            val myEditorIsActive = sharedPrefIsActive.edit()
            if(operators != null) {
                // Before any user choice, the operator follows first, but only for the PMUfr or
                // PMU labels; other labels leave the operator unchanged.
                if (!isActive){
                    if (first == Operator.PMUfr.label){
                        runnersListViewModel.updateOperator(OddViewOperators.PMUfr)
                        viewModel.activeOperator = first
                    } else if (first == Operator.PMU.label){
                        runnersListViewModel.updateOperator(OddViewOperators.PMU)
                        viewModel.activeOperator = first
                    }
                }
                operatorAdapter = OperatorFBListItem(
                    operators,
                    isActive, //isActive is to check if operator is selected in the beginning
                    true
                ){ operator ->

                    if(operator == Operator.PMUfr.label) {
                        runnersListViewModel.updateOperator(OddViewOperators.PMUfr)
                        viewModel.activeOperator = operator
                        myEditorOdd.putString("oddOperator", operator)
                        myEditorOdd.apply()
                    }
                    else if(operator == Operator.PMU.label) {
                        runnersListViewModel.updateOperator(OddViewOperators.PMU)
                        viewModel.activeOperator = operator
                        myEditorOdd.putString("oddOperator", operator)
                        myEditorOdd.apply()
                    }

                    Operator.getOperatorList(operator)
                    // Stores the pick and sets the persisted "isActive" flag, so
                    // setSelectedOperator stops forcing row 0 and highlights the matching row.
                    saveActiveOperator(operator)
                    isActive = true
                    operatorAdapter.isActive = true
                    myEditorIsActive.putBoolean("isActive", isActive)
                    myEditorIsActive.apply()
                    // Handler() binds to the looper of the clicking thread, and hides the sheet
                    // 150 ms after the pick.
                    Handler().postDelayed({
                        operatorBehavior.state = STATE_HIDDEN
                    }, 150)

                    AmplitudeTracker.track(AmplitudeEvents.Click.operatorChange)
                }

                binding.bottomSheetList.fbListRecyclerView.apply {
                    layoutManager = LinearLayoutManager(context)
                    adapter = operatorAdapter
                }
            }
        }

        viewModel.raceTitleLiveData.observe(viewLifecycleOwner){
            binding.raceTitleTextView.text = it
        }

        viewModel.shouldSelectDividendTabLiveData.observe(viewLifecycleOwner){
            if (it) {
                // Index 1 is the dividends page, from the fragment order in setupTabs.
                binding.headerView.binding.fragmentRaceInfoTabLayout.getTabAt(1)?.select()
            }
        }

        viewModel.closeThePage.observe(viewLifecycleOwner) {
            // Finishes the host activity and then shows an error toast while a context is still
            // attached.
            requireActivity().finish()
            context?.let { safeContext -> Toast.makeText(context, safeContext.getString(R.string.race_tab_err), Toast.LENGTH_LONG).show() }
        }

        showReplayVideo()

        checkSubscriptionState((store.state as AppState).configurationState)

        openHelpPage()

        generateAffiliationBannerUrl()

        binding.seeAllAffiliations.setOnClickListener {
            handleAffiliationBottomSheet()
        }
    }

    /**
     * Shows no banner when the asset can't be read or has no bannerBaseURL; only IOException is
     * caught here.
     */
    private fun generateAffiliationBannerUrl() {
        val gson = Gson()
        val credentialsType = object : TypeToken<Credentials>() {}.type

        var credentialsData: Credentials? = null
        try {
            val jsonFileString = requireActivity().assets.open("credentials.json").bufferedReader().use { it.readText() }
            credentialsData = gson.fromJson(jsonFileString, credentialsType)
        } catch (exception: IOException) {
            Timber.e(exception.localizedMessage)
        }
            credentialsData?.affiliation?.bannerBaseURL?.let { idAffiliation ->
                val url = "$idAffiliation$AFFILIATION_BANNER_ROUTE?platform=$PLATFORM&placement=$PLACEMENT"

                binding.affiliationBannerWeb.apply {
                    loadUrl(url)
                    settings.javaScriptEnabled = true
                    // A navigation inside the web view opens the URL with ACTION_VIEW and returns
                    // true so the web view does not load it; the first loadUrl does not pass
                    // through here.
                    webViewClient = object : WebViewClient() {
                        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                            if (url != null) {
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                startActivity(intent)
                                return true
                            }
                            return false
                        }
                    }
                    setOnClickListener {
                        // Records a tap on the banner with the Adjust tracker.
                        trackerAdjust.bonusAdsTapped()
                    }
                }
            }
    }

    /**
     * Runs on each "see all" tap: it replaces the callback, sets the sheet hidden, then toggles it
     * from the state it reads, and asks the base class to load affiliation data.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun handleAffiliationBottomSheet() {
        val bottomSheetBehavior =
            BottomSheetBehavior.from(binding.affiliation.bonusesRoot)
        bottomSheetBehavior.setBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                binding.apply {
                    // Same 0.7 cap on shadow alpha as the operator sheet.
                    shadowView.alpha = slideOffset.coerceAtMost(.7f)
                    shadowView.isClickable = slideOffset > 0f
                }
            }
        })
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN

        // Tapping the shadow hides the affiliation sheet.
        binding.shadowView.setOnClickListener {
            bottomSheetBehavior.state = STATE_HIDDEN
        }
        binding.shadowView.isClickable = false
        bottomSheetBehavior.state = if (bottomSheetBehavior.state != BottomSheetBehavior.STATE_EXPANDED) {
            BottomSheetBehavior.STATE_EXPANDED
        } else {
            BottomSheetBehavior.STATE_HIDDEN
        }

        getAffiliationData()
    }

    private fun showReplayVideo() {
        // The replay is looked up by raceId once here; the click listener below keeps this value
        // even when it is null.
        val replay = store.state.mainState.racesReplays.items[raceId]
        if (replay != null) {
            binding.headerView.binding.fragmentRunnerReplayView.visibility = View.VISIBLE
        } else {
            binding.headerView.binding.fragmentRunnerReplayView.visibility = View.GONE
        }

        binding.headerView.binding.fragmentRunnerReplayView.setOnClickListener {
            val gson = Gson()
            val credentialsType = object : TypeToken<Credentials>() {}.type

            var credentialsData: Credentials? = null
            context?.let { safeContext ->
                try {
                    val jsonFileString = safeContext.assets.open("credentials.json").bufferedReader().use { it.readText() }
                    // A null credentialsData is still passed on to ReplayService below.
                    credentialsData = gson.fromJson(jsonFileString, credentialsType)
                } catch (exception: IOException) {
                    Timber.e(exception.localizedMessage)
                }
            }

            AmplitudeTracker.track(AmplitudeEvents.Click.replay)

            // The coroutine runs in the fragment's lifecycle scope while getReplayURL produces the
            // URL, and VideoActivity gets it as "url_video".
            lifecycle.coroutineScope.launch {
                val url = ReplayService.getReplayURL(replay, credentialsData)

                Timber.tag("REPLAY").d("RaceList - Inside replay : url $url")

                val intent = Intent(activity, VideoActivity::class.java)
                intent.putExtra("url_video", url)
                startActivity(intent)
            }
        }
    }

    private fun openHelpPage() {
        binding.helpButton.setOnClickListener {
            val helpFragment = HelpBottomSheetDialogFragment.newInstance(HelpType.ALL)
            // Shown through parentFragmentManager.
            helpFragment.show(parentFragmentManager, helpFragment.tag)
        }
    }

    override fun onStart() {
        super.onStart()
        savedHeaderViewProgressState?.let { binding.raceInfoRoot.progress = it }
    }

    override fun onResume() {
        super.onResume()
        // Gives "Racecard (arrival - dividends)" for a race that has passed, and "Racecard
        // (runners)" otherwise.
        val screen = ANALYTICS_NAME + if (viewModel.race?.isPassed == true) "(arrival - dividends)" else "(runners)"
        tracker.setCurrentScreen(activity as Activity, screen, javaClass.simpleName)
    }

    override fun onStop() {
        super.onStop()
        savedHeaderViewProgressState = binding.raceInfoRoot.progress
    }

    override fun onDestroyView() {
        viewLifecycleOwner.lifecycle.removeObserver(viewModel)
        (requireActivity() as AppCompatActivity).setSupportActionBar(null)
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Ends the odds subscription made in onCreate and removes the race-dividends listener from
        // the store.
        viewModel.unsubscribeToRunnersOddsUpdates()
        store.dispatch(ListenerActions.RaceDividends.RemoveListener())
        super.onDestroy()
        _binding = null
    }


    private fun setupToolbar() {

        // Reads the flag straight from the arguments; requireArguments throws when there are none.
        if (requireArguments().getBoolean("isFromSearch")) {
            binding.closeButton.visibility = View.VISIBLE
            binding.closeButton.setOnClickListener {
                requireActivity().finish()
            }
        } else {
            (requireActivity() as AppCompatActivity).apply {
                setSupportActionBar(binding.toolbar)
                supportActionBar?.let { supportActionBar ->
                    val navController = findNavController()
                    // When navigating up has no destination, the fallback calls navigateUp and
                    // reports the event as handled.
                    val appBarConfiguration = AppBarConfiguration.Builder()
                        .setFallbackOnNavigateUpListener {
                            navController.navigateUp()
                            true
                        }.build()
                    binding.toolbar.setupWithNavController(navController, appBarConfiguration)
                    // A placeholder title; the race title goes to raceTitleTextView.
                    supportActionBar.title = resources.getString(R.string.default_unknown)
                    supportActionBar.setDisplayHomeAsUpEnabled(true)
                }
            }
        }
    }

    private fun setupHeader() {
        // Does nothing when the view model has no race, or when the header already shows an equal
        // race.
        viewModel.race?.let { race ->
            if (binding.headerView.race != race) {
                binding.headerView.setup(race)
            }
        }
    }

    private fun setupTabs() {
        // The list order sets tab positions 0, 1 and 2, which the dividend-tab selection,
        // showOrHideOperatorButton and the analytics mappings below rely on.
        val fragments: List<Fragment> = listOf(runnerListFragment,arrivalDividendFragment,tipFragment)
        pagerAdapter = RaceInfoPagerAdapter(childFragmentManager, requireContext(), fragments)
        binding.fragmentRaceInfoViewPager.adapter = pagerAdapter
        binding.headerView.binding.fragmentRaceInfoTabLayout.apply {
            setupWithViewPager(binding.fragmentRaceInfoViewPager)
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    showOrHideOperatorButton(tab.position)
                    val event = when (tab.position) {
                        0 -> AmplitudeEvents.PageView.racePageRunners
                        1 -> {
                            // Tab 1 can be renamed through updateTabTitle; a title containing
                            // "Interviews" gives the interviews event and the section "Racecard
                            // (interviews)".
                            if (tab.text != null && tab.text!!.contains("Interviews")) {
                                AmplitudeEvents.PageView.racePageInterviews
                            } else {
                                AmplitudeEvents.PageView.racePageArrivalDividends
                            }
                        }
                        2 -> AmplitudeEvents.PageView.racePageTips
                        else -> AmplitudeEvents.PageView.racePageRunners
                    }
                    val section = when (tab.position) {
                        0 -> "(runners)"
                        1 -> {
                            if (tab.text != null && tab.text!!.contains("Interviews")) {
                                "(interviews)"
                            } else {
                                "(arrival - dividends)"
                            }
                        }
                        2 -> "(tips)"
                        else -> "(runners)"
                    }
                    val screen = ANALYTICS_NAME + section
                    AmplitudeTracker.track(event)
                    tracker.setCurrentScreen(activity as Activity, screen, this@RaceInfoFragment.javaClass.simpleName)
                }

                override fun onTabReselected(tab: TabLayout.Tab) = Unit

                override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            })
        }
    }

    private fun setupOperatorsBottomSheet() {
        // The operator sheet starts hidden, and its shadow takes no taps until the sheet slides.
        binding.bottomSheetList.fbListBottomSheet.tag = OPERATOR_TAG
        operatorBehavior = BottomSheetBehavior.from<View>(binding.bottomSheetList.fbListBottomSheet).apply {
            setBottomSheetCallback(bottomSheetCallback)
            state = STATE_HIDDEN
        }
        binding.apply {
            perfDetailFragmentBottomSheetShadow.setOnClickListener { operatorBehavior.state = STATE_HIDDEN }
            perfDetailFragmentBottomSheetShadow.isClickable = false
            operatorsButton.setOnClickListener { toggleOperatorListSelector() }
        }
    }

    private fun toggleOperatorListSelector() {
        // The highlight is applied just before expanding, then the state read here picks the
        // opposite state.
        if (operatorBehavior.state == STATE_HIDDEN) setSelectedOperator()
        operatorBehavior.state = if (operatorBehavior.state != STATE_HIDDEN) STATE_HIDDEN else STATE_EXPANDED
    }

    /* highlights the active operator in the operator list */
    fun setSelectedOperator() {
        // Requires operatorAdapter from the operators observer, and assumes its key order matches
        // the row positions.
        var index = 0
        for (operator in operatorAdapter.keys) {

            // for initial value
            val sharedPref = requireActivity().getSharedPreferences("isActive", AppCompatActivity.MODE_PRIVATE)
            val operatorIsActive = sharedPref.getBoolean("isActive", false)
            // If no pick was ever stored, only row 0 is made red and bold, and the other rows keep
            // their current style.
            if (operatorIsActive == false) {

                val view = binding.bottomSheetList.fbListRecyclerView.findViewHolderForAdapterPosition(0)
                if (view != null) {
                    view.itemView
                        .findViewById<TextView>(R.id.operator_name)
                        .apply {
                            setTextColor(ContextCompat.getColor(context, R.color.ptRed))
                            typeface = Typeface.DEFAULT_BOLD
                        }
                }
            }

            // for when a user selects an operator
            else if (viewModel.activeOperator == operator) {
                // A row without a bound view holder is null and is skipped.
                val view = binding.bottomSheetList.fbListRecyclerView.findViewHolderForAdapterPosition(index)
                if (view != null) {
                    view.itemView
                        .findViewById<TextView>(R.id.operator_name)
                        .apply {
                            setTextColor(ContextCompat.getColor(context, R.color.ptRed))
                            typeface = Typeface.DEFAULT_BOLD
                        }
                }
            }

            else {
                val view = binding.bottomSheetList.fbListRecyclerView.findViewHolderForAdapterPosition(index)
                if (view != null) {
                    view.itemView
                        .findViewById<TextView>(R.id.operator_name)
                        .apply {
                            setTextColor(ContextCompat.getColor(context, R.color.ptGray1))
                            typeface = Typeface.DEFAULT
                        }
                }
            }

            index++

        }
    }

    private fun showOrHideOperatorButton(tabPosition: Int) {
        val fragment = pagerAdapter.getItem(tabPosition)
        with(binding.operatorsButton) {
            when (tabPosition) {
                // Tab 0 hides the button; tab 1 shows it only when the view model's flag for
                // DividendArrivalFragment.TAG is true; other tabs hide it.
                0 -> if (fragment is RunnersListFragment){
                    visibility = View.GONE
                }
                1 -> if (fragment is DividendArrivalFragment) {
                    visibility = if (viewModel.fragmentsShowOperatorButtonState[DividendArrivalFragment.TAG] == true) View.VISIBLE else View.GONE
                }
                else -> visibility = View.GONE
            }
        }
    }

    // show operator button from child fragments
    fun notifyOperatorVisibilityChange() {
        // Re-runs the visibility rule for the tab that is currently shown.
        showOrHideOperatorButton(binding.fragmentRaceInfoViewPager.currentItem)
    }

    fun updateTabTitle(position: Int, title: String) {

        // An out-of-range position yields null and is ignored; the text is written only when it
        // differs.
        binding.headerView.binding.fragmentRaceInfoTabLayout.getTabAt(position)?.let { tab ->
            if(tab.text != title) tab.text = title}
    }

    internal fun saveActiveOperator(operator: String) {
        // Only while attached: stores the label and pushes a FloatingButton event with the button
        // and the operator.
        context?.let {
            PrefUtils.putPrefString(it, OPERATOR_PREF, ACTIVE_OPERATOR_KEY, operator)
            tracker.pushEvent(
                TrackEvent.FloatingButton,
                Bundle().apply {
                    putString("button", "operator")
                    putString("operator", operator)
                }
            )
        }
    }

    /**
     * A stored "UNKNOWN" counts as no choice; when the race offers fewer operators than
     * Operator.list(), the race's first one wins, so ["X"] against three known operators gives
     * "X".
     */
    val activeOperator: String
        get() {
            val operator = context?.let { Operator.getOperatorList(PrefUtils.getPrefString(it, OPERATOR_PREF, ACTIVE_OPERATOR_KEY)) }
            val defaultOperator =
                if (operator != "UNKNOWN") {
                    operator
                } else {
                    null
                }
            val filtered =
                if (viewModel.raceOperatorList.size < Operator.list().size) {
                    viewModel.raceOperatorList.firstOrNull() ?: defaultOperator
                } else defaultOperator
            return filtered!!
        }

    override fun newState(state: ConfigurationState) {
        checkSubscriptionState(state)
    }

    /**
     * Nothing is done when the user is subscribed or the hide-ads flag is set; otherwise an AdMob
     * banner is added once a race banner id is found in the credentials.
     */
    private fun checkSubscriptionState(state: ConfigurationState) {
        /* check if subscribed OR if the ads are disable by flag */
        if (state.isSubscribed || state.abTests.item?.shouldHideAds == true) {
        } else {
            context?.apply {
                val gson = Gson()
                val credentialsType = object : TypeToken<Credentials>() {}.type

                var credentialsData: Credentials? = null
                context?.let { safeContext ->
                    try {
                        val jsonFileString = safeContext.assets.open("credentials.json").bufferedReader().use { it.readText() }
                        credentialsData = gson.fromJson(jsonFileString, credentialsType)
                    } catch (exception: IOException) {
                        Timber.e(exception.localizedMessage)
                    }
                }
                credentialsData?.ads?.adMob?.adBannerRace?.let { idAdBanner ->
                    val adView = AdView(this)

                    val windowManager = requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val display = windowManager.defaultDisplay
                    val outMetrics = DisplayMetrics()
                    display.getMetrics(outMetrics)

                    val widthPixels = outMetrics.widthPixels.toFloat()
                    val density = outMetrics.density

                    // The width in dp is pixels over density, so 1080 px at 2.75 gives 392 (392.7
                    // truncated).
                    val adWidth = (widthPixels / density).toInt()
                    adView.adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth)
                    adView.adUnitId = idAdBanner
                    binding.adContainer.addView(adView)
                    val adRequest = AdRequest.Builder().build()
                    adView.loadAd(adRequest)
                }
            }
        }
    }
}
