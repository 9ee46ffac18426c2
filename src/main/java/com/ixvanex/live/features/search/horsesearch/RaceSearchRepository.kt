/*
 * Runs a race search as one GET request to the races collection's search endpoint. The query is
 * matched across four race fields, ordered only by text-match score, and limited to the page size
 * set in the parameters. The caller's apiKey is sent as a header on the queued request. The parsed
 * Result, using HitDeserializer for each Hit, is posted to raceResult. A network or parse failure
 * goes to error. Nothing is returned directly, so callers must observe raceResult and error.
 * clearData resets raceResult to null.
 */
package com.ixvanex.live.features.search.horsesearch

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.google.common.reflect.TypeToken
import com.google.gson.GsonBuilder
import com.ixvanex.live.models.search.Hit
import com.ixvanex.live.models.search.Result
import com.ixvanex.live.repositories.api.APIManager
import java.net.URLEncoder
import org.json.JSONObject
import timber.log.Timber
import unnamed.HitDeserializer

class RaceSearchRepository {

    private val _raceResult = MutableLiveData<Result>()
    val raceResult: LiveData<Result> = _raceResult
    private val _error = MutableLiveData<VolleyError>()
    val error: LiveData<VolleyError> = _error

    @Suppress("deprecation")
    fun performRaceSearch(
        context: Context,
        query: String,
        baseUrl: String,
        apiKey: String
    ) {
        // After add at the end, Volley runs the request asynchronously and this method returns
        // before any response arrives.
        val queue = APIManager.queue(context)

        // Configure search parameters for races
        val params = mapOf(
            "q" to query,
            "query_by" to "premiumLabel,customTag,meetingName,name",
            "query_by_weights" to "4,2,1,1",
            "sort_by" to "_text_match:desc",
            "num_typos" to "1",
            "per_page" to "50",
            "highlight_full_fields" to "premiumLabel,customTag,meetingName,name"
        )

        // Encoding each pair separately turns spaces into + and commas in field lists into %2C, so
        // the server decodes them back to the values shown above.
        val queryString = params.map {
            "${URLEncoder.encode(it.key, "UTF-8")}=${URLEncoder.encode(it.value, "UTF-8")}"
        }.joinToString("&")

        // Build the full URL for races collection
        val url = "$baseUrl/collections/races/documents/search?$queryString"

        val request = object : JsonObjectRequest(
            Method.GET,
            url,
            null,
            { response ->
                try {
                    val base = parseResultBase(response)
                    _raceResult.postValue(base)
                } catch (e: Exception) {
                    _error.postValue(VolleyError(e))
                }
            },
            { error ->
                val responseText = error.networkResponse?.data?.toString(Charsets.UTF_8) ?: "No response body"
                _error.postValue(VolleyError(error))
                // The raw error body is logged at debug level, and the fixed placeholder text is
                // logged when there was no network response.
                Timber.d(responseText)
            }) {

            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                headers["X-TYPESENSE-API-KEY"] = apiKey
                headers["Content-Type"] = "application/json"
                return headers
            }
        }

        queue.add(request)
    }

    private fun parseResultBase(response: JSONObject): Result {
        val gson = GsonBuilder()
            .registerTypeAdapter(Hit::class.java, HitDeserializer())
            .create()
        // The anonymous TypeToken subclass captures Result as a reflective Type for fromJson. The
        // Gson instance with HitDeserializer is rebuilt on every call.
        val type = object : TypeToken<Result>() {}.type
        return gson.fromJson(response.toString(), type)
    }

    fun clearData() {
        // After this call, observers receive null rather than the last Result.
        _raceResult.postValue(null)
    }
}
