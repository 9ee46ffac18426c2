/*
 * Shows a runner's horse card: a header with the horse's details, a list of past performances
 * filtered by three tabs, replay playback, favorite and note actions that need a logged-in user,
 * and ads for users who aren't subscribed. PerfViewModel supplies LiveData that fills the header,
 * tab labels and a Groupie adapter. The global store supplies replay availability, the logged-in
 * user, race lookup and configuration state. A private "perf" SharedPreferences file keeps the
 * last tab and last tapped list position between visits. onCreate reads the navigation args and
 * sets the row click handler, onViewCreated wires the list, filter, tabs and observers, and both
 * header views call back through IPerfHeader.
 */
package com.ixvanex.live.features.perf

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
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
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixvanex.live.R
import com.ixvanex.live.store
import com.ixvanex.live.adManager.AdFrequencyManager
import com.ixvanex.live.databinding.FragmentPerfBinding
import com.ixvanex.live.features.filter.FilterFragment
import com.ixvanex.live.features.help.HelpBottomSheetDialogFragment
import com.ixvanex.live.features.help.HelpType
import com.ixvanex.live.features.note.NoteDialogFragment
import com.ixvanex.live.features.perf.domain.PerfInAppFilter
import com.ixvanex.live.features.perf.domain.PerfViewModel
import com.ixvanex.live.features.perf.view.NewPerfItem
import com.ixvanex.live.features.perf.view.hotperf.IPerfHeader
import com.ixvanex.live.features.profile.AuthenticationActivity
import com.ixvanex.live.models.Horse
import com.ixvanex.live.models.HorseBannerData
import com.ixvanex.live.models.Race
import com.ixvanex.live.models.RaceLiveStatus
import com.ixvanex.live.models.Runner
import com.ixvanex.live.models.user.FavoriteHorse
import com.ixvanex.live.others.Credentials
import com.ixvanex.live.redux.states.AppState
import com.ixvanex.live.redux.states.ConfigurationState
import com.ixvanex.live.redux.thunks.MainThunks
import com.ixvanex.live.redux.thunks.ProfileThunks
import com.ixvanex.live.player.VideoActivity
import com.ixvanex.live.routing.PerfDetailRouter
import com.ixvanex.live.services.ReplayService
import com.ixvanex.live.tracking.AmplitudeEvents
import com.ixvanex.live.tracking.AmplitudeTracker
import com.ixvanex.live.tracking.EventTracker
import com.ixvanex.live.tracking.TrackOrigin
import com.ixvanex.live.utils.format
import com.ixvanex.live.views.EmptyView
import com.ixvanex.live.views.TabTextCustomView
import com.rekotlin.core.StoreSubscriber
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import java.io.IOException
import java.util.Date
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Serves as the header callback for both the trotting and the gallop header views, and as a store
 * subscriber whose configuration updates re-run both ad checks.
 */
class PerfFragment : Fragment(), IPerfHeader, StoreSubscriber<ConfigurationState> {

    /**
     * Set in onCreateView and cleared at the end of onDestroyView, so binding may only be read
     * while the view exists.
     */
    private var _binding: FragmentPerfBinding? = null
    private val binding get() = _binding!!
    private val tracker: EventTracker by inject()
    private val router: PerfDetailRouter by inject()

    /**
     * Comes from the navigation args and is used for parent-horse navigation and for the race
     * lookup in showNote.
     */
    private var raceId: Int? = null
    private var runnerId: String? = null
    /**
     * Holds the latest horse emitted by the view model and stays null until the first emission;
     * favorite and note actions do nothing while it is null.
     */
    private var currentHorse: Horse? = null
    private val groupAdapter = GroupAdapter<GroupieViewHolder>()
    private val viewModel: PerfViewModel by viewModel()
    private val args: PerfFragmentArgs by navArgs()
    /**
     * Set after a login prompt so that onResume can resume the pending favorite or note action
     * once the user comes back from the login screen.
     */
    private var isFavoriteChecked = false
    private var isNoteClicked = false
    /**
     * Saved in onStop and restored in onStart, so the header keeps its collapse progress across a
     * stop and start.
     */
    private var savedHeaderViewProgressState: Float? = null
    /**
     * Stops the favoriteHorse observer from being registered again on later connectivity
     * emissions; onStop clears it.
     */
    private var isLoadedOnce = false
    /**
     * When true, every list emission scrolls back to the top; a row tap turns it off for the rest
     * of the fragment's life.
     */
    private var resetScrollViewPosition = false
    /**
     * Ranked-arrival text computed when a replay starts, later handed to the parent-horse screens.
     */
    private var arrival: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        runnerId = args.runnerId
        raceId = args.initialRaceId
        resetScrollViewPosition = args.resetPosition
        // Only NewPerfItem rows react to a tap. The first fully visible position is saved before
        // navigating, so the list can scroll back to it when it reloads.
        groupAdapter.setOnItemClickListener { item, _ ->
            if (item !is NewPerfItem) return@setOnItemClickListener

            resetScrollViewPosition = false

            val layoutManager = binding.perfFragmentRecyclerView.layoutManager as? LinearLayoutManager
            layoutManager?.let { setLastSelectedItem(it.findFirstCompletelyVisibleItemPosition()) }

            // Navigates with the view model's current race id, not the race of the tapped row, and
            // does nothing when no current race is known.
            viewModel.currentRace?.id?.let {
                router.navigateToPerfDetail(
                    runnerId = item.runner.id,
                    initialRaceId = it
                )
            }
        }

        // Checks the interstitial ad once at creation, using a snapshot of the store's
        // configuration.
        checkSubscriptionFrequencyState((store.state as AppState).configurationState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPerfBinding.inflate(inflater, container, false)
        // binding is already assigned at this point, so the toolbar can be set before the root
        // view is returned.
        setupToolbar(activity as? AppCompatActivity)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model follows the fragment's lifecycle until onDestroyView removes it.
        lifecycle.addObserver(viewModel)

        binding.perfFragmentRecyclerView.layoutManager = LinearLayoutManager(binding.perfFragmentRecyclerView.context)
        binding.perfFragmentRecyclerView.adapter = groupAdapter

        createFilterView()

        setupFilterTabs()

        // Draws the header first without a horse; the horse observer calls this again once the
        // horse arrives.
        feedHeader(viewModel.currentRace, viewModel.currentRunner, null)

        subscribeToObservers()

        binding.trottingPerfHeaderView.headerInterface = this
        binding.gallopPerfHeaderView.headerInterface = this

        // Adds the banner ad once for each view creation, as long as the user isn't subscribed.
        checkSubscriptionState((store.state as AppState).configurationState)

        openHelpPage()
    }

    private fun openHelpPage() {
        binding.helpButton.setOnClickListener {
            val helpBottomSheetDialog = HelpBottomSheetDialogFragment.newInstance(HelpType.ALL)
            helpBottomSheetDialog.show(parentFragmentManager, helpBottomSheetDialog.tag)
        }
    }

    override fun onStart() {
        super.onStart()

        savedHeaderViewProgressState?.let {
            binding.perfRoot.progress = it
        }
    }

    override fun onResume() {
        super.onResume()
        // Reports the screen under ANALYTICS_NAME each time the fragment resumes.
        tracker.setCurrentScreen(activity = requireActivity(), screenName = ANALYTICS_NAME, screenClass = this::class.java.simpleName)

        AmplitudeTracker.track(AmplitudeEvents.PageView.horsePageHorseCard)

        // Each flag is cleared right after use, so a pending action runs only on the first resume
        // after the login prompt.
        if (isFavoriteChecked) {
            observeUserLoginState()
            isFavoriteChecked = false
        }

        if (isNoteClicked) {
            observeUserLoginStateForNote()
            isNoteClicked = false
        }
    }

    override fun onStop() {
        super.onStop()

        // Read while the view still exists, because onDestroyView may follow.
        savedHeaderViewProgressState = binding.perfRoot.progress
        // Clearing this lets the next connected emission register the favoriteHorse observer again
        // after a restart.
        isLoadedOnce = false
    }

    override fun onDestroyView() {
        lifecycle.removeObserver(viewModel)

        // Removes the fragment's toolbar from the activity so the activity no longer points at a
        // destroyed view.
        requireActivity().let {
            (it as AppCompatActivity).setSupportActionBar(null)
        }
        // groupAdapter is a field that outlives the view, so it is detached before the
        // RecyclerView is released.
        binding.perfFragmentRecyclerView.adapter = null
        super.onDestroyView()
        _binding = null
    }

    /**
     * Removes only the saved tab index; the saved list position stays in the file. commit writes
     * synchronously.
     */
    override fun onDetach() {
        super.onDetach()

        // Remove last selected tab from shared preferences
        val pref: SharedPreferences = requireActivity().getSharedPreferences(
            SHARED_PREF_NAME_PERF,
            Context.MODE_PRIVATE
        )
        val editor = pref.edit()
        editor.remove(PREF_VALUE_PERF_LAST_TAB)
        editor.commit()
    }

    /**
     * Returns 0 when no position has been saved.
     */
    private fun getLastSelectedItem(): Int {
        return requireActivity().getSharedPreferences(
            SHARED_PREF_NAME_PERF,
            Context.MODE_PRIVATE
        ).getInt(PREF_VALUE_PERF_LAST_ITEM, 0)
    }

    /**
     * Returns 0, the first tab, when nothing has been saved.
     */
    private fun getLastSelectedTabIndex(): Int {
        return requireActivity().getSharedPreferences(
            SHARED_PREF_NAME_PERF,
            Context.MODE_PRIVATE
        ).getInt(PREF_VALUE_PERF_LAST_TAB, 0)
    }

    private fun setupToolbar(baseActivity: AppCompatActivity?) {
        baseActivity?.setSupportActionBar(binding.toolbar)
        baseActivity?.supportActionBar?.let { actionBar ->
            val navController = findNavController()
            // When AppBarConfiguration can't handle Up itself, the fallback still asks the
            // NavController to navigate up and reports it as handled.
            val appBarConfig = AppBarConfiguration.Builder()
                .setFallbackOnNavigateUpListener {
                    navController.navigateUp()
                    true
                }
                .build()

            binding.toolbar.setupWithNavController(navController, appBarConfig)
            // Placeholder title; the visible title text comes from the separate toolbarTitle view
            // that the view model fills.
            binding.toolbar.title = resources.getString(R.string.default_unknown)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun createFilterView() {

        // The filter is added only when both the meeting and the race are known and the race
        // enables filters; replace keeps at most one filter fragment in the container.
        viewModel.currentMeeting?.let { currentMeeting ->
            viewModel.currentRace?.let { currentRace ->
                if (currentRace.areFiltersEnabled) {
                    val filterFragment = FilterFragment.newInstance(currentMeeting, currentRace, TrackOrigin.Horse)
                    childFragmentManager.beginTransaction()
                        .replace(R.id.fragment_perf_filter_container_view, filterFragment)
                        .commit()
                }
            }
        }
    }

    private fun subscribeToObservers() {

        viewModel.toolbarTitle.observe(viewLifecycleOwner) { title ->
            binding.toolbarTitle.text = title
        }

        // The three texts fill tabs 0, 1 and 2 in order; a missing tab or custom view is skipped.
        viewModel.inAppFilterTexts.observe(viewLifecycleOwner) { texts ->
            (binding.perfFragmentTabLayout.getTabAt(0)?.customView as? TabTextCustomView)?.text = texts.first
            (binding.perfFragmentTabLayout.getTabAt(1)?.customView as? TabTextCustomView)?.text = texts.second
            (binding.perfFragmentTabLayout.getTabAt(2)?.customView as? TabTextCustomView)?.text = texts.third
        }

        // Captured by the observer below and created again with each view, so a recreated view
        // dispatches the replay request again.
        var lastDispatchedRaceIds: List<Int>? = null



        viewModel.perfItems.observe(viewLifecycleOwner) { perfItems ->
            val ids = perfItems.mapNotNull { it.runner.raceId }.distinct()
            if (ids != lastDispatchedRaceIds) {
                lastDispatchedRaceIds = ids
                store.dispatch(MainThunks.RacesReplays.retrieveAllRaceReplays(ids))
            }

            // Replay visibility is read from the store at this moment, so replays loaded later
            // appear only when the list emits again.
            reloadAdapter(perfItems)


            // Returns to the position saved when a row was tapped; the reset below runs afterwards
            // and overrides it when set.
            if (getLastSelectedItem() != 0) {
                binding.perfFragmentRecyclerView.scrollToPosition(getLastSelectedItem())
            }

            if (resetScrollViewPosition) {
                binding.perfFragmentRecyclerView.scrollToPosition(0)
            }

            // Selects the tab that matches the current filter. If that tab isn't already selected,
            // the tab listener fires and saves its index.
            binding.perfFragmentTabLayout.getTabAt(viewModel.inAppFilter.ordinal)?.select()
        }

        viewModel.horse.observe(viewLifecycleOwner) { horse ->
            currentHorse = horse
            feedHeader(viewModel.currentRace, viewModel.currentRunner, horse)
            // Parent listeners are registered again so they pick up the new horse's sire and dam
            // ids.
            handleHorseParentClick()
        }

        viewModel.isDataLoading.observe(viewLifecycleOwner) { isDataLoading ->
            if (isDataLoading) {
                binding.loaderView.state = EmptyView.State.LOADING
                binding.perfFragmentRecyclerView.visibility = View.GONE
            } else {
                binding.loaderView.state = EmptyView.State.HIDE
                binding.perfFragmentRecyclerView.visibility = View.VISIBLE
            }
        }

        viewModel.isConnected.observe(viewLifecycleOwner) { isConnected ->
            if (isConnected) {
                // The favorite observer is registered only until the first value marks the
                // fragment loaded; the note observer is registered on every connected emission.
                if (!isLoadedOnce) {
                    viewModel.favoriteHorse.observe(viewLifecycleOwner) { horse ->
                        binding.trottingPerfHeaderView.checkFavoriteButton(horse != null)
                        binding.gallopPerfHeaderView.checkFavoriteButton(horse != null)
                        isLoadedOnce = true
                    }
                }
                viewModel.hasNote.observe(viewLifecycleOwner) { hasNote ->
                    binding.trottingPerfHeaderView.markHasNote(hasNote)
                    binding.gallopPerfHeaderView.markHasNote(hasNote)
                }
            } else {
                // While offline, both headers show the horse as not a favorite.
                binding.trottingPerfHeaderView.checkFavoriteButton(false)
                binding.gallopPerfHeaderView.checkFavoriteButton(false)
            }
            binding.gallopPerfHeaderView.updateConnectionStatus(isConnected)
            binding.trottingPerfHeaderView.updateConnectionStatus(isConnected)
        }

        // Called last, after every observer above is in place.
        viewModel.subscribeToFilterChanges()
    }


    private fun reloadAdapter(items: List<NewPerfItem>) {
        val replays = store.state.mainState.racesReplays.items
        // A row gets a replay button only when its race id is a key in the store's replay map; a
        // null race id means no button.
        items.forEach { item ->
            item.replayVisibility = item.runner.raceId?.let { replays.containsKey(it) } == true
        }
        // The adapter is cleared and rebuilt with new items, each carrying the replay click
        // handler below.
        groupAdapter.clear()
        groupAdapter.addAll(items.map { item ->
            NewPerfItem(item.runner, item.replayVisibility) { runner ->
                val replay = store.state.mainState.racesReplays.items[runner.raceId]!!
                Timber.tag("ReplayCheck").d("RaceList - Inside replay for ${replay.videoName}")
                var credentials: Credentials? = null
                // Credentials are read from the app's assets on every click; if reading fails,
                // null credentials are still passed to the replay service.
                context?.let { ctx ->
                    try {
                        val jsonString = ctx.assets.open("credentials.json").bufferedReader().use { it.readText() }

                        val gson = Gson()
                        val type = object : TypeToken<Credentials>() {}.type
                        credentials = gson.fromJson(jsonString, type)
                    } catch (ioException: IOException) {
                        Timber.e(ioException.localizedMessage)
                    }
                }
                AmplitudeTracker.track(AmplitudeEvents.Click.replay)

                // Runs in the fragment's lifecycle scope, so the work is cancelled if the fragment
                // is destroyed before the video starts.
                lifecycle.coroutineScope.launch {
                    val url = ReplayService.getReplayURL(replay, credentials)
                    Timber.tag("ReplayCheck").d("RaceList - Inside replay : url $url")
                    // The parent-horse listeners capture arrival when they are registered, so this
                    // value reaches them only after the next horse emission.
                    arrival = runner.getRankedAttributed(requireContext(), runner, runner.race?.raceStatus == RaceLiveStatus.AD)
                    // Missing runner data becomes empty strings, and a missing saddle becomes -1.
                    val data = HorseBannerData(
                        coloursImage = runner.getComputedColours(requireContext()) ?: "",
                        horseSaddle = runner.saddle ?: -1,
                        horseName = runner.horseName ?: "",
                        horseArrivalNumber = arrival ?: ""
                    )
                    val intent = Intent(activity, VideoActivity::class.java)
                    intent.putExtra("url_video", url)
                    intent.putExtra("banner_visibility", true)
                    intent.putExtra("banner_data", data)
                    startActivity(intent)
                }
            }
        })
        // The empty state is shown only when the view model isn't loading; while it loads, the
        // isDataLoading observer controls the loader.
        if (!viewModel.isLoading()) {
            if (items.isEmpty()) {
                binding.loaderView.state = EmptyView.State.EMPTY
                binding.perfFragmentRecyclerView.visibility = View.GONE
            } else {
                binding.loaderView.state = EmptyView.State.HIDE
                binding.perfFragmentRecyclerView.visibility = View.VISIBLE
            }
        }
    }

    private fun setupFilterTabs() {
        // Adds one tab per PerfInAppFilter value, in enum order, each with a custom text view.
        PerfInAppFilter.values().forEach {
            val tab = binding.perfFragmentTabLayout.newTab()
            tab.customView = TabTextCustomView(requireContext()).apply {
                setOnSelectedTabColor(R.color.text_tab_perf)
            }
            binding.perfFragmentTabLayout.addTab(tab)
        }
        binding.perfFragmentTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                setLastSelectedTab(tab.position)
                // Positions 0, 1 and 2 map to RUNS, WINNERS and PLACES; any other position only
                // saves the index.
                when (tab.position) {
                    0 -> viewModel.updateInAppFilter(PerfInAppFilter.RUNS)
                    1 -> viewModel.updateInAppFilter(PerfInAppFilter.WINNERS)
                    2 -> viewModel.updateInAppFilter(PerfInAppFilter.PLACES)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // NO - OPS
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                // NO - OPS
            }
        })

        // Restores the saved tab. If it differs from the current selection, the listener saves it
        // again and updates the filter.
        binding.perfFragmentTabLayout.getTabAt(getLastSelectedTabIndex())?.select()
    }

    private fun feedHeader(race: Race?, runner: Runner?, horse: Horse?) {
        // Nothing happens without a runner. Otherwise exactly one header is shown, the trotting
        // one for trotting races and the gallop one for any other race or an unknown race.
        runner?.let {
            if (race?.isTrottingRace == true) {
                binding.trottingPerfHeaderView.visibility = View.VISIBLE
                binding.trottingPerfHeaderView.setup(runner, horse)
                binding.gallopPerfHeaderView.visibility = View.GONE
            } else {
                binding.gallopPerfHeaderView.visibility = View.VISIBLE
                binding.gallopPerfHeaderView.setup(runner, horse)
                binding.trottingPerfHeaderView.visibility = View.GONE
            }
        }
    }

    /**
     * Sets the same sire and dam handlers on both header variants, because either of them may be
     * the one shown.
     */
    private fun handleHorseParentClick() = with(binding) {
        setHorseClickListener(trottingPerfHeaderView.binding.perfGallopHorseFather, currentHorse?.sireId, raceId, arrival)

        setHorseClickListener(trottingPerfHeaderView.binding.perfGallopHorseMother, currentHorse?.damId, raceId, arrival)

        setHorseClickListener(gallopPerfHeaderView.binding.perfGallopHorseFather, currentHorse?.sireId, raceId, arrival)

        setHorseClickListener(gallopPerfHeaderView.binding.perfGallopHorseMother, currentHorse?.damId, raceId, arrival)
    }

    /**
     * Does nothing when the parent id is null. A missing race id becomes 0 and a missing arrival
     * becomes an empty string before PerfActivity opens.
     */
    private fun setHorseClickListener(view: View, horseId: Int?, raceId: Int?, arrival: String?) {
        view.setOnClickListener {
            context?.let { ctx ->
                horseId?.let {
                    ctx.startActivity(
                        PerfActivity.createIntent(ctx, it, raceId ?: 0, arrival ?: "", false)
                    )
                }
            }
        }
    }

    private fun setLastSelectedTab(tabPosition: Int) {
        val pref: SharedPreferences = requireActivity().getSharedPreferences(
            SHARED_PREF_NAME_PERF, Context.MODE_PRIVATE
        )
        val editor = pref.edit()
        // Saves the tab synchronously, so it is stored before anything reads it again.
        editor.putInt(PREF_VALUE_PERF_LAST_TAB, tabPosition)
        editor.commit()
    }

    private fun setLastSelectedItem(position: Int) {
        val pref: SharedPreferences = requireActivity().getSharedPreferences(
            SHARED_PREF_NAME_PERF, Context.MODE_PRIVATE
        )
        val editor = pref.edit()
        editor.putInt(PREF_VALUE_PERF_LAST_ITEM, position)
        editor.commit()
    }

    /**
     * Does nothing while the horse is unknown. Adding records the horse with the current date
     * formatted by format(); removing also shows a toast with the horse's name.
     */
    override fun addOrRemoveFavorite(isAdded: Boolean) {
        currentHorse?.let { horse ->
            if (isAdded) {
                store.dispatch(ProfileThunks.Favorite.add(FavoriteHorse(horse.id, horse.name, horse.raceDiscipline?.toString(), Date().format())))
                binding.trottingPerfHeaderView.checkFavoriteButton(true)
                binding.gallopPerfHeaderView.checkFavoriteButton(true)
            } else {
                store.dispatch(ProfileThunks.Favorite.remove(horse.id))
                context?.let {
                    Toast.makeText(it, it.getString(R.string.perf_header_delete_favorite_toast_desc, horse.name), Toast.LENGTH_SHORT).show()
                }
                binding.trottingPerfHeaderView.checkFavoriteButton(false)
                binding.gallopPerfHeaderView.checkFavoriteButton(false)
            }
        }
    }

    /**
     * Re-runs both the banner check and the interstitial check with the new configuration.
     */
    override fun newState(state: ConfigurationState) {
        checkSubscriptionState(state)
        checkSubscriptionFrequencyState(state)
    }

    private fun checkSubscriptionState(configurationState: ConfigurationState) {
        // A banner is shown when the user isn't subscribed and the hide-ads A/B flag isn't true; a
        // missing flag counts as showing ads.
        if (!configurationState.isSubscribed && configurationState.abTests.item?.shouldHideAds != true) {
            context?.let { ctx ->
                var credentials: Credentials? = null

                try {
                    val jsonString = ctx.assets.open("credentials.json").bufferedReader().use { it.readText() }

                    val gson = Gson()
                    val type = object : TypeToken<Credentials>() {}.type
                    credentials = gson.fromJson(jsonString, type)
                } catch (ioException: IOException) {
                    Timber.e(ioException.localizedMessage)
                }

                // No banner is added when credentials or the ad unit id are missing.
                credentials?.ads?.adMob?.adBannerHorse?.let { adUnitId ->
                    val adView = AdView(ctx)
                    val display = (requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
                    val outMetrics = DisplayMetrics()
                    display.getMetrics(outMetrics)
                    val density = outMetrics.density
                    val adWidthPixels = outMetrics.widthPixels
                    // Converts the screen width from pixels to dp; for example, 1080 px at a
                    // density of 2.625 gives 411 dp for the adaptive banner.
                    val adWidth = (adWidthPixels / density).toInt()
                    val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth)
                    adView.adSize = adSize
                    adView.adUnitId = adUnitId
                    binding.adContainer.addView(adView)
                    val adRequest = AdRequest.Builder().build()
                    adView.loadAd(adRequest)
                }
            }
        }
    }

    private fun checkSubscriptionFrequencyState(configurationState: ConfigurationState) {
        if (!configurationState.isSubscribed) {
            // Loading the interstitial is left to AdFrequencyManager, and only for users who
            // aren't subscribed.
            context?.let { ctx ->
                AdFrequencyManager.checkAndLoadAdInterstitial(ctx)
            }
        }
    }

    private fun showLogin() {
        startActivity(Intent(requireContext(), AuthenticationActivity::class.java))

        // Opens the login screen with a slide-from-bottom transition.
        requireActivity().overridePendingTransition(R.anim.activity_slide_in_from_bottom, R.anim.activity_slide_out_to_bottom)
    }

    override fun showNote() {
        val appState = store.state
        // A null raceId is looked up as -1.
        val race = appState.mainState.findRaceWithId(raceId ?: -1)

        // The note dialog opens only when the horse is loaded and the store finds the race; the
        // race itself isn't passed to the dialog.
        currentHorse?.let { horse ->
            race?.let {
                val dialog = NoteDialogFragment.newInstance(horse.id, viewModel.isHorseFavorite(horse.id))
                dialog.show(
                    childFragmentManager,
                    NoteDialogFragment.TAG
                )
            }
        }
    }

    /**
     * Shows a toast, resets both favorite buttons, then opens login after 2000 ms. The flag lets
     * onResume finish adding the favorite, and the isAdded check skips this if the fragment is
     * gone by then.
     */
    override fun onUserNotConnectedForFavorite() {
        Toast.makeText(requireContext(), getString(R.string.need_account), Toast.LENGTH_SHORT).show()

        binding.trottingPerfHeaderView.checkFavoriteButton(false)
        binding.gallopPerfHeaderView.checkFavoriteButton(false)
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            if (!isAdded) return@postDelayed
            showLogin()
            isFavoriteChecked = true
        }, 2000)
    }

    /**
     * Same delayed login flow as for favorites, but it flags a pending note instead.
     */
    override fun onUserNotConnectedForNote() {
        Toast.makeText(requireContext(), getString(R.string.need_account), Toast.LENGTH_SHORT).show()
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            if (!isAdded) return@postDelayed
            showLogin()
            isNoteClicked = true
        }, 2000)
    }

    /**
     * Runs on return from login: with a user, the horse is checked and added as a favorite;
     * without one, both buttons are reset.
     */
    private fun observeUserLoginState() {
        val appState = store.state
        if (appState.profileState.user != null) {
            binding.trottingPerfHeaderView.checkFavoriteButton(true)
            binding.gallopPerfHeaderView.checkFavoriteButton(true)
            addOrRemoveFavorite(true)
        } else {
            binding.trottingPerfHeaderView.checkFavoriteButton(false)
            binding.gallopPerfHeaderView.checkFavoriteButton(false)
        }
    }

    private fun observeUserLoginStateForNote() {
        val appState = store.state
        // Opens the note dialog only if the user has logged in by now.
        if (appState.profileState.user != null) {
            showNote()
        }
    }

    companion object {
        /**
         * Both the tab key and the item key live in the "perf" preferences file.
         */
        private const val PREF_VALUE_PERF_LAST_TAB = "LastSelectedTabPerf"
        private const val PREF_VALUE_PERF_LAST_ITEM = "LastSelectedItemPerf"
        private const val SHARED_PREF_NAME_PERF = "perf"
        private const val ANALYTICS_NAME = "Horsecard"
    }
}
