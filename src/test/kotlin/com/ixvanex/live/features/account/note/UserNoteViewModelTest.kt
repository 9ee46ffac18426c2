/*
 * Gives UserNoteViewModel a profile state holding four notes and one favourite, then reads the
 * horse names it publishes after each filter or sort change. The filter and the sort are separate
 * settings: changing one keeps the other, so each check depends on every call made before it.
 * shown() waits with Host.settle and expects a Resource.Success; any other Resource subtype fails
 * the cast.
 */
package com.ixvanex.live.features.account.note

import com.google.firebase.auth.FirebaseAuth
import com.ixvanex.live.models.user.FavoriteHorse
import com.ixvanex.live.models.user.PTUser
import com.ixvanex.live.models.user.UserNote
import com.ixvanex.live.others.Resource
import com.ixvanex.live.redux.states.ProfileState
import com.ixvanex.live.repositories.horses.HorseRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.host.Host

@RunWith(RobolectricTestRunner::class)
class UserNoteViewModelTest {
    /**
     * Only the id, the name, the discipline and the fourth argument change between notes; the
     * fourth argument sets the default newest-first order.
     */
    private fun note(id: Int, name: String, discipline: String, updated: String) =
        UserNote(id, "2026-01-01", "10:00:00", updated, "12:00:00", name, discipline, "note")

    @Test
    fun filtersByDisciplineAndSorts() {
        val user = PTUser(
            FirebaseAuth.getInstance().addAccount("notes.tri@exemple.fr", "Note#2025"), mutableMapOf(),
            favorites = mutableMapOf(600 to FavoriteHorse(600, "SUNNY CAPE", "Galop")),
            notes = mutableMapOf(
                500 to note(500, "ULTRA DU PONT", "Trot", "2026-03-02"),
                600 to note(600, "SUNNY CAPE", "Galop", "2026-03-01"),
                501 to note(501, "VIF ARGENT", "Trot", "2026-03-03"),
                601 to note(601, "BRISE MARINE", "Galop", "2026-02-01"),
            )
        )
        val viewModel = UserNoteViewModel(HorseRepository())
        fun shown(): List<String?> {
            Host.settle(300)
            return (viewModel.noteLiveData.value as Resource.Success).value.map { it.first.horseName }
        }
        viewModel.newState(ProfileState(user = user))

        // Newest first, then each discipline tab, then the sorts of the sheet.
        assertEquals(listOf("VIF ARGENT", "ULTRA DU PONT", "SUNNY CAPE", "BRISE MARINE"), shown())
        viewModel.updateFilter(NoteFilter.NOTE_FILTER_GALOP)
        assertEquals(listOf("SUNNY CAPE", "BRISE MARINE"), shown())
        viewModel.updateSort(FBSortingEnum.ALPHABETICAL)
        assertEquals(listOf("BRISE MARINE", "SUNNY CAPE"), shown())
        // The Galop filter still applies; SUNNY CAPE comes first because it is the only favourite.
        viewModel.updateSort(FBSortingEnum.FAVORITES)
        assertEquals(listOf("SUNNY CAPE", "BRISE MARINE"), shown())
        viewModel.updateFilter(NoteFilter.NOTE_FILTER_TROT)
        viewModel.updateSort(FBSortingEnum.CHRONOLOGICAL)
        assertEquals(listOf("ULTRA DU PONT", "VIF ARGENT"), shown())
        viewModel.updateFilter(NoteFilter.NOTE_FILTER_ALL)
        // With all disciplines shown again, the three non-favourites come before SUNNY CAPE.
        viewModel.updateSort(FBSortingEnum.NON_FAVORITES)
        assertEquals(listOf("BRISE MARINE", "ULTRA DU PONT", "VIF ARGENT", "SUNNY CAPE"), shown())
    }
}
