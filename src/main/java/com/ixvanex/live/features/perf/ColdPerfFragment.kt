/*
 * Builds a screen that shows one horse's past performances, with a tab filter, a header, favourite
 * and note actions, replay playback and a banner ad. onCreate reads the horse, race and arrival
 * arguments into the state handler, and onViewCreated wires the tabs, LiveData observers and
 * header callbacks. The list observer rebuilds the adapter, requests replays for new race ids and
 * decides between the empty and list states; the loading observer makes the same decision when
 * loading ends. The selected tab and the scroll position go through SharedPreferences, and two
 * flags carry a login detour back to onResume.
 */
package com.ixvanex.live.features.perf

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.coroutineScope
import androidx.navigation.NavDirections
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixvanex.live.EventBus
import com.ixvanex.live.R
import com.ixvanex.live.adManager.AdFrequencyManager
import com.ixvanex.live.databinding.FragmentColdPerfBinding
import com.ixvanex.live.features.dividendarrival.DividendArrivalViewModel
import com.ixvanex.live.features.help.HelpBottomSheetDialogFragment
import com.ixvanex.live.features.help.HelpType
import com.ixvanex.live.features.note.NoteDialogFragment
import com.ixvanex.live.features.perf.domain.PerfInAppFilter
import com.ixvanex.live.features.perf.view.NewPerfItem
import com.ixvanex.live.features.perf.view.hotperf.IPerfHeader
import com.ixvanex.live.features.profile.AuthenticationActivity
import com.ixvanex.live.models.Horse
import com.ixvanex.live.models.HorseBannerData
import com.ixvanex.live.models.RaceLiveStatus
import com.ixvanex.live.models.Runner
import com.ixvanex.live.models.user.FavoriteHorse
import com.ixvanex.live.others.Credentials
import com.ixvanex.live.player.VideoActivity
import com.ixvanex.live.redux.states.AppState
import com.ixvanex.live.redux.states.ConfigurationState
import com.ixvanex.live.redux.thunks.MainThunks
import com.ixvanex.live.redux.thunks.ProfileThunks
import com.ixvanex.live.services.ReplayService
import com.ixvanex.live.store
import com.ixvanex.live.tracking.AmplitudeEvents
import com.ixvanex.live.tracking.AmplitudeTracker
import com.ixvanex.live.tracking.EventTracker
import com.ixvanex.live.utils.format
import com.ixvanex.live.views.EmptyView
import com.ixvanex.live.views.TabTextCustomView
import com.rekotlin.core.StoreSubscriber
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import java.io.IOException
import java.util.Date

/**
 * Acts as the header's callback target (IPerfHeader) and as a store subscriber for configuration
 * state, which drives the banner and interstitial ad check.
 */
class ColdPerfFragment : Fragment(), IPerfHeader, StoreSubscriber<ConfigurationState> {

    /**
     * The host activity must implement this; onAttach throws otherwise, so every navigation from
     * the list goes through the host.
     */
    interface ViewContract {
        fun navigateTo(destination: NavDirections)
    }

    companion object {

        /**
         * One private preferences file holds the last selected tab and the last scroll position;
         * onDetach clears only the tab entry.
         */
        private const val SHARED_PREF_NAME_PERF = "coldperf"
        private const val PREF_VALUE_PERF_LAST_TAB = "LastSelectedTabPerf"
        private const val PREF_VALUE_PERF_LAST_ITEM = "LastSelectedItemPerf"

        const val ARGS_HORSE_ID = "ARGS_HORSE_ID"
        const val ARGS_RACE_ID = "ARGS_RACE_ID"
        const val ARGS_ARRIVAL = "ARGS_ARRIVAL"
        const val ARGS_ENABLE_HORSE_CLICK = "ARGS_ENABLE_HORSE_CLICK"

        /**
         * Passes every value through the arguments bundle, which onCreate reads. enableHorseClick
         * must come from here, because onViewCreated unwraps it with !!.
         */
        fun newInstance(horseId: Int, raceId: Int, arrival: String, enableHorseClick: Boolean): ColdPerfFragment {
            return ColdPerfFragment().apply {
                val args = Bundle()
                args.putInt(ARGS_HORSE_ID, horseId)
                args.putInt(ARGS_RACE_ID, raceId)
                args.putString(ARGS_ARRIVAL, arrival)
                args.putBoolean(ARGS_ENABLE_HORSE_CLICK, enableHorseClick)
                arguments = args
            }
        }

        const val ANALYTICS_NAME = "Cold horsecard"
    }

    private var _binding: FragmentColdPerfBinding? = null
    /**
     * Throws if read before onCreateView has inflated the layout.
     */
    private val binding get() = _binding!!

    private val groupAdapter = GroupAdapter<GroupieViewHolder>()
    private var viewContract: ViewContract? = null
    /**
     * Lazy because it needs resources, which are available only once the fragment is attached;
     * onCreate is its first access.
     */
    private val dependencies by lazy { ColdPerfDependencies(resources) }
    /**
     * Holds the MotionLayout progress from onStop, so the collapsed or expanded header state comes
     * back in onStart.
     */
    private var savedHeaderViewProgressState: Float? = null
    private var raceId: Int? = null
    private var arrival: String? = null
    private val tracker : EventTracker by inject()
    private var enableHorseClick: Boolean? = null
    private val viewModel by viewModel<DividendArrivalViewModel>()
    /**
     * Latest list from the filter view model, kept so the loading observer can choose between the
     * empty and list states after loading ends.
     */
    private var perfItems: List<NewPerfItem>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bundle.getInt returns 0 for a missing key, so a bundle without these ints gives horse
        // and race id 0 rather than null.
        arguments?.let { bundle ->
            dependencies.stateHandler.horseId = bundle.getInt(ARGS_HORSE_ID)
            raceId = bundle.getInt(ARGS_RACE_ID)
            arrival = bundle.getString(ARGS_ARRIVAL)
            dependencies.stateHandler.initialRaceId = raceId
            enableHorseClick = bundle.getBoolean(ARGS_ENABLE_HORSE_CLICK)
        }

        // Only NewPerfItem rows react. Other item types in the adapter ignore clicks.
        groupAdapter.setOnItemClickListener { item, _ ->
            if (item is NewPerfItem) {
                (binding.coldPerfFragmentRecyclerView.layoutManager as? LinearLayoutManager)?.let {
                    // Saves the first fully visible row to preferences before leaving, so the list
                    // observer can scroll back to it when this screen shows the list again.
                    lastSelectedItem = it.findFirstCompletelyVisibleItemPosition()
                }

                // Opens the detail destination for the clicked runner's id, with the fixed extra
                // arguments shown.
                viewContract?.navigateTo(
                    ColdPerfFragmentDirections.coldPerfToDetail(
                        item.runner.id,
                        false,
                        -1
                    )
                )
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Keeps the activity as the navigation target; viewContract stays null only if the throw
        // below has aborted the attach.
        if (context is ViewContract) {
            viewContract = context
        } else {
            throw RuntimeException("$context must implement ColdPerfFragment.ViewContract")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentColdPerfBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The state handler follows this fragment's lifecycle from here until onDestroyView
        // removes it.
        lifecycle.addObserver(dependencies.stateHandler)

        binding.coldPerfFragmentRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = groupAdapter
        }

        // Both branches set the buttons to finish the activity. The block after the tab setup runs
        // later and replaces the close-button listener when enableHorseClick is false.
        if (enableHorseClick!!) {
            binding.coldPerfFragmentBackButton.visibility = View.GONE
            binding.coldPerfFragmentCloseButton.setOnClickListener { activity?.finish() }
        }else {
            binding.coldPerfFragmentBackButton.visibility = View.VISIBLE
            binding.coldPerfFragmentBackButton.setOnClickListener { activity?.finish() }
            binding.coldPerfFragmentCloseButton.setOnClickListener { activity?.finish() }
        }

        // Makes one tab per PerfInAppFilter value, in enum order, so tabs[0..2] below match the
        // positions used in onTabSelected.
        val tabs = PerfInAppFilter.values().map {
            binding.coldPerfFragmentTabLayout.newTab().also { tab ->
                tab.customView = TabTextCustomView(requireContext()).apply {
                    setOnSelectedTabColor(R.color.text_tab_perf)
                }

                binding.coldPerfFragmentTabLayout.addTab(tab)
            }
        }

        binding.coldPerfFragmentTabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                lastSelectedTab = tab.position
                // Position 0 maps to RUNS, 1 to WINNERS and 2 to PLACES; any other position
                // changes nothing here but is still saved as lastSelectedTab.
                when (tab.position) {
                    0 -> dependencies.inAppFiltersViewModel.updateInAppFilter(PerfInAppFilter.RUNS)
                    1 -> dependencies.inAppFiltersViewModel.updateInAppFilter(PerfInAppFilter.WINNERS)
                    2 -> dependencies.inAppFiltersViewModel.updateInAppFilter(PerfInAppFilter.PLACES)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // The listener is already attached, so selecting the stored tab also pushes its filter to
        // the view model.
        binding.coldPerfFragmentTabLayout.getTabAt(lastSelectedTab)?.select()

        // Runs after the block above, so these listeners are the ones that stay. With
        // enableHorseClick false, close empties the back stack, finishes the activity and posts
        // true on the EventBus.
        if (enableHorseClick!!) {
            binding.coldPerfFragmentBackButton.visibility = View.GONE
            binding.coldPerfFragmentCloseButton.setOnClickListener { activity?.finish() }
        } else {
            binding.coldPerfFragmentBackButton.visibility = View.VISIBLE
            binding.coldPerfFragmentBackButton.setOnClickListener { activity?.finish() }
            // closeFragment clears the back stack first, then finishes; the post happens after
            // both.
            binding.coldPerfFragmentCloseButton.setOnClickListener { closeFragment()
                    EventBus.post(true)
            }
        }

        dependencies.inAppFiltersViewModel.let { viewModel ->
            viewModel.runsTabTextLiveData.observe(viewLifecycleOwner) {
                (tabs[0].customView as? TabTextCustomView)?.text = it
            }

            viewModel.winnersTabTextLiveData.observe(viewLifecycleOwner) {
                (tabs[1].customView as? TabTextCustomView)?.text = it
            }

            viewModel.placesTabTextLiveData.observe(viewLifecycleOwner) {
                (tabs[2].customView as? TabTextCustomView)?.text = it
            }

            // Local to this onViewCreated call, so a recreated view dispatches the replay request
            // once more for its first list.
            var lastDispatchedRaceIds: List<Int>? = null
            viewModel.perfItemListLiveData.observe(viewLifecycleOwner) { perfItems ->
                this.perfItems = perfItems

                // Example: rows with race ids 5, 5, null and 7 give [5, 7]. A later list with the
                // same ids in the same order dispatches nothing, but any change in order or
                // content dispatches again.
                val raceIds = perfItems.mapNotNull { it.runner.raceId }.distinct()
                if (raceIds != lastDispatchedRaceIds) {
                    lastDispatchedRaceIds = raceIds
                    store.dispatch(MainThunks.RacesReplays.retrieveAllRaceReplays(raceIds))
                }

                // Reads the replays already in the store at this moment, so rows whose replay
                // arrives later keep visibility false until the next list emission.
                val racesReplaysMap = store.state.mainState.racesReplays.items
                // A runner with no raceId yields null, and null == true is false, so its replay
                // button stays hidden.
                perfItems.forEach { newPerfItem ->
                    newPerfItem.replayVisibility = newPerfItem.runner.raceId?.let { raceId ->
                        racesReplaysMap.containsKey(raceId)
                    } == true
                }

                // Clears and refills on each emission. Rows with no meeting or no race are dropped
                // here, but the empty check below uses the unfiltered list.
                groupAdapter.apply {
                    clear()
                    addAll(
                        perfItems
                            .filter { it.runner.meeting != null && it.runner.race != null }
                            .map { perfItem ->
                                NewPerfItem(perfItem.runner, perfItem.replayVisibility) { runner ->
                                    val replay =
                                        store.state.mainState.racesReplays.items[runner.raceId]

                                    // The credentials file is read again on each replay tap. On
                                    // IOException the error is logged and the text is null.
                                    val mydata: String? = try {
                                        val credentialsFile = context?.assets?.open("credentials.json")
                                        credentialsFile?.bufferedReader()?.use { it.readText() }
                                    } catch (e: IOException) {
                                        Timber.e(e.localizedMessage)
                                        null
                                    }

                                    val gson = Gson()
                                    val credentialsType = object : TypeToken<Credentials>() {}.type
                                    // Gson returns null for null input, so a missing file gives
                                    // null credentials, which are still passed to ReplayService.
                                    val credentials: Credentials? = gson.fromJson(mydata, credentialsType)

                                    AmplitudeTracker.track(AmplitudeEvents.Click.replay)
                                    // The URL lookup suspends, so it runs in the fragment
                                    // lifecycle's coroutine scope, which is cancelled when the
                                    // fragment is destroyed.
                                    lifecycle.coroutineScope.launch {
                                        val url = ReplayService.getReplayURL(replay, credentials)

                                        // Missing colours or name become empty strings and a
                                        // missing saddle becomes -1; the rank text is marked when
                                        // the race status is AD.
                                        val bannerData = HorseBannerData(
                                            runner.getComputedColours(requireContext()) ?: "",
                                            runner.saddle ?: -1,
                                            runner.horseName ?: "",
                                            runner.getRankedAttributed(
                                                requireContext(),
                                                runner,
                                                runner.race?.raceStatus == RaceLiveStatus.AD
                                            )
                                        )

                                        // VideoActivity receives the resolved URL, a flag to show
                                        // the banner, and the banner data under these keys.
                                        val videoActivityIntent = Intent(activity, VideoActivity::class.java).apply {
                                            putExtra("url_video", url)
                                            putExtra("banner_visibility", true)
                                            putExtra("banner_data", bannerData)
                                        }
                                        startActivity(videoActivityIntent)
                                    }
                                }
                            })
                }

                // currentLoadingState() returning null is treated like loading, so the view state
                // is left to the loading observer below.
                if (dependencies.currentLoadingState() == false) {
                    if (perfItems.isEmpty()) {
                        binding.loaderView.setState(EmptyView.State.EMPTY)
                        binding.coldPerfFragmentRecyclerView.visibility = View.GONE
                    } else {
                        binding.loaderView.setState(EmptyView.State.HIDE)
                        binding.coldPerfFragmentRecyclerView.visibility = View.VISIBLE
                    }
                }

                // A stored position of 0 needs no scroll. Any other value is scrolled to once,
                // then cleared so later emissions keep the user's position.
                if (lastSelectedItem != 0) {
                    binding.coldPerfFragmentRecyclerView.scrollToPosition(lastSelectedItem)
                }

                lastSelectedItem = 0
            }
        }

        // Selects the tab for the view model's current filter, which can differ from the stored
        // tab selected above.
        binding.coldPerfFragmentTabLayout.getTabAt(dependencies.inAppFiltersViewModel.inAppFilter.ordinal)?.select()

        // The header is first fed from the horse already in the store, before horseLiveData emits.
        val horse = store.state.mainState.horses.items[dependencies.stateHandler.horseId]

        val runner = viewModel.getCurrentRunner()

        runner?.let {
            feedHeader(it, horse)
        }

        // Refreshes the header on each horse update, using the view model's current runner; with
        // no runner the header is not set up.
        dependencies.stateHandler.horseLiveData.observe(viewLifecycleOwner) { stateHorse ->
            val runner = viewModel.getCurrentRunner()

            runner?.let {
                feedHeader(it, stateHorse)
            }
        }

        dependencies.toolbarViewModelImpl.toolbarLiveData.observe(viewLifecycleOwner) { message ->
            binding.toolbarTitle.text = message
        }

        // When loading ends, perfItems decides the state: null or empty shows EMPTY, otherwise the
        // list.
        dependencies.stateHandler.isDataLoadingLiveData.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                binding.loaderView.setState(EmptyView.State.LOADING)
                binding.coldPerfFragmentRecyclerView.visibility = View.GONE
            } else {
                // If the list has not arrived yet, this shows EMPTY until the list observer
                // replaces it.
                if (!perfItems.isNullOrEmpty()) {
                    binding.loaderView.setState(EmptyView.State.HIDE)
                    binding.coldPerfFragmentRecyclerView.visibility = View.VISIBLE
                } else {
                    binding.loaderView.setState(EmptyView.State.EMPTY)
                    binding.coldPerfFragmentRecyclerView.visibility = View.GONE
                }
            }
        }

        binding.trottingColdPerfHeaderView.headerInterface = this
        binding.gallopColdPerfHeaderView.headerInterface = this

        // Receives the connection state. Favourite and note markers are bound only while
        // connected, and a disconnect clears the favourite buttons.
        dependencies.stateHandler.isConnectedLiveData.observe(viewLifecycleOwner) {
            if (it) {
                // isLoadedOnce is set only after the favourite LiveData emits, and onStop resets
                // it. So between a connect and that first emission, another connect can add a
                // second favourite observer.
                if (!isLoadedOnce) {
                    dependencies.stateHandler.favoriteLiveData.observe(viewLifecycleOwner) { favorite ->
                        binding.trottingColdPerfHeaderView.checkFavoriteButton(favorite != null)
                        binding.gallopColdPerfHeaderView.checkFavoriteButton(favorite != null)
                        isLoadedOnce = true
                    }
                }
                // Each connected emission adds another note observer; each one sets the note
                // marker on both headers.
                dependencies.stateHandler.hasNoteLiveData.observe(viewLifecycleOwner) { hasNote ->
                    binding.trottingColdPerfHeaderView.markHasNote(hasNote)
                    binding.gallopColdPerfHeaderView.markHasNote(hasNote)
                }
            } else {
                // While disconnected, the note marker is left as it was; only the favourite
                // buttons are unchecked.
                binding.trottingColdPerfHeaderView.checkFavoriteButton(false)
                binding.gallopColdPerfHeaderView.checkFavoriteButton(false)
            }

            binding.trottingColdPerfHeaderView.updateConnectionStatus(it)
            binding.gallopColdPerfHeaderView.updateConnectionStatus(it)
        }

        // Runs the ad check once with the current store state; later configuration changes arrive
        // through newState.
        checkSubscriptionState((store.state as AppState).configurationState)

        openHelpPage()

    }

    private fun openHelpPage() {
        binding.helpButton.setOnClickListener {
            val bottomSheetDialogFragment = HelpBottomSheetDialogFragment.newInstance(HelpType.ALL)
            bottomSheetDialogFragment.show(parentFragmentManager, bottomSheetDialogFragment.tag)
        }
    }
    /**
     * Pops the parent manager's whole back stack, then finishes the host activity.
     */
    private fun closeFragment() {
        clearBackStack()
        activity?.finish()
    }
    /**
     * Popping the first entry with POP_BACK_STACK_INCLUSIVE removes that entry and every entry
     * above it; with an empty stack nothing is popped.
     */
    private fun clearBackStack() {
        parentFragmentManager.apply {
            if (backStackEntryCount > 0) {
                val firstFragmentEntry = getBackStackEntryAt(0)
                popBackStack(firstFragmentEntry.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
        }
    }
    private var currentHorse: Horse? = null
    /**
     * Remembers the horse for the favourite, note and parent-click actions. A discipline of "G"
     * shows the gallop header, "T" shows the trotting header, and any other value leaves both
     * headers' visibility unchanged.
     */
    private fun feedHeader(runner: Runner?, horse: Horse?) {
        currentHorse = horse
        horse?.let {
            if (horse.disciplineId == "G") {
                binding.gallopColdPerfHeaderView.visibility = View.VISIBLE
                runner?.let { headerRunner -> binding.gallopColdPerfHeaderView.setup(headerRunner, horse) }
                binding.trottingColdPerfHeaderView.visibility = View.GONE
            } else if (horse.disciplineId == "T") {
                binding.trottingColdPerfHeaderView.visibility = View.VISIBLE
                runner?.let { headerRunner -> binding.trottingColdPerfHeaderView.setup(headerRunner, horse) }
                binding.gallopColdPerfHeaderView.visibility = View.GONE
            }
        }
        // Called even when horse is null, so the parent links are rebound with null ids and then
        // do nothing when tapped.
        handleHorseParentClick()

    }
    /**
     * Both headers get sire and dam listeners whatever the discipline, built from currentHorse at
     * this moment; a later horse update rebinds them through feedHeader.
     */
    private fun handleHorseParentClick() {
        val trottingBinding = binding.trottingColdPerfHeaderView.bindingHeaderHorseTrotting
        setHorseClickListener(
            trottingBinding.perfGallopHorseFather,
            currentHorse?.sireId, raceId, arrival, enableHorseClick
        )
        setHorseClickListener(
            trottingBinding.perfGallopHorseMother,
            currentHorse?.damId, raceId, arrival, enableHorseClick
        )

        val gallopBinding = binding.gallopColdPerfHeaderView.bindingHeaderHorseGallop
        setHorseClickListener(
            gallopBinding.perfGallopHorseFather,
            currentHorse?.sireId, raceId, arrival, enableHorseClick
        )
        setHorseClickListener(
            gallopBinding.perfGallopHorseMother,
            currentHorse?.damId, raceId, arrival, enableHorseClick
        )
    }


    private fun setHorseClickListener(
        parentView: View,
        horseId: Int?,
        raceId: Int?,
        arrival: String?,
        enableHorseClick: Boolean?
    ) {
        // Opens another performance screen for the parent horse. A null raceId becomes 0, a null
        // arrival becomes an empty string and a null flag becomes false, and a null horseId makes
        // the tap do nothing.
        parentView.setOnClickListener {
            context?.let { context ->
                horseId?.let { id ->
                    val intent = PerfActivity.createIntent(context, id, raceId ?: 0, arrival ?: "", enableHorseClick ?: false)
                    context.startActivity(intent)
                }
            }
        }
    }


    /**
     * Limits the favourite observer to one per start; onStop clears it so the next connected
     * emission binds it again.
     */
    private var isLoadedOnce = false


    override fun onStart() {
        super.onStart()

        // Null on the first start, so the layout keeps its default progress.
        savedHeaderViewProgressState?.let {
            binding.coldPerfMotionLayout.progress = it
        }
    }

    override fun onStop() {
        super.onStop()
        // Saved here and restored in onStart, so the header position survives a stop and restart
        // while this instance lives.
        savedHeaderViewProgressState = binding.coldPerfMotionLayout.progress
        // Resetting here lets the favourite observer be added again after the next start.
        isLoadedOnce = false
    }

    /**
     * These flags are set by the delayed login launch and read in onResume when the user comes
     * back from the login screen.
     */
    private var isFavoriteClicked = false
    private var isNoteClicked = false
    override fun onResume() {
        super.onResume()
        tracker.setCurrentScreen(activity as Activity, ANALYTICS_NAME, javaClass.simpleName)
        AmplitudeTracker.track(AmplitudeEvents.PageView.horsePageColdHorseCard)
        // After a login opened from the favourite button, the horse is added as a favourite if a
        // user is now present. Each flag is cleared after one use.
        if (isFavoriteClicked) {
            observeUserLoginState()
            isFavoriteClicked = false
        } else if (isNoteClicked) {
            // Likewise after the login opened from the note button: a logged-in user gets the
            // note dialog.
            observeUserLoginStateForNote()
            isNoteClicked = false
        }
    }

    /**
     * Detaches the state handler that onViewCreated registered, so it does not follow a view that
     * no longer exists.
     */
    override fun onDestroyView() {
        lifecycle.removeObserver(dependencies.stateHandler)

        super.onDestroyView()
    }

    /**
     * Backed by preferences, not a field: each read and write goes through the activity, so it is
     * usable only while attached. Absent means tab 0.
     */
    private var lastSelectedTab: Int
        get() {
            return requireActivity().getSharedPreferences(SHARED_PREF_NAME_PERF, FragmentActivity.MODE_PRIVATE)
                .getInt(PREF_VALUE_PERF_LAST_TAB, 0)
        }
        set(position) {
            with(requireActivity().getSharedPreferences(SHARED_PREF_NAME_PERF, FragmentActivity.MODE_PRIVATE).edit()) {
                putInt(PREF_VALUE_PERF_LAST_TAB, position)
                // commit() writes synchronously, so a read right after sees the new value.
                commit()
            }
        }

    /**
     * Same storage pattern as lastSelectedTab. Absent means 0, which the list observer treats as
     * no scroll.
     */
    private var lastSelectedItem: Int
        get() {
            return requireActivity().getSharedPreferences(SHARED_PREF_NAME_PERF, FragmentActivity.MODE_PRIVATE)
                .getInt(PREF_VALUE_PERF_LAST_ITEM, 0)
        }
        set(position) {
            with(requireActivity().getSharedPreferences(SHARED_PREF_NAME_PERF, FragmentActivity.MODE_PRIVATE).edit()) {
                putInt(PREF_VALUE_PERF_LAST_ITEM, position)
                commit()
            }
        }

    /**
     * Clears the saved tab so the next instance starts from tab 0; the saved scroll position is
     * kept.
     */
    override fun onDetach() {
        super.onDetach()
        with(requireActivity().getSharedPreferences(SHARED_PREF_NAME_PERF, FragmentActivity.MODE_PRIVATE).edit()) {
            remove(PREF_VALUE_PERF_LAST_TAB)
            commit()
        }
    }

    /**
     * Dispatches the store thunk and sets both header buttons at once, without waiting for the
     * result. Nothing happens if no horse has been fed to the header yet.
     */
    override fun addOrRemoveFavorite(isAdded: Boolean) {
        currentHorse?.let { horse ->
            if (isAdded) {
                store.dispatch(
                    ProfileThunks.Favorite.add(
                        FavoriteHorse(
                            horse.id,
                            horse.name,
                            horse.raceDiscipline?.toString(),
                            Date().format()
                        )
                    )
                )
                // Both headers are updated, whichever one is visible, so switching discipline
                // shows a consistent state.
                binding.trottingColdPerfHeaderView.checkFavoriteButton(true)
                binding.gallopColdPerfHeaderView.checkFavoriteButton(true)
            } else {
                store.dispatch(ProfileThunks.Favorite.remove(horse.id))
                context?.let {
                    Toast.makeText(
                        it, it.getString(
                            R.string.perf_header_delete_favorite_toast_desc,
                            horse.name
                        ), Toast.LENGTH_SHORT
                    )
                        .show()
                }
                binding.trottingColdPerfHeaderView.checkFavoriteButton(false)
                binding.gallopColdPerfHeaderView.checkFavoriteButton(false)
            }
        }
    }

    /**
     * Runs the ad check again for each configuration state the store delivers.
     */
    override fun newState(state: ConfigurationState) {
        checkSubscriptionState(state)
    }

    /**
     * Only non-subscribers get ads. For them it runs the interstitial frequency check and, when
     * credentials give a banner unit id, adds an adaptive banner to adContainer.
     */
    private fun checkSubscriptionState(state: ConfigurationState) {
        if (!state.isSubscribed) {
            // A missing A/B test item or flag counts as false, so ads are shown.
            val hideAds = state.abTests.item?.shouldHideAds == true

            if (!hideAds) {
                context?.let {
                    AdFrequencyManager.checkAndLoadAdInterstitial(it)
                    // Same credentials read as the replay path. A failed read gives null
                    // credentials, which skips the banner but not the interstitial check above.
                    val mydata: String? = try {
                        val credentialsFile = context?.assets?.open("credentials.json")
                        credentialsFile?.bufferedReader()?.use { it.readText() } // Read file
                    } catch (e: IOException) {
                        Timber.e(e.localizedMessage)
                        null
                    }
                    val gson = Gson()
                    val credentialsType = object : TypeToken<Credentials>() {}.type
                    val credentials: Credentials? = gson.fromJson<Credentials>(mydata, credentialsType)

                    credentials?.ads?.adMob?.adBannerHorse?.let { adUnitID ->
                        val adView = AdView(it)
                        val windowManager = requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager
                        val display = windowManager.defaultDisplay
                        val outMetrics = DisplayMetrics()
                        display.getMetrics(outMetrics)
                        val widthPixels = outMetrics.widthPixels.toFloat()
                        val density = outMetrics.density
                        // The banner width is in dp: for example, 1080 px at density 2.625 gives
                        // 411, which sizes the anchored adaptive banner for the current
                        // orientation.
                        val adWidth = (widthPixels / density).toInt()
                        val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth)

                        adView.adSize = adSize
                        adView.adUnitId = adUnitID
                        // The view is added to the container before loading, and each call that
                        // reaches here adds one AdView.
                        binding.adContainer.addView(adView)
                        val adRequest = AdRequest.Builder().build()
                        adView.loadAd(adRequest)
                    }
                }
            }
        }
    }

    /**
     * Opens the authentication screen with a slide-from-bottom transition; the favourite or note
     * action resumes in onResume.
     */
    private fun showLogin() {
        val intent = Intent(requireContext(), AuthenticationActivity::class.java)
        startActivity(intent)
        requireActivity().overridePendingTransition(
            R.anim.activity_slide_in_from_bottom,
            R.anim.activity_slide_out_to_bottom
        )
    }

    /**
     * Opens the note dialog for the current horse with its favourite status from the state
     * handler; it does nothing while no horse is set.
     */
    override fun showNote() {
        currentHorse?.let { horse ->
            NoteDialogFragment.newInstance(
                horse.id,
                dependencies.stateHandler.isHorseFavorite(horse.id)
            ).show(childFragmentManager, NoteDialogFragment.TAG)
        }
    }

    /**
     * Shows the toast and resets both favourite buttons, then after 2000 ms opens the login screen
     * if the fragment is still added. The flag is set right after startActivity, before this
     * fragment resumes again.
     */
    override fun onUserNotConnectedForFavorite() {
        Toast.makeText(requireContext(), getString(R.string.need_account), Toast.LENGTH_SHORT)
            .show()
        binding.trottingColdPerfHeaderView.checkFavoriteButton(false)
        binding.gallopColdPerfHeaderView.checkFavoriteButton(false)

        // The isAdded check stops a detached fragment from calling requireContext or
        // requireActivity inside showLogin.
        Handler(Looper.getMainLooper()).postDelayed({
            if (!isAdded) return@postDelayed
            showLogin()
            isFavoriteClicked = true
        }, 2000)
    }

    /**
     * Same delayed login as for favourites, but the favourite buttons are left alone and onResume
     * goes to the note branch.
     */
    override fun onUserNotConnectedForNote() {
        Toast.makeText(requireContext(), getString(R.string.need_account), Toast.LENGTH_SHORT)
            .show()
        Handler(Looper.getMainLooper()).postDelayed({
            if (!isAdded) return@postDelayed
            showLogin()
            isNoteClicked = true
        }, 2000)
    }

    /**
     * A user present after login gets the favourite added through addOrRemoveFavorite; otherwise
     * both buttons stay unchecked.
     */
    private fun observeUserLoginState() {
        if (store.state.profileState.user != null) {
            binding.trottingColdPerfHeaderView.checkFavoriteButton(true)
            binding.gallopColdPerfHeaderView.checkFavoriteButton(true)
            addOrRemoveFavorite(true)
        } else {
            binding.trottingColdPerfHeaderView.checkFavoriteButton(false)
            binding.gallopColdPerfHeaderView.checkFavoriteButton(false)
        }
    }

    /**
     * Opens the note only when the login produced a user; otherwise it does nothing.
     */
    private fun observeUserLoginStateForNote() {
        if (store.state.profileState.user != null) {
            showNote()
        }
    }

}
