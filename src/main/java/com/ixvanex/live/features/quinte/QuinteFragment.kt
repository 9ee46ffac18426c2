/*
 * Shows the single quinte race for one day, which is read from the fragment arguments. The view
 * model is registered as a lifecycle observer of the view and publishes race info and an
 * empty-view state through LiveData. The fragment binds the race card from that data, switches
 * between the card and the progress bar, and sends taps on the card to the race screen through the
 * router. The replay button reads credentials from the app assets, asks ReplayService for a video
 * URL in a coroutine, and opens VideoActivity with that URL.
 */
package com.ixvanex.live.features.quinte

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.coroutineScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixvanex.live.databinding.FragmentQuinteBinding
import com.ixvanex.live.features.main.Day
import com.ixvanex.live.models.RaceVideoReplay
import com.ixvanex.live.others.Credentials
import com.ixvanex.live.player.VideoActivity
import com.ixvanex.live.routing.RaceInfoRouter
import com.ixvanex.live.services.ReplayService
import com.ixvanex.live.tracking.AmplitudeEvents
import com.ixvanex.live.tracking.AmplitudeTracker
import com.ixvanex.live.views.EmptyView
import java.io.IOException
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class QuinteFragment : Fragment() {
    private var _binding: FragmentQuinteBinding? = null
    /**
     * This non-null accessor is valid only between onCreateView and onDestroyView; reading it
     * outside that window throws.
     */
    private val binding get() = _binding!!
    private val viewModel: QuinteViewModel by viewModel()
    private val router: RaceInfoRouter by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentQuinteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycle.addObserver(viewModel)
        // If ARGS_DAY is absent, the fallback name matches no Day constant and valueOf throws;
        // newInstance always sets this argument.
        val day = Day.valueOf(arguments?.getString(ARGS_DAY) ?: "")
        viewModel.day = day
        // The card stays transparent until the first race info arrives, and the observer then sets
        // alpha back to 1.
        binding.quinteFragmentQuinteItem.alpha = 0f

        viewModel.quinteMeetingLiveData
            .observe(viewLifecycleOwner) { raceInfo ->
                val raceId = raceInfo.race.id
                binding.quinteFragmentQuinteItem.apply {
                    alpha = 1.0f
                    setup(
                        raceInfo.race,
                        raceInfo.status,
                        raceInfo.meeting,
                        raceInfo.hasFavorite,
                        raceInfo.replay,
                        ::replayButtonTapped,
                    )
                    // The operator badges are filled only when the view model holds a non-empty
                    // operator; otherwise the operator view keeps its earlier content.
                    if (viewModel.operator.isNotEmpty()) {
                        this.binding.itemOperatorView.setData(
                            viewModel.operator, raceInfo.race.allowedOperators
                        )
                    }
                    // The meeting and race are saved before navigating so the destination can read
                    // the current selection; raceId is the value captured from this emission.
                    setOnClickListener {
                        AmplitudeTracker.track(AmplitudeEvents.Click.eventRace)
                        viewModel.saveCurrentMeetingAndRace(
                            raceInfo.meeting,
                            raceInfo.race,
                        )
                        viewModel.saveCurrentRaceItem(
                            this.context,
                            raceInfo.race,
                            raceInfo.meeting,
                            raceInfo.hasFavorite
                        )
                        router.navigate(raceId)
                    }
                }
            }

        viewModel.emptyViewStateLiveData
            .observe(viewLifecycleOwner) { state ->
                if (state === EmptyView.State.EMPTY || state === EmptyView.State.HIDE) {
                    binding.quinteFragmentProgressBar.visibility = View.INVISIBLE
                    binding.quinteFragmentQuinteItem.visibility = View.VISIBLE
                } else {
                    binding.quinteFragmentProgressBar.visibility = View.VISIBLE
                    binding.quinteFragmentQuinteItem.visibility = View.INVISIBLE
                }
            }
    }

    override fun onStart() {
        super.onStart()
        // Each start returns the screen to the loader until emptyViewStateLiveData emits again.
        showLoader()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun showLoader() {
        binding.quinteFragmentProgressBar.visibility = View.VISIBLE
        binding.quinteFragmentQuinteItem.visibility = View.INVISIBLE
    }

    private fun replayButtonTapped(quinteReplayItem: RaceVideoReplay) {

        Timber.tag("REPLAY").d("QuinteFragment - Inside replay for ${quinteReplayItem.videoName}")

        // An IOException yields null JSON, so Gson returns null credentials, and those are passed
        // to ReplayService unchanged.
        val credentialsJson = try {
            context?.assets?.open("credentials.json")
                ?.bufferedReader().use { it?.readText() }
        } catch (e: IOException) {
            Timber.e(e.localizedMessage)
            null
        }

        val credentials = Gson().fromJson<Credentials>(credentialsJson, object : TypeToken<Credentials>() {}.type)

        AmplitudeTracker.track(AmplitudeEvents.Click.replay)

        // The coroutine is tied to the fragment lifecycle rather than the view lifecycle, so it is
        // cancelled only when the fragment itself is destroyed.
        lifecycle.coroutineScope.launch {
            val overrideUrl = ReplayService.getReplayURL(
                quinteReplayItem, credentials
            )
            Timber.tag("REPLAY").d("QuinteFragment - Inside replay : url $overrideUrl")

            val intent = Intent(activity, VideoActivity::class.java)
            intent.putExtra("url_video", overrideUrl)
            startActivity(intent)
        }
    }

    companion object {
        private const val ARGS_DAY = "ARGS_DAY"
        /**
         * The Day is stored by its enum name so that onViewCreated can rebuild it with
         * Day.valueOf.
         */
        fun newInstance(day: Day): QuinteFragment {
            return QuinteFragment()
                .apply {
                    arguments = Bundle().apply {
                        putString(ARGS_DAY, day.name)
                    }
                }
        }
    }
}
