/*
 * Shows the tutorial as horizontal pages that snap one at a time, with page dots and a button
 * whose text changes on the last page. The view model comes from the activity's store in onCreate,
 * and its tutorials are observed once the view exists. Each delivery builds the adapter and sets
 * up the list. While the tutorial is not yet marked as displayed, onStart locks the screen to
 * portrait and onDestroy puts back the saved orientation. Both buttons record the tutorial as
 * displayed and then leave through the activity's back handling.
 */
package tutorial

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import base.BaseFragment

import app.binding.TutorialFragmentBinding

import com.evdarix.onereader.R
import com.evdarix.onereader.data.SharedPrefKeys
import com.evdarix.onereader.data.tutorial.Tutorials

import viewmodel.TutorialViewModel
import viewmodel.TutorialViewModelFactory

import util.PageIndicatorDecoration
import util.TutorialPreferences

class TutorialFragment : BaseFragment() {

    /**
     * Stays null if readerSession was null in onCreate; then nothing is observed and no pages
     * appear.
     */
    private var viewModel: TutorialViewModel? = null
    /**
     * The orientation in use before the portrait lock. It stays null when the tutorial was already
     * displayed, so onDestroy leaves the orientation alone.
     */
    private var savedOrientation: Int? = null

    private var binding: TutorialFragmentBinding? = null
    /**
     * Throws if read before onCreateView has set binding.
     */
    private val getBinding: TutorialFragmentBinding get() = binding!!

    /**
     * Set only when tutorials arrive; the scroll listener that reads it is added after that.
     */
    private lateinit var adapter: TutorialAdapter
    /**
     * Lazy, so context is read on first use after attach. The same instance outlives each view,
     * which is why onDestroyView detaches it.
     */
    private val layoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }
    private val snapHelper: SnapHelper = PagerSnapHelper()

    /** Fragment lifecycle **/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keyed to the activity's store, so the view model outlives this fragment and is shared
        // with any other fragment that uses the same store.
        readerSession?.let {
            viewModel =
                ViewModelProvider(
                    requireActivity().viewModelStore,
                    TutorialViewModelFactory(it)
                ).get(
                    TutorialViewModel::class.java
                )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TutorialFragmentBinding.inflate(inflater, container, false)
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detach the shared layout manager so the next view can take it.
        binding?.tutorialsRecyclerView?.layoutManager = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Puts back the orientation captured in onStart.
        savedOrientation?.let { requireActivity().requestedOrientation = it }
    }

    override fun onStart() {
        super.onStart()

        requireContext().let {
            if (TutorialPreferences.isTutorialDisplayed(it).not()) {
                // The elvis keeps the first captured value. A later onStart would otherwise save
                // the portrait lock as the orientation to put back.
                savedOrientation = savedOrientation ?: requireActivity().requestedOrientation
                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getBinding.skipButton.setOnClickListener(::onSkipClicked)
        getBinding.startReadingButton.setOnClickListener(::onStartReadingClicked)
        // The observer is tied to the view's lifecycle, so it is dropped with each view.
        viewModel?.tutorials?.observe(viewLifecycleOwner) {
            onTutorialsLoaded(it)
        }
    }

    /** Listeners **/

    private fun onSkipClicked(view: View) {
        // The flag is written before leaving, so the tutorial counts as seen even though the page
        // is closed early.
        saveTutorialDisplayed()
        requireActivity().onBackPressed()
    }

    private fun onStartReadingClicked(view: View) {
        // Does the same as skip; only the button's text differs.
        saveTutorialDisplayed()
        requireActivity().onBackPressed()
    }

    private fun onTutorialsLoaded(tutorials: ArrayList<Tutorials>) {
        // Each delivery builds a new adapter over the given list before the list is set up.
        adapter = TutorialAdapter(tutorials)
        setupRecyclerView()
    }

    /** Utils **/

    private fun setupRecyclerView() {
        getBinding.tutorialsRecyclerView.adapter = adapter

        // The PagerSnapHelper makes each swipe settle on a single page.
        snapHelper.attachToRecyclerView(getBinding.tutorialsRecyclerView)
        getBinding.tutorialsRecyclerView.layoutManager = layoutManager

        // Draws the page indicators with the padding and the current and other colours from
        // resources.
        getBinding.tutorialsRecyclerView.addItemDecoration(
            PageIndicatorDecoration().apply {
                setIndicatorPadding(requireContext().resources.getDimension(R.dimen.or_tutorial_indicator_padding))
                setCurrentIndicatorColor(ContextCompat.getColor(requireContext(), R.color.or_current_page_indicator))
                setIndicatorColor(ContextCompat.getColor(requireContext(), R.color.or_page_indicator))
            }
        )

        getBinding.tutorialsRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Example with 4 pages: position 3 shows the start-reading text and 0 to 2 the
                // skip text. NO_POSITION (-1) leaves the text unchanged. For an empty adapter,
                // itemCount - 1 is also -1; the first branch is checked first, so it wins.
                when (layoutManager.findFirstVisibleItemPosition()) {
                    adapter.itemCount - 1 -> getBinding.startReadingButton.text = getString(R.string.or_tutorial_start_reading_button)
                    -1 -> return
                    else -> getBinding.startReadingButton.text = getString(R.string.or_tutorial_skip_button)
                }
            }
        })
    }

    /**
     * The inner apply only scopes putBoolean on the editor; the outer apply() commits the edit.
     */
    fun saveTutorialDisplayed() {
        requireContext().let { context ->
            TutorialPreferences.getPreferences(context).edit().apply {
                putBoolean(SharedPrefKeys.TUTORIAL_DISPLAYED.key, true)
            }.apply()
        }
    }

    companion object {

        /**
         * Takes no arguments; the fragment gets its data from readerSession and the view model.
         */
        fun newInstance() = TutorialFragment()
    }
}
