/*
 * Runs the search screen: typed text is debounced, sent to the view model as a multi-search with
 * the credentials read in onViewCreated, and the observed result is turned into three tabs
 * (horses, races, persons) in a ViewPager2. Each tab label first shows up to 10 hits; a
 * SeeMoreData event delivered by EventBus swaps in the count capped at 50. hasSearched links
 * performSearch to the observer, and the EventBus subscription only lives between onStart and
 * onStop. Keyboard, loader icon and the host activity's bottom navigation are switched together as
 * focus and touches change.
 */
package com.ixvanex.live.features.search

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.SearchView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ixvanex.live.MainActivity
import com.ixvanex.live.R
import com.ixvanex.live.databinding.FragmentSearchBinding
import com.ixvanex.live.tracking.AmplitudeEvents
import com.ixvanex.live.tracking.AmplitudeTracker
import com.ixvanex.live.utils.Clearable
import com.ixvanex.live.utils.GetResources
import com.ixvanex.live.utils.OnClearSearchListener
import com.ixvanex.live.utils.SearchQueryHolder

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchFragment : Fragment() {

    lateinit var binding: FragmentSearchBinding
    private val viewModel: SearchViewModel by viewModel()
    /**
     * Pending debounced search; each keystroke cancels and replaces it, and onDestroyView cancels
     * it so it cannot touch the binding after the view is gone.
     */
    private var searchJob: Job? = null
    private lateinit var searchAutoComplete: EditText
    private lateinit var url: String
    private lateinit var apiKey: String
    /**
     * Tab position kept across result rebuilds so a new search reopens the tab last chosen.
     */
    private var currentTab: Int = 0
    private var clearSearchListener: OnClearSearchListener? = null
    /**
     * Counts capped at 50, filled by the observer and read by onSeeMoreClicked.
     */
    private var horsesCount = 0
    private var racesCount = 0
    private var personsCount = 0
    /**
     * Set only by performSearch, so the observer ignores results until this view has searched.
     */
    private var hasSearched = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the host does not implement OnClearSearchListener.
        clearSearchListener = context as? OnClearSearchListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The SearchView's inner EditText; it must be set before setupUIToHideKeyboard and
        // enterTextOnSearchView, which attach listeners to it.
        searchAutoComplete = binding.searchView.findViewById(R.id.search_src_text)
        val credentials = context?.let { GetResources.getCredentialsResources(it) }
        // If context or credentials are missing, toString turns the null into the text "null"
        // instead of failing.
        url = credentials?.search?.typesenseURL.toString()
        apiKey = credentials?.search?.typesenseAPIKey.toString()
        // Tabs stay hidden until a non-empty result arrives.
        binding.tabsSeparator.isVisible = false
        binding.tabLayout.isVisible = false
        binding.viewPager.isVisible = false
        initializeSearchView()

        // The observer is registered once per view; a result kept from an earlier visit is skipped
        // until this view searches. Entries 0, 1 and 2 of a non-empty result are read as horses,
        // races and persons, matching the tab positions, so all three must be present.
        viewModel.multiSearchResults.observe(viewLifecycleOwner) { results ->
            if (!hasSearched) return@observe
            if (results.results.isNotEmpty()) {
                showLoader(false)
                binding.loaderView.isVisible = false
                // Label count: found 37 with 10 hits gives 10, and found 4 with 4 hits gives 4.
                val horsesHitsCount: Int =
                    if (results.results[0].found >= 10) 10 else results.results[0].hits.size
                val racesHitsCount: Int =
                    if (results.results[1].found >= 10) 10 else results.results[1].hits.size
                val personsHitsCount: Int =
                    if (results.results[2].found >= 10) 10 else results.results[2].hits.size

                // Full count for See more: found 120 gives 50, and found 37 gives 37.
                horsesCount =
                    if (results.results[0].found >= 50) 50 else results.results[0].found
                racesCount =
                    if (results.results[1].found >= 50) 50 else results.results[1].found
                personsCount =
                    if (results.results[2].found >= 50) 50 else results.results[2].found

                initializeTabs(horsesHitsCount, racesHitsCount, personsHitsCount)
                binding.tabsSeparator.isVisible = true
                binding.tabLayout.isVisible = true
                binding.viewPager.isVisible = true
            } else {
                showLoader(false)
                // The empty state is shown in loaderView; tabs from an earlier result are not
                // hidden here.
                binding.loaderView.isVisible = true
                binding.loaderView.showEmpty()
            }
        }

        pressBackButton()
        showSoftKeyboard()
        setupUIToHideKeyboard(view)
        enterTextOnSearchView()
    }

    override fun onResume() {
        super.onResume()
        AmplitudeTracker.track(AmplitudeEvents.PageView.homepageSearch)
    }

    private fun initializeTabs(horses: Int, races: Int, persons: Int) {
        // A new adapter and mediator are built for each result; each label is the resource text
        // plus the count in brackets, all lowercased.
        val adapter = SearchPagerAdapter(requireActivity())
        binding.viewPager.adapter = adapter
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = when (position) {
                0 -> "${resources.getString(R.string.horses)} ($horses)".lowercase()
                1 -> "${resources.getString(R.string.races)} ($races)".lowercase()
                2 -> "${resources.getString(R.string.person)} ($persons)".lowercase()
                else -> null
            }
        }.attach()

        // Reselects the tab kept in currentTab.
        binding.tabLayout.getTabAt(currentTab)?.select()

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                currentTab = tab?.position ?: 0
                // Bold or normal applies only when a tab's custom view is a TextView; otherwise
                // the cast gives null and only currentTab changes.
                val tabTextView = tab?.customView as? TextView
                tabTextView?.setTypeface(null, Typeface.BOLD)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val tabTextView = tab?.customView as? TextView
                tabTextView?.setTypeface(null, Typeface.NORMAL)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    /**
     * Walks the view tree recursively: each view except a SearchView gets a touch listener that
     * hides the keyboard and returns false, so the touch still reaches the view.
     */
    private fun setupUIToHideKeyboard(view: View) {
        if (view !is SearchView) {
            view.setOnTouchListener { _, _ ->
                hideKeyboard()
                showLoader(false)
                false
            }
        }

        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val innerView = view.getChildAt(i)
                setupUIToHideKeyboard(innerView)
            }
        }

        // These listeners are set again on each recursive call, and each call replaces the last,
        // so one of each remains. Done, Go or Enter hides the keyboard and consumes the action;
        // other actions return false for default handling.
        searchAutoComplete.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                actionId == EditorInfo.IME_ACTION_GO ||
                (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)
            ) {
                hideKeyboard()
                showLoader(false)
                true
            } else {
                false
            }
        }

        // Bottom navigation is hidden while the search field has focus.
        searchAutoComplete.setOnFocusChangeListener { _, hasFocus ->
            val mainActivity = activity as? MainActivity
            if (hasFocus) {
                mainActivity?.hideBottomNavigation()
            } else {
                mainActivity?.showBottomNavigation()
            }
        }
    }

    private fun showSoftKeyboard() {
        binding.searchView.requestFocus()
        // Posted so the keyboard request runs on a later main-thread pass, after requestFocus
        // above.
        view?.post {
            val inputMethodManager =
                requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(binding.searchView.findFocus(), InputMethodManager.SHOW_IMPLICIT)
            (activity as? MainActivity)?.hideBottomNavigation()
        }
    }

    private fun hideKeyboard() {
        binding.searchView.clearFocus()
        val inputMethodManager =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the window token of the activity's currently focused view, which is null when
        // nothing has focus.
        inputMethodManager.hideSoftInputFromWindow(activity?.currentFocus?.windowToken, 0)
        (activity as? MainActivity)?.showBottomNavigation()
    }

    /**
     * Called when the text becomes empty; clears each page that implements Clearable, then hides
     * the tabs.
     */
    private fun onSearchCleared() {

        val adapter = binding.viewPager.adapter as? SearchPagerAdapter
        adapter?.let {
            for (position in 0 until adapter.itemCount) {
                // ViewPager2 tags its page fragments as "f" + position
                val fragment =
                    requireActivity().supportFragmentManager.findFragmentByTag("f$position")
                if (fragment is Clearable) {
                    fragment.clearData()
                }
            }
        }
        binding.tabLayout.isVisible = false
        binding.viewPager.isVisible = false
        binding.tabsSeparator.isVisible = false
    }

    private fun enterTextOnSearchView() {
        searchAutoComplete.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // NOP
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Only the last text within 300 ms triggers a request: typing "abcd" quickly
                // cancels the jobs for "a", "ab" and "abc".
                searchJob?.cancel()

                // Clearing happens at once; the job below still launches, but an empty query does
                // nothing after the delay.
                if (s.isNullOrEmpty()) {
                    onSearchCleared()
                }

                searchJob = lifecycleScope.launch {
                    delay(300L)

                    // After the 300ms delay, check if there is a valid query
                    val query = s?.toString()?.trim()
                    // Trimmed queries shorter than 3 characters are skipped: "ab " becomes "ab",
                    // length 2, so no search runs.
                    if (query != null && query.length >= 3) {
                        performSearch(query)
                        binding.viewPager.isVisible = true
                        binding.tabsContainer.isVisible = true
                        binding.tabsSeparator.isVisible = true
                        // Kept in the shared holder so other code can read the last submitted
                        // query.
                        SearchQueryHolder.query = query
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // NOP
            }
        })
    }

    /**
     * Swaps the magnifier icon for the progress bar; hiding resets the icon to wrap_content size
     * and its drawable.
     */
    private fun showLoader(show: Boolean) {
        val searchIcon = binding.searchView.findViewById<ImageView>(R.id.search_mag_icon)

        if (show) {
            searchIcon.visibility = View.INVISIBLE
            binding.progressBar.visibility = View.VISIBLE
        } else {
            searchIcon.visibility = View.VISIBLE
            binding.progressBar.visibility = View.GONE

            val layoutParams = searchIcon.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            searchIcon.layoutParams = layoutParams

            searchIcon.setImageResource(R.drawable.ic_search_icon)
        }
    }

    private fun initializeSearchView() {
        val searchEditText =
            binding.searchView.findViewById<EditText>(R.id.search_src_text)
        searchEditText.setHintTextColor(ContextCompat.getColor(requireContext(), R.color.ptGray2))
        searchEditText.textSize = 14f
    }

    /**
     * Marks the view as searched so the observer reacts, then shows the loader; the result arrives
     * through multiSearchResults.
     */
    fun performSearch(query: String) {
        hasSearched = true
        showLoader(true)
        viewModel.getMultiSearchResponse(
            requireContext(),
            query,
            url,
            apiKey
        )
    }

    private fun pressBackButton() {
        binding.backIcon.setOnClickListener {
            // Pops the back stack of the manager that holds this fragment.
            fragmentManager?.popBackStack()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        searchJob?.cancel()
    }

    /**
     * Replaces the capped-at-10 label of the given tab with its capped-at-50 count; tab values
     * outside 0 to 2 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSeeMoreClicked(event: SeeMoreData) {
        val tab = binding.tabLayout.getTabAt(event.tab)
        when (event.tab) {
            0 -> tab?.text = "${resources.getString(R.string.horses)} ($horsesCount)".lowercase()
            1 -> tab?.text = "${resources.getString(R.string.races)} ($racesCount)".lowercase()
            2 -> tab?.text = "${resources.getString(R.string.person)} ($personsCount)".lowercase()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered only while started, so SeeMoreData posted while stopped is not delivered
        // here.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
}
