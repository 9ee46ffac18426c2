/*
 * Builds the account screen as a two-column grid. The list holds a favorites count header, the
 * first three favorites inline, any others inside a collapsible group opened by a show-more row,
 * and then a menu section whose cards navigate by their title resource. onCreate sets up the
 * adapter's click handling, onCreateView attaches the adapter to a grid layout and wires logout,
 * and onViewCreated rebuilds the whole list each time today's favorites LiveData emits. The
 * expansion state is kept in a field so that each rebuild reopens the group the way the user left
 * it.
 */
package com.ixvanex.live.features.account

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.annotation.StringRes
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixvanex.live.MainActivity
import com.ixvanex.live.R
import com.ixvanex.live.databinding.FragmentAccountListBinding
import com.ixvanex.live.features.account.favorites.FavoriteListFragment
import com.ixvanex.live.features.account.items.FavoriteItem
import com.ixvanex.live.features.account.items.FavoriteSummaryItem
import com.ixvanex.live.features.account.items.MenuCardItemLeft
import com.ixvanex.live.features.account.items.MenuCardItemRight
import com.ixvanex.live.features.account.items.MoreFavoriteGroupItem
import com.ixvanex.live.features.account.items.ShowMoreItem
import com.ixvanex.live.features.help.HelpBottomSheetDialogFragment
import com.ixvanex.live.features.help.HelpType
import com.ixvanex.live.models.Meeting
import com.ixvanex.live.models.Race
import com.ixvanex.live.models.account.FavoriteModel
import com.ixvanex.live.tracking.AmplitudeEvents
import com.ixvanex.live.tracking.AmplitudeTracker
import com.ixvanex.live.tracking.EventTracker
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Section
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Screen which displays details of the profile
 */
class AccountFragment : FavoriteListFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; reading `binding` outside that window
     * throws.
     */
    private var _binding: FragmentAccountListBinding? = null
    private val binding get() = _binding!!
    private var columnCount = 2
    private val groupAdapter = GroupieAdapter()
    private var groupLayoutManager: GridLayoutManager? = null
    private var moreFavoriteGroup: ExpandableGroup? = null
    /**
     * Outlives list rebuilds, because recreateFavoriteList builds a fresh ExpandableGroup and
     * copies this value into it.
     */
    private var isExpanded = false
    private var showMoreItem: ShowMoreItem? = null
    private val tracker: EventTracker by inject()
    private val accountViewModel: AccountViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enabled no-op callback: swallows the back press on this screen
        requireActivity().onBackPressedDispatcher.addCallback(this) {}
        val columnCount = columnCount

        // Must be set here, before configureAdapter reads spanCount in onCreateView to size the
        // GridLayoutManager.
        groupAdapter.spanCount = columnCount
        groupAdapter.setOnItemClickListener { item, _ ->
            when (item) {
                is FavoriteItem -> {
                    showFavoriteColdPerf(-1, item.favorite, item.race)
                }

                is ShowMoreItem -> {
                    // The state is read back from the group after toggling instead of being
                    // flipped locally, so the field always matches the group, and it is false when
                    // no group exists.
                    moreFavoriteGroup?.onToggleExpanded()
                    isExpanded = moreFavoriteGroup?.isExpanded ?: false
                    item.updateLabel(isExpanded)
                }

                is MenuCardItemLeft -> {
                    pushToItemContent(item, null)
                }

                is MenuCardItemRight -> {
                    pushToItemContent(null, item)
                }
            }
        }
    }

    /**
     * At most one card is expected; if both are given the left card wins, and if both are null
     * nothing happens.
     */
    fun pushToItemContent(itemLeft: MenuCardItemLeft?, itemRight: MenuCardItemRight?) {
        if (itemLeft != null) {
            navigateToFragment(itemLeft.titleResId)
        } else if (itemRight != null) {
            navigateToFragment(itemRight.titleResId)
        }
    }

    fun navigateToFragment(@StringRes titleResId: Int) {
        // Each menu card's title string selects its navigation action; a title with no branch here
        // does nothing when tapped.
        when (titleResId) {
            R.string.account_menu_favorite -> {
                findNavController().navigate(R.id.account_dest_to_my_favorites_dest)
            }

            R.string.account_menu_settings -> {
                findNavController().navigate(R.id.account_dest_to_my_settings_dest)
            }

            R.string.account_menu_note -> {
                findNavController().navigate(R.id.action_account_fragment_to_noteFragment)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAccountListBinding.inflate(inflater, container, false)
        binding.header.logoutButton.setOnClickListener {
            // With no connected user, tapping logout does nothing.
            if (accountViewModel.isUserConnected()) {
                showConfirmLogoutDialog()
            }
        }
        val recyclerView: RecyclerView = binding.list
        configureAdapter(recyclerView)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops updates after onDestroyView, when the binding
        // has been cleared.
        favoriteViewModel.todayFavoritesLiveData.observe(
            viewLifecycleOwner
        ) { list ->
            recreateFavoriteList(list)
        }
        openHelpPage()
    }


    private fun openHelpPage() {
        binding.header.helpButton.setOnClickListener {
            HelpBottomSheetDialogFragment.newInstance(HelpType.ALL).run {
                show(this@AccountFragment.parentFragmentManager, tag)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.run {
            // Runs on every resume, so the screen is reported each time it becomes visible, not
            // only on creation.
            tracker.setCurrentScreen(this, ANALYTICS_NAME, this@AccountFragment.javaClass.simpleName)
        }
        AmplitudeTracker.track(AmplitudeEvents.PageView.bottomTabsAccount)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun configureAdapter(recyclerView: RecyclerView) {
        groupLayoutManager = GridLayoutManager(recyclerView.context, groupAdapter.spanCount).apply {
            spanSizeLookup = groupAdapter.spanSizeLookup
        }
        val layoutManager = groupLayoutManager

        recyclerView.let {
            it.layoutManager = layoutManager
            it.adapter = groupAdapter
        }
    }

    private fun recreateFavoriteList(favorites: List<FavoriteModel>) {
        // Dropping the old group and show-more references ensures that later toggle clicks act
        // only on the group built in this pass.
        groupAdapter.clear()
        moreFavoriteGroup = null
        showMoreItem = null
        val count = favorites.size
        groupAdapter.add(FavoriteSummaryItem(R.string.account_favorite_summary, count))
        // Example: with five favorites the header shows 5, indices 0 to 2 become direct rows, and
        // 3 and 4 go into a group created at the first overflow; with three or fewer favorites
        // there is no group and no show-more row.
        favorites.forEachIndexed { index, fav ->
            if (index < 3) {
                val hasNoteOnHorse = accountViewModel.hasNoteOnHorse(fav.favHorse.horseId)
                groupAdapter.add(FavoriteItem(fav.favHorse, fav.race, fav.meeting, hasNoteOnHorse, this))
            } else {
                if (moreFavoriteGroup == null) {
                    moreFavoriteGroup = ExpandableGroup(MoreFavoriteGroupItem())
                }
                moreFavoriteGroup?.let { group ->
                    val hasNoteOnHorse = accountViewModel.hasNoteOnHorse(fav.favHorse.horseId)
                    group.add(FavoriteItem(fav.favHorse, fav.race, fav.meeting, hasNoteOnHorse, this))
                }
            }
        }
        moreFavoriteGroup?.let { group ->
            groupAdapter.add(group)
            // Applies the remembered expansion state to the freshly built group, so a data refresh
            // does not collapse it.
            group.isExpanded = isExpanded
            showMoreItem = ShowMoreItem(requireContext(), isExpanded)
            groupAdapter.add(showMoreItem!!)
        }
        // The menu section is added last, so it always sits below the favorites, whatever the list
        // length.
        groupAdapter.add(obtainAccountMenu())
    }

    private fun obtainAccountMenu(): Section {
        val section = Section()
        section.add(MenuCardItemLeft(R.string.account_menu_favorite, R.drawable.ic_menu_favoris))
        section.add(MenuCardItemRight(R.string.account_menu_note, R.drawable.ic_menu_note))
        section.add(MenuCardItemLeft(R.string.account_menu_settings, R.drawable.ic_menu_settings))
        return section
    }

    private fun showConfirmLogoutDialog() {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(getString(R.string.logout))
            .setMessage(getString(R.string.logout_message_body))
        // Logs out only while a context is still attached, then asks MainActivity, if that is the
        // host, to show home; the negative button just dismisses.
        builder.setPositiveButton(getString(R.string.to_logout)) { _, _ ->
            context?.let { accountViewModel.logout(it) }
            (activity as? MainActivity)?.showHome()
        }
        builder.setNegativeButton(getString(R.string.cancel), null)
        builder.show()
    }

    override fun showRaceInfo(index: Int, meeting: Meeting, race: Race) {
        // Only the race id travels as a navigation argument, so the meeting and race are stored in
        // the shared view model first.
        favoriteViewModel.saveCurrentMeetingAndRace(meeting, race)
        findNavController().navigate(
            AccountFragmentDirections.actionAccountFragmentToRaceInfoFragment(race.id)
        )
    }

    companion object {
        /**
         * Sent to the tracker on each resume together with the class's simple name.
         */
        private const val ANALYTICS_NAME = "Profile menu page"
    }

}
