/*
 * Declares a suspending lookup of a race's filters, returned as a Resource result.
 */
package com.ixvanex.live.repositories.filters

import android.content.Context
import com.ixvanex.live.models.filter.Filter
import com.ixvanex.live.others.Resource

interface FilterRepository {
    suspend fun getRunsHistory(
        raceId: Int,
        context: Context?
    ): Resource<List<Filter>>
}
