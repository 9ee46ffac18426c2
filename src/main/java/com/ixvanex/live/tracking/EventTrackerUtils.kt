/*
 * Maps a runner Sort to the two tracking parameter values that name the sorted field and its
 * direction.
 */
package com.ixvanex.live.tracking

import com.ixvanex.live.features.lists.runners.Sort

object EventTrackerUtils {
    fun getSortObjectParamName(sort: Sort): String {
        // Any other Sort value is reported as "cote".
        val isSaddleSort = sort == Sort.SADDLE_ASCENDING || sort == Sort.SADDLE_DESCENDING

        return if (isSaddleSort) "numero" else "cote"
    }

    fun getSortOrderParamName(sort: Sort): String {
        // Every other Sort value counts as descending.
        val isAscending = sort == Sort.SADDLE_ASCENDING || sort == Sort.ODD_ASCENDING
        return if (isAscending) "ascendant" else "descendant"
    }
}
