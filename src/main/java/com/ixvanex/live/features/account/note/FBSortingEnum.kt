/*
 * Lists the sort choices, each tied to a string resource for its label. The companion lists give
 * the choices, and their order, for favourites and for notes.
 */
package com.ixvanex.live.features.account.note

import com.ixvanex.live.R

enum class FBSortingEnum(val labelRes: Int) {
    ALPHABETICAL(R.string.sort_choice_alphabetical),
    ANTIALPHABETICAL(R.string.sort_choice_antialphabetical),
    ANTICHRONOLOGICAL(R.string.sort_choice_antichronological),
    CHRONOLOGICAL(R.string.sort_choice_chronological),

    NON_FAVORITES(R.string.sort_choice_nonfavorite),
    FAVORITES(R.string.sort_choice_favorite);

    companion object {
        /**
         * Only the four ordering choices apply to favourites. Each getter call builds a new list.
         */
        val favoriteSorts: List<FBSortingEnum>
            get() = listOf(ALPHABETICAL, ANTIALPHABETICAL, ANTICHRONOLOGICAL, CHRONOLOGICAL)
        /**
         * Notes get all six choices, starting with anti-chronological order.
         */
        val noteSorts: List<FBSortingEnum>
            get() = listOf(
                ANTICHRONOLOGICAL,
                CHRONOLOGICAL,
                ALPHABETICAL,
                ANTIALPHABETICAL,
                NON_FAVORITES,
                FAVORITES
            )
    }
}
