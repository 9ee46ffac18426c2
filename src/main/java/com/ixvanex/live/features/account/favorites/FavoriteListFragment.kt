/*
 * Implements the favorite-item callbacks for favorites screens, turning each tap into a store
 * dispatch, an activity start, a navigation or a dialog. The FavoritesViewModel comes from Koin
 * and is added as an observer of the view lifecycle once the activity is created, so its store
 * subscription follows the view's start and stop. Race-info navigation first saves the meeting and
 * race into the repository through the view model, because the destination is given only the race
 * id.
 */
package com.ixvanex.live.features.account.favorites

import android.app.AlertDialog
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.ixvanex.live.store
import com.ixvanex.live.R
import com.ixvanex.live.features.account.items.FavoriteItemListener
import com.ixvanex.live.features.note.NoteDialogFragment
import com.ixvanex.live.features.perf.PerfActivity
import com.ixvanex.live.models.Meeting
import com.ixvanex.live.models.Race
import com.ixvanex.live.models.user.FavoriteHorse
import com.ixvanex.live.redux.thunks.ProfileThunks

import org.koin.androidx.viewmodel.ext.android.viewModel

open class FavoriteListFragment : Fragment(), FavoriteItemListener {

    protected val favoriteViewModel: FavoritesViewModel by viewModel()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewLifecycleOwner.lifecycle.addObserver(favoriteViewModel)
    }


    override fun didRemoveHorseFromFavorite( index: Int, horse: FavoriteHorse) {
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.account_delete_favorite_dialog_title))
            .setMessage(getString(R.string.account_delete_favorite_dialog_desc, horse.horseName))
            .setPositiveButton(getString(R.string.account_delete_favorite_dialog_confirm)) { _, _ ->
                store.dispatch(ProfileThunks.Favorite.remove(horse.horseId))
            }
            .setNegativeButton(getString(R.string.account_delete_favorite_dialog_cancel)) { _, _ -> }
            .show()
    }

    override fun showFavoriteColdPerf( index: Int, horse: FavoriteHorse, race: Race?) {
        context?.startActivity(
            PerfActivity.createIntent(
                context = requireContext(),
                horseId = horse.horseId,
                raceId = race?.id ?: -1,
                arrival = race?.arrival ?: "",
                enableHorseClick = true
            )
        )
    }

    override fun showRaceInfo( index: Int, meeting: Meeting, race: Race) {
        // This must run before navigate so the repository already holds the meeting and race when
        // the race info screen opens.
        favoriteViewModel.saveCurrentMeetingAndRace(meeting, race)

        val directions = MyFavoritesFragmentDirections.actionMyFavoritesDestToRaceInfoFragmentDest(
            race.id
        )
        findNavController().navigate(directions)
    }

    override fun showNote(
        index: Int,
        horse: FavoriteHorse,
        isFavorite: Boolean
    )  {
        NoteDialogFragment.newInstance(
            horseId = horse.horseId,
            isFavorite = isFavorite,
        ).show(
            childFragmentManager,
            NoteDialogFragment.TAG
        )
    }
}
