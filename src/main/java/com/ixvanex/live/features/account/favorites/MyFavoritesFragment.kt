/*
 * Shows the user's favorite horses in two sections, tomorrow's favorites and all favorites, with
 * discipline tabs to filter them and a bottom sheet to sort them. Data comes from the inherited
 * favoriteViewModel: each emission of tomorrowAndAllFavoritesLiveData rebuilds favoritesAdapter
 * through reloadFavoritesAdapter. Tab and sort selections go back into the view model through
 * updateFilter and updateSort. The binding is usable only between onCreateView and onDestroyView.
 * The adapters belong to the fragment instance, so they outlive any single view. Each sort choice
 * is also reported to the tracker, with accents stripped from its label.
 */
package com.ixvanex.live.features.account.favorites

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.ixvanex.live.R
import com.ixvanex.live.databinding.FragmentMyFavoritesBinding
import com.ixvanex.live.features.account.items.FavoriteItem
import com.ixvanex.live.features.account.items.FavoriteSectionFooter
import com.ixvanex.live.features.account.items.FavoriteSummaryItem
import com.ixvanex.live.features.account.note.FBSortingEnum
import com.ixvanex.live.features.account.note.SortFBListItem
import com.ixvanex.live.features.help.HelpBottomSheetDialogFragment
import com.ixvanex.live.features.help.HelpType
import com.ixvanex.live.models.account.FavoriteModel
import com.ixvanex.live.tracking.EventTracker
import com.ixvanex.live.tracking.TrackEvent
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Section
import org.koin.android.ext.android.inject
import java.text.Normalizer

/**
 * My Favorite Horses & Filter them
 */
class MyFavoritesFragment : FavoriteListFragment() {

    private var _binding: FragmentMyFavoritesBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that span.
     */
    private val binding get() = _binding!!

    private val tracker: EventTracker by inject()

    /**
     * Created once per fragment instance, so its click listener survives view recreation;
     * configureAdapterFor attaches it to each new RecyclerView.
     */
    private val favoritesAdapter = GroupieAdapter()
    private val sortAdapter = GroupieAdapter()

    private lateinit var sortBehavior: BottomSheetBehavior<View>

    companion object{
        private const val ANALYTICS_NAME = "Favorites horses list page"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only FavoriteItem rows react to clicks; section headers and footers fall through the
        // safe cast. The call passes index -1 rather than an adapter position.
        favoritesAdapter.setOnItemClickListener { item, _ ->
            (item as? FavoriteItem)?.also {
                showFavoriteColdPerf(
                    index = -1,
                    horse = it.favorite,
                    race = it.race
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMyFavoritesBinding.inflate(inflater, container, false)
        configureAdapterFor(binding.favoritesRecyclerView)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupFilterTabLayout()
        setupSortBottomSheet()
        // Renders the default empty pair before the observer is attached, so both headers show a
        // count of 0 and the sort button stays invisible until data arrives.
        reloadFavoritesAdapter()
        subscribeObserver()

        openHelpPage()
    }

    private fun openHelpPage() {
        binding.helpButton.setOnClickListener {
            HelpBottomSheetDialogFragment.newInstance(HelpType.ALL).apply (
            ) { show(parentFragmentManager, this.tag) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen reports it again.
        tracker.setCurrentScreen(requireActivity(), ANALYTICS_NAME, this::class.java.simpleName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held while the fragment lives
        // on.
        _binding = null
    }

    private fun setupToolbar() {
        (activity as? AppCompatActivity)?.setSupportActionBar(binding.toolbar)

        val navController = findNavController()
        // No openable layout is set, so no drawer is involved; the fallback returns false when
        // navigate-up has nowhere to go.
        val appBarConfiguration = AppBarConfiguration.Builder(navController.graph)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()
        binding.toolbar.setupWithNavController(navController, appBarConfiguration)

        // Must come after setupWithNavController, which sets the toolbar title from the
        // destination; clearing it earlier would be overwritten.
        binding.toolbar.title = ""
    }

    private fun setupFilterTabLayout() {
        binding.disciplineFilterTabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {}
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab positions must match the order of tabs in the layout; any position other
                // than 0, 1 or 2 changes nothing.
                when (tab.position) {
                    0 -> favoriteViewModel.updateFilter(FavoriteFilter.FAVORITE_FILTER_ALL)
                    1 -> favoriteViewModel.updateFilter(FavoriteFilter.FAVORITE_FILTER_GALOP)
                    2 -> favoriteViewModel.updateFilter(FavoriteFilter.FAVORITE_FILTER_TROT)
                }
            }
        })
    }

    private fun configureAdapterFor(recyclerView: RecyclerView) {
        recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = favoritesAdapter
        }
    }

    private fun setupSortBottomSheet() {
        sortBehavior = BottomSheetBehavior.from(binding.sortList.fbListBottomSheet)
        sortBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Shadow opacity follows the sheet but is capped at 0.7, e.g. offset 0.3 gives 0.3
                // and full expansion (1.0) gives 0.7. The shadow only catches taps while the
                // offset is above 0.
                binding.shadowView.alpha = slideOffset.coerceAtMost(0.7f)
                binding.shadowView.isClickable = slideOffset > 0f
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
            }
        })

        // The sheet starts hidden; the sort button opens it.
        sortBehavior.state = BottomSheetBehavior.STATE_HIDDEN

        binding.shadowView.setOnClickListener {
            sortBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
        // Set explicitly because onSlide has not run yet to set clickability.
        binding.shadowView.isClickable = false

        binding.sortButton.setOnClickListener {
            // Any state other than expanded, such as hidden, collapsed or dragging, opens the
            // sheet fully; only an expanded sheet is hidden.
            sortBehavior.state = if (sortBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                BottomSheetBehavior.STATE_HIDDEN
            } else {
                BottomSheetBehavior.STATE_EXPANDED
            }
        }

        sortAdapter.setOnItemClickListener { item, _ ->
            (item as? SortFBListItem)?.also {
                // The sort is stored first so reloadSortAdapter marks the new choice. The sheet is
                // hidden 150 ms later, after the list has been rebuilt.
                favoriteViewModel.updateSort(it.sort)
                reloadSortAdapter()
                context?.let { it1 -> sendEvent(it1, it.sort) }

                Handler().postDelayed({
                    sortBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                }, 150)
            }
        }

        binding.sortList.fbListRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = sortAdapter
        }
        reloadSortAdapter()
    }

    private fun reloadFavoritesAdapter(
        favorites: Pair<List<FavoriteModel>, List<FavoriteModel>> = Pair(emptyList(), emptyList())
    ) {
        favoritesAdapter.clear()

        // The tomorrow section is added first, so it appears above the all-favorites section. Only
        // its items receive the meeting and only it has a footer. Its header count is the size of
        // the pair's second list.
        val tomorrowFavorites = Section().apply {
            setHeader(
                FavoriteSummaryItem(
                    R.string.account_tomorrows_favorites_summary,
                    favorites.second.size,
                    false,
                    true
                )
            )
            setFooter(FavoriteSectionFooter())
            update(favorites.second.map {
                FavoriteItem(
                    it.favHorse,
                    it.race,
                    it.meeting, favoriteViewModel.hasNoteOnHorse(it.favHorse.horseId), this@MyFavoritesFragment
                )
            })
        }
        favoritesAdapter.add(tomorrowFavorites)

        // Built from the pair's first list; its items get a null meeting.
        val allFavorites = Section().apply {
            setHeader(
                FavoriteSummaryItem(
                    R.string.account_all_favorites_summary,
                    favorites.first.size,
                    false,
                    true
                )
            )
            update(favorites.first.map {
                FavoriteItem(
                    it.favHorse,
                    it.race,
                    null, favoriteViewModel.hasNoteOnHorse(horseId = it.favHorse.horseId), this@MyFavoritesFragment
                )
            })
        }
        favoritesAdapter.add(allFavorites)

        // INVISIBLE keeps the button's space in the layout. The button hides only when both lists
        // have fewer than two entries: sizes 1 and 1 hide it, while 2 and 0 show it.
        binding.sortButton.visibility = if (favorites.first.size < 2 && favorites.second.size < 2) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
    }

    private fun reloadSortAdapter() {
        sortAdapter.clear()
        val sorts = FBSortingEnum.favoriteSorts
        // Rebuilt from scratch on each call. An item is marked selected when it equals
        // currentSort, and the third argument is true only for CHRONOLOGICAL.
        sortAdapter.addAll(sorts.map { SortFBListItem(it, favoriteViewModel.currentSort == it, it == FBSortingEnum.CHRONOLOGICAL) })
    }

    private fun subscribeObserver() {
        // Bound to viewLifecycleOwner, so updates stop once the view is destroyed and never touch
        // a null binding. Each emission clears and rebuilds the whole list.
        favoriteViewModel.tomorrowAndAllFavoritesLiveData.observe(viewLifecycleOwner, Observer {
            reloadFavoritesAdapter(it)
        })
    }
    private fun sendEvent(context: Context, sort: FBSortingEnum) {
        // Remove accents
        val nfdNormalizedString = Normalizer.normalize(context.getString(sort.labelRes), Normalizer.Form.NFD)
        // After NFD decomposition, accented letters become a base letter plus combining marks;
        // removing the marks turns "é" into "e", so the event label is plain ASCII letters for
        // such words.
        val pattern = "\\p{InCombiningDiacriticalMarks}+".toRegex()
        val eventLabel = pattern.replace(nfdNormalizedString, "")

        tracker.pushEvent(
            TrackEvent.FloatingButton, bundleOf(
                "button" to "sorttype",
                "sorttype" to eventLabel
            )
        )
    }
}
