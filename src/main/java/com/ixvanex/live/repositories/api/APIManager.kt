/*
 * Runs JSON GET requests through a single Volley queue shared by the whole process. Each method
 * builds a StringRequest, parses the body with Gson into the given type and reports back through
 * callback. The request is added through queue, which creates the queue on first use, so callers
 * need no setup.
 */
package com.ixvanex.live.repositories.api

import android.content.Context
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.gson.Gson
import com.google.gson.JsonParseException
import timber.log.Timber
import java.lang.reflect.Type

object APIManager {
    /**
     * Stays null until the first call to queue. It is read and written only inside that
     * synchronized method, so concurrent first requests still share one queue.
     */
    private var requestQueue: RequestQueue? = null

    /** The app's one request queue, built on the application context at the first request. */
    @Synchronized
    fun queue(context: Context): RequestQueue =
        requestQueue ?: Volley.newRequestQueue(context.applicationContext).also { requestQueue = it }

    /**
     * route must be a complete URL. callback receives either the parsed value with a null error,
     * or null with the VolleyError that stopped the request.
     */
    fun <T> getRequest(
        context: Context,
        route: String,
        type: Type,
        callback: (T?, VolleyError?) -> Unit
    ) {

        Timber.d("VolleyCheck Making GET request to: $route")

        val request = StringRequest(
            Request.Method.GET, route,
            { response ->
                Timber.d("VolleyCheck Response: $response")
                // A body that Gson cannot parse into type reaches callback as an error. An empty
                // body can give null even though T is declared non-null.
                val obj: T = try {
                    Gson().fromJson(response, type)
                } catch (e: JsonParseException) {
                    // Returning from the lambda here keeps callback from also running with a
                    // success result.
                    return@StringRequest callback(null, VolleyError(e))
                }
                callback(obj, null)
            },
            { error ->
                Timber.e(error, "VolleyCheck Volley error occurred: %s", error.message)
                // networkResponse is absent when no HTTP reply arrived, such as on a timeout or a
                // lost connection, so only the error itself is logged.
                error.networkResponse?.let {
                    Timber.e("VolleyCheck Status code: ${it.statusCode}")
                    Timber.e("VolleyCheck Response data: ${String(it.data, Charsets.UTF_8)}")
                }
                callback(null, error)
            }
        )

        // Volley runs the request off the calling thread and delivers both listeners on the main
        // thread.
        queue(context).add(request)
    }

    /**
     * Builds its URL from the affiliation endpoint, passing platform and placement in that order.
     * The response and error handling match getRequest.
     */
    fun <T> getAffiliationLinks(
        context: Context,
        platform: String,
        placement: String,
        type: Type,
        callback: (T?, VolleyError?) -> Unit
    ) {
        val url = Endpoints.AFFILIATION_LINKS.getURL(context, listOf(platform, placement))
        Timber.d("VolleyCheck Making GET request to: $url")

        val request = StringRequest(
            Request.Method.GET, url,
            { response ->
                Timber.d("VolleyCheck Response: $response")
                val obj: T = try {
                    Gson().fromJson(response, type)
                } catch (e: JsonParseException) {
                    return@StringRequest callback(null, VolleyError(e))
                }
                callback(obj, null)
            },
            { error ->
                Timber.e(error, "VolleyCheck Volley error occurred: %s", error.message)
                error.networkResponse?.let {
                    Timber.e("VolleyCheck Status code: ${it.statusCode}")
                    Timber.e("VolleyCheck Response data: ${String(it.data, Charsets.UTF_8)}")
                }
                callback(null, error)
            }
        )

        queue(context).add(request)
    }
}
