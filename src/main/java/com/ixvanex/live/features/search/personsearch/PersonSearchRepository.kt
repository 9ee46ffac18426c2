/*
 * Runs a person-name search over Volley and delivers the outcome through LiveData rather than a
 * return value. performPersonSearch builds an encoded query string and sends a GET with the API
 * key in a header. On success it parses the JSON into a Result with Gson; parse failures and
 * network errors both go to error.
 */
package com.ixvanex.live.features.search.personsearch

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.volley.Request
import com.android.volley.Response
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

class PersonSearchRepository {
    /**
     * Written only inside this class, with postValue; callers observe the read-only views below.
     */
    private val _personResult = MutableLiveData<Result>()
    private val _error = MutableLiveData<VolleyError>()

    val personResult: LiveData<Result> get() = _personResult
    val error: LiveData<VolleyError> get() = _error

    fun performPersonSearch(context: Context, query: String, baseUrl: String, apiKey: String) {
        val requestQueue = APIManager.queue(context)

        // Encode parameters
        val params = mapOf(
            "q" to query,
            "query_by" to "name,firstName",
            "query_by_weights" to "4,2",
            "sort_by" to "_text_match:desc",
            "num_typos" to "1",
            "per_page" to "50",
            "facet_by" to "",
            "highlight_full_fields" to "name,firstName"
        )
        // Each key and value is encoded with URLEncoder, so a query of "Ann Lee" becomes
        // q=Ann+Lee, the field list becomes query_by=name%2CfirstName, and the empty facet_by is
        // still sent as facet_by=.
        var paramString = ""
        paramString += params.entries.joinToString("&") { (key, value) ->
            "${URLEncoder.encode(key, "UTF-8")}=${URLEncoder.encode(value, "UTF-8")}" }

        // Construct the full URL
        val url = "$baseUrl/collections/persons/documents/search?$paramString"

        // Create the JsonObjectRequest with custom headers
        val jsonRequest = object : JsonObjectRequest(
            Request.Method.GET,
            url,
            null,
            Response.Listener { response ->
                try {
                    // Parsing runs inside the try, so malformed JSON reaches observers of error as
                    // a wrapped VolleyError instead of escaping the listener.
                    val results = parseResultBase(response)
                    _personResult.postValue(results)
                } catch (e: Exception) {
                    _error.postValue(VolleyError(e))
                }
            },
            Response.ErrorListener { error ->
                // Log the full error response for debugging
                val errorMessage =
                    error.networkResponse?.data?.let { String(it) } ?: "No response body"
                // The body text goes only to the debug log; observers get the original error,
                // wrapped.
                _error.postValue(VolleyError(error))
                Timber.d(errorMessage)
            }
        ) {
            // Volley calls this when sending, so the request carries the key passed to this call.
            override fun getHeaders(): Map<String, String> {
                val headers = HashMap<String, String>()
                headers["X-TYPESENSE-API-KEY"] = apiKey
                headers["Content-Type"] = "application/json"
                return headers
            }
        }

        requestQueue.add(jsonRequest)
    }

    /**
     * A new Gson is built for each response, with HitDeserializer registered, so each Hit inside
     * Result is read through it.
     */
    private fun parseResultBase(response: JSONObject): Result {
        // Configure Gson with custom TypeAdapter
        val gson = GsonBuilder()
            .registerTypeAdapter(Hit::class.java, HitDeserializer())
            .create()

        // Use a TypeToken to specify the response type
        val responseType = object : TypeToken<Result>() {}.type
        // Deserialize the JSON response
        return gson.fromJson(response.toString(), responseType)
    }

    /**
     * Observers of personResult then receive null and must handle a missing result.
     */
    fun clearData() {
        (_personResult as MutableLiveData).postValue(null)
    }
}
