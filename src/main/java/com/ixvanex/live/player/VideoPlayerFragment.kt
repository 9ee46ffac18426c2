/*
 * Plays one video URL in an ExoPlayer-backed view, with close, fullscreen and picture-in-picture
 * buttons and an optional horse result banner. Arguments from newInstance are read in onCreate,
 * and the views are wired in onViewCreated. The player is built and released in lifecycle
 * callbacks that depend on the API level. Fullscreen and PiP both resize the player view and
 * change the requested orientation, and the isFullscreen and isEntered flags are shared between
 * the button handlers and onConfigurationChanged. The host must implement OnCloseFragmentListener
 * and, because of the casts, must be a VideoActivity, which passes PiP changes back through
 * PipModeListener.
 */
package com.ixvanex.live.player

import android.app.PictureInPictureParams
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Rational
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.util.Util
import com.ixvanex.live.R
import com.ixvanex.live.databinding.FragmentVideoPlayerBinding
import com.ixvanex.live.models.HorseBannerData
import timber.log.Timber

class VideoPlayerFragment : Fragment(), PipModeListener {
    /**
     * Null whenever no player is live; releasePlayer resets it so initializePlayer can build a
     * fresh one.
     */
    private var player: ExoPlayer? = null
    private lateinit var playerView: PlayerView
    private var url: String? = null
    private var horseBannerVisibility = false
    private var horseBannerData = HorseBannerData()
    /**
     * Only enterFullscreen and exitFullscreen change this, and toggleFullscreen reads it to choose
     * which of them to call.
     */
    private var isFullscreen = false

    /**
     * Only enterFullscreen sets this, always to true, and nothing in this class sets it back to
     * false. Once fullscreen has been entered, later landscape configuration changes no longer
     * call enterFullscreen.
     */
    private var isEntered = false
    private var listener: OnCloseFragmentListener? = null
    /**
     * Uses the main looper so the delayed PiP entry runs on the UI thread. It is cleared on close
     * and in onDestroyView so a pending entry can't fire after the view is gone.
     */
    private val pipHandler = Handler(Looper.getMainLooper())
    lateinit var binding: FragmentVideoPlayerBinding


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Attach is false because the fragment manager adds the returned root to the container
        // itself.
        binding = FragmentVideoPlayerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        playerView = binding.playerView // Assign the PlayerView to the playerView variable
        // Releasing first and dropping any pending PiP callback keeps the delayed entry from
        // firing while the host finishes.
        binding.closeButton.setOnClickListener {
            releasePlayer() // Release the player when closing the fragment
            pipHandler.removeCallbacksAndMessages(null)
            listener?.onCloseFragment()
        }

        binding.fullscreenButton.setOnClickListener {
            toggleFullscreen()
        }

        binding.pipButton.setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                showPiPOverlay()
                // The overlay stays visible for 2500 ms before PiP is entered;
                // enterPictureInPictureMode hides it again.
                pipHandler.postDelayed({
                    enterPictureInPictureMode()
                }, 2500)  // delay of 2.5 seconds, adjust as needed


            }
        }

        Timber.d("ReplayCheck horseBannerVisibility $horseBannerVisibility \n horseBannerData = $horseBannerData")

        // The argument decides whether the banner may appear at all; the touch handler below only
        // applies its toggle when this is true.
        binding.horseBanner.visibility = if (horseBannerVisibility) View.VISIBLE else View.GONE
        configHorseBannerData()

        // This local copy is captured by the touch listener and flips on every tap, even when the
        // banner is disabled, so it only has an effect while horseBannerVisibility is true.
        var isHorseBannerVisible = horseBannerVisibility
        binding.playerView.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    isHorseBannerVisible = !isHorseBannerVisible
                    if (horseBannerVisibility) {
                        binding.horseBanner.visibility =
                            if (isHorseBannerVisible) View.VISIBLE else View.GONE
                    }
                    // Returning true consumes the up event, so performClick is called here to keep
                    // normal click and accessibility handling; all other actions return false and
                    // pass through.
                    v.performClick()
                    true
                }
                else -> false
            }
        }
    }

    private fun configHorseBannerData() {
        val imageUrl = horseBannerData.coloursImage
        // Glide shows the ic_casaque_default drawable until coloursImage loads, and it caches both
        // the original and the transformed image on disk.
        Glide.with(requireContext())
            .load(imageUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(ContextCompat.getDrawable(requireContext(), R.drawable.ic_casaque_default))
            .into(binding.colourImageView)
        // A saddle value of 7 is shown as "7.".
        binding.horseSaddle.text = "${horseBannerData.horseSaddle}."
        binding.horseName.text = horseBannerData.horseName
        binding.horseResult.text = horseBannerData.horseArrivalNumber
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach time if the host can't receive close requests.
        if (context is OnCloseFragmentListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnCloseFragmentListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so a close click after detach becomes a no-op.
        listener = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing banner data falls back to a default HorseBannerData, just as VideoActivity does
        // for its intent extra.
        arguments?.let {
            url = it.getString(ARG_URL)
            horseBannerVisibility = it.getBoolean(HORSE_BANNER_VISIBILITY)
            horseBannerData = it.getParcelable(HORSE_BANNER_DATA) ?: HorseBannerData()
        }
    }

    public override fun onStart() {
        super.onStart()
        // From API 24 the player lives between onStart and onStop, so playback continues while the
        // activity is visible but not resumed, as in multi-window or PiP. Below 24 it lives
        // between onResume and onPause.
        if (Util.SDK_INT >= 24) {
            initializePlayer()
        }
    }

    public override fun onResume() {
        super.onResume()
        // On API 24 and above, this also builds a player if none exists at resume time.
        if (Util.SDK_INT < 24 || player == null) {
            initializePlayer()
        }
    }

    public override fun onPause() {
        super.onPause()
        if (Util.SDK_INT < 24) {
            releasePlayer()
        }
    }

    public override fun onStop() {
        super.onStop()
        if (Util.SDK_INT >= 24) {
            releasePlayer()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // releasePlayer accepts a null player, so calling it here after onStop has already
        // released the player does nothing harmful.
        releasePlayer()
        pipHandler.removeCallbacksAndMessages(null)
        (activity as VideoActivity).setPipModeListener(null)  // Unregister the listener
    }

    private fun initializePlayer() {
        // Each call builds a new player and overwrites the field, so a player that was not
        // released first would lose its only reference.
        val player = ExoPlayer.Builder(requireContext()).build()
        playerView.player = player
        val mediaItem = MediaItem.fromUri(Uri.parse(url))
        player.setMediaItem(mediaItem)
        // Calling prepare and then play starts loading and begins playback once enough media is
        // buffered.
        player.prepare()
        player.play()
        this.player = player
    }

    private fun releasePlayer() {
        player?.release()
        player = null
    }

    private fun toggleFullscreen() {
        if (isFullscreen) {
            exitFullscreen()
        } else {
            enterFullscreen()
        }
    }

    private fun changePlayerViewHeightInPixel() {
        val displayMetrics = DisplayMetrics()
        // Reads the full display height in pixels, for example 2340 on a 1080x2340 screen.
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        val heightPixels = displayMetrics.heightPixels

        // This cast requires the player view's parent to be a FrameLayout.
        val params = binding.playerView.layoutParams as FrameLayout.LayoutParams
        params.height = heightPixels
        binding.playerView.layoutParams = params
    }

    private fun enterFullscreen() {
        // Hides the status and navigation bars; the sticky immersive flag lets a swipe show them
        // briefly before they hide again.
        activity?.window?.decorView?.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
            )
        // Sensor landscape allows either landscape direction, following how the device is held.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        isFullscreen = true
        binding.fullscreenButton.setImageResource(R.drawable.ic_fullscreen_exit)

        changePlayerViewHeightInPixel()

        // Marks fullscreen as entered so the landscape configuration change that follows doesn't
        // call this again.
        isEntered = true
    }

    private fun exitFullscreen() {
        activity?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE

        // Unspecified hands orientation back to the system instead of forcing portrait.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        isFullscreen = false
        binding.fullscreenButton.setImageResource(R.drawable.ic_fullscreen)

        val params = binding.playerView.layoutParams
        // Restores the 300 dp inline height, for example 825 px at a density of 2.75.
        params.height = dpToPx(300, requireContext())
        binding.playerView.layoutParams = params
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // VideoActivity also calls this when PiP mode changes, passing the new configuration, so
        // entering or leaving PiP can reach these branches too.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Enter fullscreen mode
            if (!isEntered) {
                // After the first entry, isEntered stays true and this branch does nothing, while
                // exitFullscreen runs on every portrait change.
                enterFullscreen()
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Exit fullscreen mode
            exitFullscreen()
        }
    }

    fun enterPictureInPictureMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val width = playerView.width
            val height = playerView.height
            // Gives the PiP window the view's current shape; for example, a 1080x810 view gives
            // 4:3.
            val aspectRatio = Rational(width, height)
            val pipParams = PictureInPictureParams.Builder()
                .setAspectRatio(aspectRatio)
                .build()
            // Hide the overlay before entering PiP mode
            hidePiPOverlay()

            // Reached both from the delayed PiP button handler and from
            // VideoActivity.onUserLeaveHint when the user leaves with the home button.
            requireActivity().enterPictureInPictureMode(pipParams)

        }
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Reads the activity's current state instead of using the parameter.
            if (requireActivity().isInPictureInPictureMode) {
                // PiP mode is active.
                // Hide the banner and controls here
                binding.horseBanner.visibility = View.GONE
                binding.pipButton.visibility = View.GONE
                binding.closeButton.visibility = View.GONE
                binding.fullscreenButton.visibility = View.GONE

                // Gives the player the full display height so it fills the small PiP window.
                changePlayerViewHeightInPixel()
            } else {
                // The banner comes back only if the arguments allowed it, whatever state the tap
                // toggle was left in.
                if(horseBannerVisibility) {
                    binding.horseBanner.visibility = View.VISIBLE
                }
                binding.fullscreenButton.visibility = View.VISIBLE
                binding.pipButton.visibility = View.VISIBLE
                binding.closeButton.visibility = View.VISIBLE

                // Uses the same 300 dp height as exitFullscreen.
                val heightInPixels = dpToPx(300, requireContext())
                binding.playerView.layoutParams.height = heightInPixels
                // Set the screen orientation back to sensor portrait orientation
                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            }
        }
    }
    /**
     * Truncates toward zero, so 300 dp at a density of 2.625 gives 787 px, not 788.
     */
    private fun dpToPx(dp: Int, context: Context): Int {
        val displayMetrics = context.resources.displayMetrics
        return ((dp * displayMetrics.density).toInt())
    }

    private fun showPiPOverlay() {
        // The overlay is shown during the 2.5-second wait before PiP starts.
        binding.overlayPip.visibility = View.VISIBLE
    }

    private fun hidePiPOverlay() {
        binding.overlayPip.visibility = View.GONE
    }

    /**
     * Registers this fragment with VideoActivity so PiP changes reach onPipModeChanged;
     * onDestroyView unregisters it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as VideoActivity).setPipModeListener(this)  // Register the listener
    }

    override fun onPipModeChanged(isInPipMode: Boolean) {
        // Only leaving PiP has an effect here: it requests fixed portrait, the same value
        // VideoActivity requests right after calling this.
        if (!isInPipMode && activity != null) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    companion object {
        /**
         * newInstance and onCreate share these bundle keys, so changing a key on only one side
         * loses that argument.
         */
        private const val ARG_URL = "url"
        private const val HORSE_BANNER_VISIBILITY = "horseBannerVisibility"
        private const val HORSE_BANNER_DATA = "horseBannerData"

        fun newInstance(
            url: String,
            horseBannerVisibility: Boolean = false,
            horseBannerData: HorseBannerData = HorseBannerData()
        ): VideoPlayerFragment {
            // The values go into the arguments bundle rather than fields, so the fragment manager
            // restores them when it re-creates the fragment.
            val fragment = VideoPlayerFragment()
            val args = Bundle()
            args.putString(ARG_URL, url)
            args.putBoolean(HORSE_BANNER_VISIBILITY, horseBannerVisibility)
            args.putParcelable(HORSE_BANNER_DATA, horseBannerData)
            fragment.arguments = args
            return fragment
        }
    }
}
