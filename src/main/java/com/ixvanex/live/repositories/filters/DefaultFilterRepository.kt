/*
 * Loads the filters for a race on the IO dispatcher and wraps them in a Resource. It reads a base
 * URL from the credentials.json asset and downloads a Firestore bundle from that address. It loads
 * the bundle into the dataDB instance, then reads the race's named query from the local cache. If
 * there is no stream, or the cached read fails, it queries the filters collection directly. That
 * fallback returns an empty list on failure, so many failures end as an empty list rather than a
 * Resource.Error.
 */
package com.ixvanex.live.repositories.filters

import android.content.Context
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Source
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.app
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixvanex.live.models.filter.Filter
import com.ixvanex.live.others.Credentials
import com.ixvanex.live.others.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await
import timber.log.Timber
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

class DefaultFilterRepository : FilterRepository {
    private val filterRef = FirebaseFirestore.getInstance(Firebase.app("dataDB"))

    /**
     * Any exception that escapes fetchFromBundle, such as a failed bundle load, becomes
     * Resource.Error carrying its message, or "UNKNOWN" when it has none.
     */
    override suspend fun getRunsHistory(raceId: Int, context: Context?): Resource<List<Filter>> = withContext(Dispatchers.IO) {
        return@withContext try {
            val filters = fetchFromBundle(raceId.toString(), context)
            Resource.Success(filters)
        } catch (e: Exception) {
            Resource.Error("Error during retrieving Runs History (for filters):\n${e.message ?: "UNKNOWN"}")
        }
    }

    private suspend fun fetchFromBundle(raceId: String, context: Context?): List<Filter> {
        // check context
        val credentials = if (context != null) {
            // Only an IOException from reading the asset is caught here. A null context or an
            // unreadable asset leaves credentials null.
            try {
                val jsonString = context.assets.open("credentials.json").bufferedReader().use { it.readText() }
                val gson = Gson()
                val type = object : TypeToken<Credentials>() {}.type
                gson.fromJson<Credentials>(jsonString, type)
            } catch (e: IOException) {
                Timber.e(e.localizedMessage)
                null
            }
        } else {
            null
        }

        val baseURL = credentials?.bundle?.baseURL
        // For raceId "12", the request goes to the base URL followed by /filters?raceId=12.
        val targetURL = "$baseURL/filters?raceId=$raceId"
        val bundleStream = getBundleStream(targetURL)

        return if (bundleStream != null) {
            // load bundle
            filterRef.loadBundle(bundleStream).await()
            // read the bundled named query
            startListening(raceId)
        } else {
            println("Error getting bundle for filters: stream is null")
            simpleFetch(raceId)
        }
    }

    private suspend fun startListening(raceId: String): List<Filter> {
        val filters = mutableListOf<Filter>()
        try {
            // from cache
            val query = filterRef.getNamedQuery("filtersForRace-$raceId").await()
            val task = query.get(Source.CACHE)
            val snapshot = task.await()
            // An empty cached result returns the empty list without falling back to the server
            // query.
            if (snapshot.isEmpty) return filters
            if (task.isSuccessful) {
                for (document in task.result.documents) {
                    document.toObject(Filter::class.java)?.let {
                        filters.add(it)
                    }
                }
            }
            return filters

        } catch (e: Exception) {
            // Any failure while resolving the named query or reading its cached results falls back
            // to a direct server query.
            val ans = simpleFetch(raceId).toMutableList()
            println("Error listening filters from snapshot:\n${e.localizedMessage}")
            return ans
        }
    }

    private fun getBundleStream(urlString: String): InputStream? {
        return try {
            val url = URL(urlString)
            // Reading inputStream performs the HTTP request. A failed connection throws here,
            // yields null and sends fetchFromBundle to simpleFetch.
            val connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
            connection.inputStream
        } catch (e: Exception) {
            println("Error bundle stream:\n${e.localizedMessage}")
            null
        }
    }

    private suspend fun simpleFetch(raceId: String): List<Filter> {
        return try {
            // filteredRaceId is matched as a number, so the string ID is converted back. A
            // non-numeric ID throws and ends in an empty list.
            val snapshot = filterRef.collection("filters")
                .whereEqualTo("filteredRaceId", raceId.toInt())
                .get()
                .await()
            snapshot.toObjects(Filter::class.java)
        } catch (e: Exception) {
            println("Error during getting filter fallback:\n${e.localizedMessage ?: "UNKNOWN"}")
            emptyList()
        }
    }
}
