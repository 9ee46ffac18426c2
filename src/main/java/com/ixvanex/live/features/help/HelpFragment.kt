/*
 * Shows bundled HTML help pages from the app assets in a WebView, with tabs switching between
 * them. The HelpType picked in onViewCreated decides which of two tab layouts is shown and which
 * page loads first. ALL offers glossary, terms and confidentiality. OPTIN offers terms and
 * confidentiality plus a close button. A back-press callback registered in onCreate swallows back
 * presses while it is enabled, so in OPTIN the page can only be left through the close button,
 * which turns the callback off first. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.ixvanex.live.features.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.ixvanex.live.databinding.FragmentHelpBinding
import com.ixvanex.live.tracking.AmplitudeEvents
import com.ixvanex.live.tracking.AmplitudeTracker
import timber.log.Timber

class HelpFragment(
    private var helpType: HelpType = HelpType.ALL,
    private var closeButtonTapped: (() -> Unit)? = null,
) : Fragment() {
    private var _binding: FragmentHelpBinding? = null

    /**
     * Throws if used before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding
        get() = _binding!!

    /**
     * The tab position maps to the page; a position above 2 loads nothing.
     */
    private val tabLayoutListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            when (tab.position) {
                0 -> binding.helpWebview.loadUrl("file:///android_asset/help/glossary.html")
                1 -> binding.helpWebview.loadUrl("file:///android_asset/help/terms.html")
                2 -> binding.helpWebview.loadUrl("file:///android_asset/help/confidentiality.html")
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {}
        override fun onTabUnselected(tab: TabLayout.Tab?) {}
    }

    /**
     * This listener has its own mapping because the opt-in layout has no glossary tab, so position
     * 0 is terms here, not glossary.
     */
    private val tabOptinLayoutListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            when (tab.position) {
                0 -> {
                    binding.helpWebview.loadUrl("file:///android_asset/help/terms.html")

                }

                1 -> {
                    binding.helpWebview.loadUrl("file:///android_asset/help/confidentiality.html")
                }
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {

        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {

        }

    }

    /**
     * Starts from the constructor value; onCreate replaces it when arguments are present.
     */
    private var mHelpType: HelpType = helpType

    private lateinit var backPressedCallback: OnBackPressedCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Passing this as the owner ties the callback to the fragment's lifecycle. The callback
        // starts enabled, so every back press is consumed until it is disabled.
        backPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            // Do nothing on back button click
        }

        // When arguments exist, the type stored under HELP_TYPE_PARAM takes precedence over the
        // constructor value.
        arguments?.let {
            mHelpType = it.getSerializable(HELP_TYPE_PARAM) as HelpType
            Timber.d("mHelpType = $mHelpType")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentHelpBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        AmplitudeTracker.track((AmplitudeEvents.PageView.bottomTabsHelp))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adding a listener does not report the tab that is already selected, so the first page is
        // loaded explicitly below rather than through the listeners.
        binding.helpTabLayout.addOnTabSelectedListener(tabLayoutListener)
        binding.helpOptinTabLayout.addOnTabSelectedListener(tabOptinLayoutListener)
        when (mHelpType) {
            HelpType.ALL -> {
                loadWebView("file:///android_asset/help/glossary.html")
                binding.helpTabLayout.visibility = View.VISIBLE
                binding.helpOptinTabLayout.visibility = View.GONE
                binding.helpCloseButton.visibility = View.GONE
            }

            HelpType.OPTIN -> {
                loadWebView("file:///android_asset/help/terms.html")
                // INVISIBLE, unlike GONE, keeps the hidden tab layout's space in the layout.
                binding.helpTabLayout.visibility = View.INVISIBLE
                binding.helpOptinTabLayout.visibility = View.VISIBLE
                binding.helpCloseButton.visibility = View.VISIBLE
                // The order matters: the callback must be disabled before onBackPressed, or the
                // dispatcher would route the press back to it and nothing would happen.
                binding.helpCloseButton.setOnClickListener {
                    // The swallowing callback is turned off so this back press leaves the page.
                    backPressedCallback.isEnabled = false
                    activity?.onBackPressed()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Used only for the first page. The settings are applied to the WebView instance, so later
     * loadUrl calls from the tab listeners run under them too.
     */
    private fun loadWebView(url: String) {
        binding.helpWebview.apply {

            loadUrl(url)

            settings.apply {
                isNestedScrollingEnabled = true
                builtInZoomControls = false
                loadWithOverviewMode = true
                useWideViewPort = true
                allowFileAccessFromFileURLs = true
                allowUniversalAccessFromFileURLs = true
            }
        }
    }

    companion object {
        /**
         * Public so that callers can put a HelpType into this fragment's arguments under the key
         * that onCreate reads.
         */
        const val HELP_TYPE_PARAM = "helpTypeParam"
    }
}
