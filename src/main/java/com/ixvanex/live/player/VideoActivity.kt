package com.ixvanex.live.player

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ixvanex.live.R
import com.ixvanex.live.databinding.ActivityVideoBinding
import com.ixvanex.live.models.HorseBannerData

/**
 * Hosts a single VideoPlayerFragment and finishes itself when that fragment asks to close.
 */
class VideoActivity : AppCompatActivity(), OnCloseFragmentListener {
    // Hold our view controls.
    private lateinit var binding: ActivityVideoBinding
    private var pipModeListener: PipModeListener? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set view binding
        binding = ActivityVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Force the orientation to portrait
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // Set up the intent and retrieve extra data
        val intent = intent
        val videoUrl = intent.getStringExtra("url_video")
        val showBanner = intent.getBooleanExtra("banner_visibility", false)
        // A missing extra falls back to an empty HorseBannerData, so the fragment always receives
        // banner data.
        val bannerData: HorseBannerData = intent.getParcelableExtra("banner_data")
            ?: HorseBannerData() // Set default value if extra is missing

        // Create the VideoPlayerFragment using the newInstance method
        val videoPlayerFragment = VideoPlayerFragment.newInstance(videoUrl.toString(), showBanner, bannerData)

        // Add the fragment to the container if savedInstanceState is null to prevent multiple additions
        if (savedInstanceState != null) return

        // On recreation the fragment manager restores the existing fragment, so the early return
        // above prevents adding a duplicate.
        supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container_video, videoPlayerFragment)
            .commit()
    }

    // when user press home button
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()

        // The cast yields null if the container holds another fragment type, and then nothing
        // happens.
        val videoPlayerFragment = supportFragmentManager.findFragmentById(R.id.fragment_container_video) as? VideoPlayerFragment
        // Entering picture-in-picture with params is only available from API 26 (O).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            videoPlayerFragment?.enterPictureInPictureMode()
        }
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)

        val videoPlayerFragment = supportFragmentManager.findFragmentById(R.id.fragment_container_video)
        // Passes the PiP window's configuration on so the fragment's landscape and portrait
        // handling runs.
        videoPlayerFragment?.onConfigurationChanged(newConfig)
        pipModeListener?.onPipModeChanged(isInPictureInPictureMode)


        if (!isInPictureInPictureMode) {
            // The activity has left PiP mode, revert to portrait orientation
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * The fragment registers itself in onActivityCreated and passes null in onDestroyView.
     */
    fun setPipModeListener(listener: PipModeListener?) {
        pipModeListener = listener
    }

    override fun onCloseFragment() {
        // Close the activity when the fragment asks to be closed
        finish()
    }
}
