/*
 * Shows the preference center web page, whose URL arrives as a navigation argument. onViewCreated
 * makes the toolbar the activity's action bar and wires it to the NavController. It then loads the
 * URL in the WebView with JavaScript on and file-URL cross access off. The binding exists only
 * between onCreateView and onDestroyView, and onResume reports the screen to the event tracker.
 */
package com.ixvanex.live.features.account.settings

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.ixvanex.live.R
import com.ixvanex.live.databinding.FragmentPreferenceCenterBinding
import com.ixvanex.live.tracking.EventTracker
import org.koin.android.ext.android.inject

internal class PreferenceCenterFragment : Fragment() {

    private var _binding: FragmentPreferenceCenterBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so use it only while the view
     * exists.
     */
    private val binding get() = _binding!!
    private val args: PreferenceCenterFragmentArgs by navArgs()
    private val tracker: EventTracker by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPreferenceCenterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        loadWebView(args.preferenceCenterURL)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the reference to the destroyed view so the fragment does not keep it alive.
        _binding = null
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadWebView(url: String) {
        binding.fragmentPcWebview.loadUrl(url)
        val webSettings = binding.fragmentPcWebview.settings
        webSettings.builtInZoomControls = false
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true
        // Pages loaded from file URLs may not read other file or cross-origin content, even though
        // JavaScript is enabled below.
        webSettings.allowFileAccessFromFileURLs = false
        webSettings.allowUniversalAccessFromFileURLs = false
        webSettings.javaScriptEnabled = true
    }

    private fun setupToolbar() {
        // This cast means hosting the fragment in an activity that is not an AppCompatActivity
        // throws.
        val mainActivity = requireActivity() as AppCompatActivity
        mainActivity.setSupportActionBar(binding.toolbar)

        val supportActionBar = mainActivity.supportActionBar
        if (supportActionBar != null) {
            val navController = findNavController()
            val appBarConfiguration = AppBarConfiguration.Builder()
                .setFallbackOnNavigateUpListener {
                    navController.navigateUp()
                    true
                }
                .build()

            binding.toolbar.setupWithNavController(navController, appBarConfiguration)
            // The title is a fixed resource string, not taken from the loaded page.
            supportActionBar.title = resources.getString(R.string.default_unknown)
            supportActionBar.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onResume() {
        super.onResume()
        // Skipped when the fragment is not attached to an activity.
        activity?.let { tracker.setCurrentScreen(it, ANALYTICS_NAME, javaClass.simpleName) }
    }
    
    companion object{
        private const val ANALYTICS_NAME = "Preference Center page"
    }
}
