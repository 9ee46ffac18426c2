/*
 * Shows one day's race meetings as expandable groups in a RecyclerView, driven by
 * MeetingListViewModel. newInstance stores the day in the arguments. onViewCreated reads it back,
 * gives it to the view model, registers the view model on the view lifecycle and hands it
 * callbacks for expanding, collapsing, scrolling and replay. The view model's LiveData then fills
 * the adapter or sets the empty view's state, which onStart first sets to loading. Tapping a race
 * saves it and routes to race info, and tapping replay fetches a URL and opens VideoActivity.
 */
package com.ixvanex.live.features.lists.meeting

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixvanex.live.databinding.FragmentMeetingListBinding
import com.ixvanex.live.features.lists.meeting.view.MeetingItemListener
import com.ixvanex.live.features.main.Day
import com.ixvanex.live.models.RaceVideoReplay
import com.ixvanex.live.player.VideoActivity
import com.ixvanex.live.routing.RaceInfoRouter
import com.ixvanex.live.services.ReplayService
import com.ixvanex.live.tracking.AmplitudeEvents
import com.ixvanex.live.tracking.AmplitudeTracker
import com.ixvanex.live.utils.GetResources
import com.ixvanex.live.views.EmptyView
import com.ixvanex.live.views.RaceItem
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class MeetingListFragment : Fragment() {
  // ---------------------------------------------------------------------------------------------------------------- //
  // Companion
  // ---------------------------------------------------------------------------------------------------------------- //

  companion object {
    private const val ARGS_DAY = "ARGS_DAY"

    /**
     * The day is stored by its enum name so onViewCreated can rebuild it with Day.valueOf, and
     * because it lives in the arguments it survives fragment recreation.
     */
    fun newInstance(day: Day): MeetingListFragment {
      val meetingListFragment = MeetingListFragment()
      val argument = Bundle()
      argument.putString(ARGS_DAY, day.name)
      meetingListFragment.arguments = argument
      return meetingListFragment
    }
  }

  // ---------------------------------------------------------------------------------------------------------------- //
  // Binding
  // ---------------------------------------------------------------------------------------------------------------- //

  private var _binding: FragmentMeetingListBinding? = null
  /**
   * Valid only between onCreateView and onDestroyView, because the getter throws once _binding is
   * null.
   */
  val binding get() = _binding!!

  // ---------------------------------------------------------------------------------------------------------------- //
  // Injection
  // ---------------------------------------------------------------------------------------------------------------- //

  private val viewModel: MeetingListViewModel by viewModel()

  private val router: RaceInfoRouter by inject()

  // ---------------------------------------------------------------------------------------------------------------- //
  // View lifecycle
  // ---------------------------------------------------------------------------------------------------------------- //

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ) = FragmentMeetingListBinding.inflate(inflater, container, false)
    .also { _binding = it }
    .root

  /**
   * Belongs to the fragment rather than the view, so one adapter is reattached to each new
   * RecyclerView and detached in onDestroyView.
   */
  private val groupAdapter = GroupAdapter<GroupieViewHolder>()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Reverses newInstance; the stored string must match a Day constant, since valueOf throws
    // otherwise.
    val day = Day.valueOf(arguments?.getString(ARGS_DAY) ?: "")

    // Registered on the view lifecycle, not the fragment's, so the view model's lifecycle
    // callbacks follow each view's creation and destruction.
    viewLifecycleOwner.lifecycle.addObserver(viewModel)
    viewModel.day = day
    viewModel.replayCallback = ::replayButtonTapped

    viewModel.listener = object : MeetingItemListener {
      override fun didExpandMeeting(meetingId: Int) {
        // The view model's expandedMeetingIds set tracks which groups are open, kept in step by
        // these two callbacks.
        viewModel.expandedMeetingIds.add(meetingId)
      }

      override fun didCollapseMeeting(meetingId: Int) {
        viewModel.expandedMeetingIds.remove(meetingId)
      }

      override fun animate(position: Int) {
        // Scrolls one row past the given position after 500 ms, for example from position 3 to 4.
        // The safe-call on _binding makes it do nothing if the view is gone by then.
        Handler(Looper.getMainLooper()).postDelayed({
          _binding?.meetingListFragmentRecyclerView?.smoothScrollToPosition(position + 1)
        }, 500)
      }
    }

    // Only RaceItem rows respond. The meeting, race and item are saved in the view model before
    // routing by race id.
    groupAdapter.setOnItemClickListener { item, _ ->
      when (item) {
        is RaceItem -> {
          viewModel.saveCurrentMeetingAndRace(item.race, item.meeting)
          viewModel.saveCurrentRaceItem(item)
          router.navigate(item.race.id)
        }
      }
    }

    with(binding.meetingListFragmentRecyclerView) {
      layoutManager = LinearLayoutManager(context)
      adapter = groupAdapter
    }

    // Each emission replaces the whole adapter content rather than diffing it.
    viewModel.meetingExpandableGroupListLiveData.observe(viewLifecycleOwner, Observer {
      groupAdapter.clear()
      groupAdapter.addAll(it)
    })

    viewModel.emptyViewStateLiveData.observe(viewLifecycleOwner, Observer {
      binding.meetingListFragmentEmptyView.visibility = VISIBLE
      // The non-null assertion throws if the LiveData ever emits null.
      binding.meetingListFragmentEmptyView.state = it!!
    })

  }

  override fun onStart() {
    super.onStart()

    // Runs on every start. Only the emptyViewStateLiveData observer sets another state, so list
    // emissions alone leave the empty view as it is.
    showLoader()
  }

  override fun onDestroyView() {
    // The listener and adapter are detached before super, and _binding is cleared last, so the
    // view model and the adapter keep no hold on the destroyed views.
    viewModel.listener = null
    binding.meetingListFragmentRecyclerView.adapter = null
    super.onDestroyView()
    _binding = null
  }

  // ---------------------------------------------------------------------------------------------------------------- //
  // Public
  // ---------------------------------------------------------------------------------------------------------------- //

  private fun showLoader() {
    binding.meetingListFragmentEmptyView.visibility = VISIBLE
    binding.meetingListFragmentEmptyView.state = EmptyView.State.LOADING
  }

  fun scrollToTop() {
    // Skips scrolling when the list is empty, and the safe-call makes it do nothing without a
    // view.
    if (groupAdapter.itemCount > 0)
      _binding?.meetingListFragmentRecyclerView?.scrollToPosition(0)
  }

  // ---------------------------------------------------------------------------------------------------------------- //
  // Replay
  // ---------------------------------------------------------------------------------------------------------------- //

  private fun replayButtonTapped(replay: RaceVideoReplay) {
    Timber.tag("REPLAY").d("MeetingList - Inside replay for ${replay.videoName}")
    // Reads credentials.json from the assets; null when there is no context or reading fails
    val credentials = GetResources.getCredentialsResources(context)
    AmplitudeTracker.track(AmplitudeEvents.Click.replay)
    // The fetch runs in the fragment's lifecycle scope, so it is cancelled if the fragment is
    // destroyed first. The URL reaches VideoActivity under the extra "url_video".
    lifecycle.coroutineScope.launch {
      val replayURL = ReplayService.getReplayURL(replay, credentials)
      Timber.tag("REPLAY").d("MeetingList - Inside replay : url $replayURL")
      val intent = Intent(activity, VideoActivity::class.java)
      intent.putExtra("url_video", replayURL)
      startActivity(intent)
    }
  }

}
