/*
 * Builds the filters thunk from the bundle in the given context and wraps it in Success; if that
 * throws, simpleFetchFreeFilters gets the exception message and Error carries that thunk's
 * toString text.
 */
package com.ixvanex.live.redux.thunks

import android.content.Context
import com.ixvanex.live.others.Resource
import com.ixvanex.live.redux.states.AppState
import com.rekotlin.thunk.Thunk

class FiltersListLoader (
private var  result: Thunk<AppState>, private val context: Context
) {
    suspend operator fun invoke(): Resource<Thunk<AppState>> {
        return try {
            result =
                ConfigurationThunks.Configuration.fetchFiltersFromBundle(context)
            Resource.Success(result)
        } catch (e: Exception) {
            result =
                ConfigurationThunks.Configuration.simpleFetchFreeFilters(e.message)
            Resource.Error(result.toString())
        }
    }
}
