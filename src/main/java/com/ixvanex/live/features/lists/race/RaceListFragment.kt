/*
 * Shows the races of one Day in a RecyclerView, scrolls to the upcoming race, and opens race info
 * or a video replay. newInstance stores the day name in the arguments, and onViewCreated reads it
 * back, hands it to the view model and wires the view model's replay callback. Each list update
 * from the view model clears and refills the adapter, then calls focusRace. A replay tap loads
 * credentials from assets, asks ReplayService for a URL in a coroutine, and starts VideoActivity
 * with it.
 */
package com.ixvanex.live.features.lists.race

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixvanex.live.databinding.FragmentRaceListBinding
import com.ixvanex.live.features.main.Day
import com.ixvanex.live.models.RaceVideoReplay
import com.ixvanex.live.others.Credentials
import com.ixvanex.live.player.VideoActivity
import com.ixvanex.live.routing.RaceInfoRouter
import com.ixvanex.live.services.ReplayService
import com.ixvanex.live.tracking.AmplitudeEvents
import com.ixvanex.live.tracking.AmplitudeTracker
import com.ixvanex.live.views.EmptyView
import com.ixvanex.live.views.RaceItem
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import java.io.IOException
import kotlin.text.Charsets
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Fragment which shows the race list
 */
class RaceListFragment : Fragment() {

    // Views //
    private var _binding: FragmentRaceListBinding? = null
    /**
     * Throws if read before onCreateView has set _binding.
     */
    private val binding get() = _binding!!

    // View Model //
    private val viewModel by viewModel<RaceListViewModel>()

    // Adapter //
    private val groupAdapter = GroupAdapter<GroupieViewHolder>()
    /**
     * Starts at 0, so if the next race is at position 0, the first unforced focusRace call does
     * not scroll.
     */
    private var lastFocusedRacePosition = 0
    private var player: ExoPlayer? = null
    private var playerView: PlayerView? = null

    // Layout Manager & routing//
    private val router: RaceInfoRouter by inject()
    lateinit var layoutManager: LinearLayoutManager

    companion object {

        private const val ARGS_DAY = "ARGS_DAY"

        /**
         * The Day is passed as its enum name string and parsed back with Day.valueOf in
         * onViewCreated.
         */
        fun newInstance(day: Day) = RaceListFragment().apply {
            val args = Bundle()
            args.putString(ARGS_DAY, day.name)
            arguments = args
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentRaceListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Getting the day from the arguments and setting view model data //
        val dayString = arguments?.getString(ARGS_DAY) ?: ""
        // valueOf throws if the stored name matches no Day constant, so the fragment must be
        // created through newInstance.
        val dayType = Day.valueOf(dayString)

        // The view model receives the view's lifecycle events, not the fragment's.
        viewLifecycleOwner.lifecycle.addObserver(viewModel)

        viewModel.day = dayType
        // Passes a function reference, so the view model can trigger replays without holding the
        // fragment type.
        viewModel.replayCallback = ::replayButtonTapped

        // Adapter listener //

        groupAdapter.setOnItemClickListener { item, _ ->
            if (item is RaceItem) {
                // The selection is saved before navigating, so the race info screen can read it.
                viewModel.saveCurrentMeetingAndRace(item.race, item.meeting)
                viewModel.saveCurrentRaceItem(item)
                // Start race info
                router.navigate(item.race.id)
            }
        }

        // RecyclerView Adapter and Layout manager //
        layoutManager = LinearLayoutManager(context)
        binding.raceListFragmentRecyclerView.apply {
            // The qualified this is needed because inside apply, a bare layoutManager would refer
            // to the RecyclerView's own property.
            layoutManager = this@RaceListFragment.layoutManager
            adapter = groupAdapter
        }

        // Observing ViewModel data //

        viewModel.raceItemsListLiveData.observe(viewLifecycleOwner) { raceItemsList ->
            groupAdapter.clear()
            // An empty list is treated as still loading; error or empty states arrive separately
            // through emptyViewStateLiveData.
            if (raceItemsList.isEmpty()) {
                binding.raceListFragmentEmptyView.setState(EmptyView.State.LOADING)
            } else {
                binding.raceListFragmentEmptyView.setState(EmptyView.State.HIDE)
            }
            groupAdapter.addAll(raceItemsList)
            focusRace()
        }

        // The view is made visible before any state the view model pushes is applied.
        viewModel.emptyViewStateLiveData.observe(viewLifecycleOwner) { emptyViewState ->
            binding.raceListFragmentEmptyView.visibility = View.VISIBLE
            binding.raceListFragmentEmptyView.setState(emptyViewState)
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the loader shows until the list observer picks a state.
        showLoader()
    }

    override fun onDestroyView() {
        // groupAdapter lives as long as the fragment, so it is detached from the RecyclerView
        // whose view is being destroyed.
        binding.raceListFragmentRecyclerView.adapter = null
        super.onDestroyView()
    }

    // Loader //
    private fun showLoader() {
        binding.raceListFragmentEmptyView.visibility = View.VISIBLE
        binding.raceListFragmentEmptyView.setState(EmptyView.State.LOADING)
    }

    fun focusRace(force: Boolean = false) {
        // Does nothing while the adapter is empty.
        if (groupAdapter.itemCount <= 0) return

        val position = viewModel.nextRacePosition
        binding.raceListFragmentRecyclerView.stopScroll()

        // Notice it's a lazy scroll method that will only scroll if needed.
        if (lastFocusedRacePosition != position || force) {
            when {
                // Keeps one earlier race above the target: for position 5, item 4 goes to the top;
                // for position 0, item 0 does.
                position > 0 -> layoutManager.scrollToPositionWithOffset(position - 1, 0)
                else -> layoutManager.scrollToPositionWithOffset(position, 0)
            }
            // Remembering the position makes repeated list updates skip the scroll unless the next
            // race changes or force is set.
            lastFocusedRacePosition = position
        }
    }

    // Replay

    fun replayButtonTapped(replay: RaceVideoReplay) {
        Timber.tag("REPLAY").d("RaceList - Inside replay for ${replay.videoName}")
        // Credentials are read from the bundled assets; null when unavailable
        val credentials: Credentials? = context?.let { ctx ->
            try {
                val json = ctx.assets.open("credentials.json")
                    .bufferedReader(Charsets.UTF_8)
                    .use { it.readText() }
                // Only IOException from reading the asset is caught here.
                Gson().fromJson<Credentials>(json, object : TypeToken<Credentials>() {}.type)
            } catch (e: IOException) {
                Timber.e(e.localizedMessage)
                null
            }
        }
        AmplitudeTracker.track(AmplitudeEvents.Click.replay)
        // The coroutine is bound to the fragment lifecycle, and credentials may be null when
        // passed on.
        lifecycle.coroutineScope.launch {
            val videoUrl = ReplayService.getReplayURL(
                replay,
                credentials
            )
            Timber.tag("REPLAY").d("RaceList - Inside replay : url ${videoUrl}")
            val nextScreenIntent =
                Intent(activity, VideoActivity::class.java)
            // VideoActivity receives the resolved URL under the "url_video" extra.
            nextScreenIntent.putExtra("url_video", videoUrl)
            startActivity(nextScreenIntent)
        }
    }
}
