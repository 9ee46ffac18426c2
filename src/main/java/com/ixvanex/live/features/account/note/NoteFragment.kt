/*
 * Shows the user's horse notes as a list, lets the user filter them by discipline with tabs and
 * re-sort them from a bottom sheet, and opens an edit dialog when a row is tapped. Notes come from
 * the view model's noteLiveData, are wrapped in NoteItem rows and put into groupAdapter; tab and
 * sort choices go back to the view model through updateFilter and updateSort. The view model is
 * started in onStart and stopped in onStop. The binding exists only between onCreateView and
 * onDestroyView, and every setup step that touches views runs inside that window.
 */
package com.ixvanex.live.features.account.note

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.ixvanex.live.databinding.FragmentNoteBinding
import com.ixvanex.live.features.help.HelpBottomSheetDialogFragment
import com.ixvanex.live.features.help.HelpType
import com.ixvanex.live.features.note.NoteDialogFragment
import com.ixvanex.live.models.user.UserNote
import com.ixvanex.live.others.Resource
import com.ixvanex.live.tracking.EventTracker
import com.ixvanex.live.tracking.TrackEvent
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.GroupieViewHolder
import java.text.Normalizer
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class NoteFragment : Fragment() {

    private val viewModel: UserNoteViewModel by viewModel()

    /**
     * Created in onCreate rather than with the view, so the same adapter and its click listener
     * are attached again to each new RecyclerView that configureAdapter sets up.
     */
    private lateinit var groupAdapter: GroupieAdapter
    /**
     * Holds the sort options shown in the bottom sheet; reloadSortAdapter rebuilds it completely
     * each time.
     */
    private val sortAdapter = GroupAdapter<GroupieViewHolder>()
    /**
     * Throws a NullPointerException if used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    /**
     * Set in setupSortBottomSheet; toggleSortListSelector and the delayed hide read it, so the
     * sheet must be set up before the sort button or list can be tapped.
     */
    private lateinit var sortBehavior: BottomSheetBehavior<View>

    private var _binding: FragmentNoteBinding? = null

    private val tracker: EventTracker by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        groupAdapter = GroupieAdapter().apply {
            // The cast holds because recreateNoteAdapter only ever adds NoteItem rows to this
            // adapter.
            setOnItemClickListener { item, _ ->
                val noteItem = item as NoteItem
                editNote(Pair(noteItem.note, noteItem.isFavorite))
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root view itself.
        _binding = FragmentNoteBinding.inflate(inflater, container, false)

        setupToolbar()
        setupFilterTabLayout()
        configureAdapter()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupSortBottomSheet()
        subscribeObservers()
        reloadSortAdapter()
        openHelpPage()
    }

    private fun openHelpPage() {
        binding.helpButton.setOnClickListener {
            val modalBottomSheet =
                HelpBottomSheetDialogFragment.newInstance(HelpType.ALL)
            modalBottomSheet.show(parentFragmentManager, modalBottomSheet.tag)
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with viewModel.stop() in onStop, so each start is matched by one stop.
        viewModel.start()
    }

    override fun onStop() {
        super.onStop()
        viewModel.stop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references because the fragment can outlive its view; binding throws from
        // here on.
        _binding = null
    }

    private fun setupToolbar() {
        (activity as? AppCompatActivity)?.setSupportActionBar(binding.toolbar)

        val navController = findNavController()

        // The graph's start destination is the top-level destination, no drawer is attached, and
        // navigate-up that cannot be handled reports false.
        val appBarConfiguration = AppBarConfiguration.Builder(navController.graph)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()

        binding.toolbar.apply {
            setupWithNavController(navController, appBarConfiguration)
        }
        // Set after setupWithNavController so it replaces the destination label that the setup
        // call applies.
        binding.toolbar.title = ""
    }

    private fun setupFilterTabLayout() {
        binding.disciplineFilterTabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab positions map directly to filters; any position above 2 matches no branch
                // and leaves the filter unchanged, so a new tab needs a new branch.
                when (tab.position) {
                    0 -> viewModel.updateFilter(NoteFilter.NOTE_FILTER_ALL)
                    1 -> viewModel.updateFilter(NoteFilter.NOTE_FILTER_GALOP)
                    2 -> viewModel.updateFilter(NoteFilter.NOTE_FILTER_TROT)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    private fun configureAdapter() {
        binding.noteRecyclerView.apply {
            adapter = groupAdapter
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(NoteItemDecorator(10))
        }
    }

    private fun subscribeObservers() {
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed,
        // before _binding is cleared. Any result that is not Success shows the loader.
        viewModel.noteLiveData.observe(viewLifecycleOwner) { result ->
            if (result is Resource.Success) {
                binding.emptyView.hide()
                val items = result.value.map { NoteItem(it.first, it.second) }
                recreateNoteAdapter(items)
                // INVISIBLE keeps the button's layout space; with 0 or 1 notes sorting has nothing
                // to reorder.
                binding.sortButton.visibility = if (items.size > 1) View.VISIBLE else View.INVISIBLE
            } else {
                binding.emptyView.showLoader()
            }
        }
    }

    private fun recreateNoteAdapter(items: List<NoteItem>) {
        // Replaces the whole list instead of diffing; an empty result shows the empty state and
        // sets the count text to "0".
        groupAdapter.clear()
        if (items.isEmpty()) {
            binding.emptyView.showEmpty()
        } else {
            groupAdapter.addAll(items)
        }
        binding.horseCountTextView.text = items.size.toString()
    }

    private fun editNote(data: Pair<UserNote, Boolean>) {
        // Uses childFragmentManager, so the dialog belongs to this fragment and is found again by
        // TAG.
        NoteDialogFragment.newInstance(data.first.horseId, data.second)
            .show(childFragmentManager, NoteDialogFragment.TAG)
    }

    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // Shadow opacity follows the sheet up to a cap: an offset of 0.5 gives 0.5, a fully
            // expanded 1.0 gives 0.7. The shadow catches taps only while the offset is above 0.
            binding.noteFbShadowView.alpha = slideOffset.coerceAtMost(0.7f)
            binding.noteFbShadowView.isClickable = slideOffset > 0
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // No-op
        }
    }

    private fun reloadSortAdapter() {
        sortAdapter.clear()
        // Builds one row per sort, marking the one equal to currentNoteSort as selected and
        // flagging FAVORITES; it must run again after each sort change to move the selection.
        val sortFBList: List<SortFBListItem> =
            FBSortingEnum.noteSorts.map { sort ->
                SortFBListItem(
                    sort,
                    viewModel.currentNoteSort == sort,
                    sort == FBSortingEnum.FAVORITES,
                )
            }
        sortAdapter.addAll(sortFBList)
    }

    private fun setupSortBottomSheet() {
        binding.noteFbList.fbListBottomSheet.tag = "SORT_TAG"
        sortBehavior = BottomSheetBehavior.from(binding.noteFbList.fbListBottomSheet)

        sortBehavior.setBottomSheetCallback(bottomSheetCallback)

        // Starts hidden; the shadow stays non-clickable until the sheet slides up.
        sortBehavior.state = BottomSheetBehavior.STATE_HIDDEN

        binding.noteFbShadowView.setOnClickListener {
            sortBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }

        binding.noteFbShadowView.isClickable = false

        // Applies the sort, logs it, rebuilds the list so the new selection shows, then hides the
        // sheet 150 ms after the tap.
        sortAdapter.setOnItemClickListener { item, _ ->
            when (item) {
                is SortFBListItem -> {
                    updateSort(item.sort)
                    sendEvent(item.sort)

                    Handler().postDelayed({
                        sortBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                    }, 150)
                }
            }
        }

        binding.noteFbList.fbListRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = sortAdapter
        }

        binding.sortButton.setOnClickListener {
            toggleSortListSelector()
        }
    }

    private fun toggleSortListSelector() {
        // Any state other than HIDDEN, such as collapsed or dragging, counts as open, so the tap
        // hides the sheet.
        sortBehavior.state =
            if (sortBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
                BottomSheetBehavior.STATE_EXPANDED
            } else {
                BottomSheetBehavior.STATE_HIDDEN
            }
    }

    private fun updateSort(sort: FBSortingEnum) {
        viewModel.updateSort(sort)
        reloadSortAdapter()
    }

    private fun sendEvent(sort: FBSortingEnum) {
        // getString needs an attached context, so nothing is logged if the fragment is detached.
        if (context != null) {
            // Strip accents from the sort label before tracking it
            val label = Normalizer.normalize(getString(sort.labelRes), Normalizer.Form.NFD)
                .replace(Regex("\\p{InCombiningDiacriticalMarks}+"), "")
            // NFD splits "é" into "e" plus a combining accent, which the regex removes, so the
            // label is logged as plain "e" text under the "sorttype" key.
            tracker.pushEvent(
                TrackEvent.FloatingButton, Bundle().apply {
                    putString(BUTTON, "sorttype")
                    putString("sorttype", label)
                }
            )
        }
    }

    companion object {
        private const val BUTTON = "button"
    }
}
