/*
 * Sends one Typesense multi-search POST that queries the horses, races and persons collections
 * together, then exposes the outcome through two LiveData streams. performMultisearch builds the
 * body and headers and queues the request with Volley. A successful response is parsed with Gson
 * into a ResultBase and posted to the results stream. A network failure or a parse failure is
 * posted to the error stream instead. clearData posts null to the results stream.
 */
package com.ixvanex.live.features.search

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.ixvanex.live.models.search.Hit
import com.ixvanex.live.models.search.ResultBase
import com.ixvanex.live.repositories.api.APIManager

import org.json.JSONArray
import org.json.JSONObject

import timber.log.Timber

import unnamed.HitDeserializer

class SearchRepository {

    /**
     * Holds the latest parsed multi-search response, or null after clearData, so observers must
     * handle null.
     */
    private val _multiSearchResults = MutableLiveData<ResultBase>()
    /**
     * Receives both Volley network errors and parse exceptions, which are wrapped as VolleyError
     * so observers watch a single channel.
     */
    private val _error = MutableLiveData<VolleyError>()

    fun getMultiSearchResults(): LiveData<ResultBase> = _multiSearchResults
    fun getError(): LiveData<VolleyError> = _error

    /**
     * Returns at once, and the result arrives later through the LiveData getters; postValue is
     * used because it works from any thread.
     */
    fun performMultisearch(context: Context, query: String, baseUrl: String, apiKey: String) {
        val queue: RequestQueue = APIManager.queue(context)

        val searchHorses = JSONObject().apply {
            put("q", query)
            put("query_by", "name,sire,dam")
            // A match on name weighs four times a match on sire or dam; ties in text match are
            // then ordered by age, highest first.
            put("query_by_weights", "4,1,1")
            put("sort_by", "_text_match:desc,age:desc")
            put("num_typos", 1)
            // At most ten hits come back for each collection, which is also the number
            // HorseSearchAdapter shows before showAllItems.
            put("per_page", 10)
            put("facet_by", "")
            put("highlight_full_fields", "name,sire,dam")
            put("collection", "horses")
        }

        val searchRaces = JSONObject().apply {
            put("q", query)
            put("query_by", "premiumLabel,customTag,meetingName,name")
            put("query_by_weights", "4,2,1,1")
            put("sort_by", "_text_match:desc")
            put("num_typos", 1)
            put("per_page", 10)
            put("facet_by", "")
            put("highlight_full_fields", "premiumLabel,customTag,meetingName,name")
            put("collection", "races")
        }

        val searchPersons = JSONObject().apply {
            put("q", query)
            put("query_by", "name,firstName")
            put("query_by_weights", "4,2")
            put("sort_by", "_text_match:desc")
            put("num_typos", 1)
            put("per_page", 10)
            put("facet_by", "")
            put("highlight_full_fields", "name,firstName")
            put("collection", "persons")
        }

        // Typesense returns the results array in the same order as this searches array, so horses,
        // races and persons keep indices 0, 1 and 2.
        val searchArray = JSONArray().apply {
            put(searchHorses)
            put(searchRaces)
            put(searchPersons)
        }

        val multiSearchBody = JSONObject().apply {
            put("searches", searchArray)
        }

        // baseUrl is expected without a trailing slash, since "/multi_search" is appended directly
        // to it.
        val url = "$baseUrl/multi_search"

        val jsonObjectRequest = object : JsonObjectRequest(
            Request.Method.POST,
            url,
            multiSearchBody,
            Response.Listener { response ->
                try {
                    // Any exception thrown during parsing is caught below, so a malformed body
                    // reaches observers as an error rather than crashing the listener.
                    val resultBase = parseResultBase(response)
                    _multiSearchResults.postValue(resultBase)
                } catch (e: Exception) {
                    _error.postValue(VolleyError(e))
                }
            },
            Response.ErrorListener { error ->
                // Capture and log the error message
                val errorMessage = error.networkResponse?.data?.let { String(it) } ?: "No response body"
                // Observers get the original error wrapped; the response body text is only logged.
                _error.postValue(VolleyError(error))
                Timber.d(errorMessage)
            }
        ) {
            // Every request carries the Typesense API key header together with the JSON content
            // type.
            override fun getHeaders(): MutableMap<String, String> {
                return HashMap<String, String>().apply {
                    put("X-TYPESENSE-API-KEY", apiKey)
                    put("Content-Type", "application/json")
                }.also {
                    it.toString()
                }
            }
        }

        queue.add(jsonObjectRequest)
    }

    /**
     * Builds a new Gson on each call, with HitDeserializer registered for every Hit inside the
     * ResultBase.
     */
    private fun parseResultBase(response: JSONObject): ResultBase {
        val gson = GsonBuilder()
            .registerTypeAdapter(Hit::class.java, HitDeserializer())
            .create()
        val type = object : TypeToken<ResultBase>() {}.type
        return gson.fromJson(response.toString(), type)
    }

    /**
     * Clears only the results stream; the last posted error stays in place.
     */
    fun clearData() {
        _multiSearchResults.postValue(null)
    }
}
