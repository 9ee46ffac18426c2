package com.ixvanex.live.features.account.favorites

import com.ixvanex.live.features.account.note.FBSortingEnum
import com.ixvanex.live.models.account.FavoriteModel

/**
 * Always returns a new list; the input list is left untouched.
 */
private fun sortFavorites(fbse: FBSortingEnum, list: List<FavoriteModel>): List<FavoriteModel> {
    var sorted = list

    when (fbse) {
        FBSortingEnum.ALPHABETICAL -> {
            sorted = list.sortedWith(byHorseName )
        }
        FBSortingEnum.CHRONOLOGICAL -> {
            val result = ArrayList<FavoriteModel>()
            // Group by date, then order each day's horses by name
            val chronologicallySorted = list.sortedWith(byFavoriteDate).groupBy{ it.favHorse.favoriteDate }
            for (group in chronologicallySorted) {
                result.addAll(group.value.sortedWith(byHorseName))
            }
            sorted = result
        }
        FBSortingEnum.ANTICHRONOLOGICAL -> {
            val result = ArrayList<FavoriteModel>()
            // Same grouping with the newest date first; names within a day still ascend.
            val chronologicallySorted = list.sortedWith(byFavoriteDateDescending).groupBy{it.favHorse.favoriteDate}
            for (group in chronologicallySorted) {
                result.addAll(group.value.sortedWith(byHorseName))
            }
            sorted = result
        }
        FBSortingEnum.ANTIALPHABETICAL -> {
            sorted = list.sortedWith(byHorseNameDescending)
        }
    }
    return sorted
}

private fun Pair<List<FavoriteModel>, List<FavoriteModel>>.sortedBy(sort: FBSortingEnum): Pair<List<FavoriteModel>, List<FavoriteModel>> {
    // Each list of the pair is sorted on its own; they are never merged.
    return Pair(sortFavorites(sort, first), sortFavorites(sort, second))
}

private val byHorseName = compareBy<FavoriteModel> { it.favHorse.horseName }

private val byFavoriteDate = compareBy<FavoriteModel> { it.favHorse.favoriteDate }

private val byFavoriteDateDescending = compareByDescending<FavoriteModel> { it.favHorse.favoriteDate }

private val byHorseNameDescending = compareByDescending<FavoriteModel> { it.favHorse.horseName }
