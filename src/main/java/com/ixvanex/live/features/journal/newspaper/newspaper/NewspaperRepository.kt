/*
 * Fetches the newspaper catalog and issue tickets and publishes them through LiveData.
 * makePostRequest and fetchTicket build method-specific params and pass them to postJsonRpc.
 * postJsonRpc adds the fields taken from the credentials, posts the request, and either gives
 * onSuccess the reply as JSON text or calls onFailure. Each instance owns its two LiveData
 * holders, so observers must watch the same instance that issues the calls.
 */
package com.ixvanex.live.features.journal.newspaper.newspaper

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.ixvanex.live.models.journal.CatalogResponse
import com.ixvanex.live.models.journal.TicketResponse
import com.ixvanex.live.repositories.api.APIManager
import com.ixvanex.live.utils.GetResources

import kotlinx.serialization.json.Json

import org.json.JSONObject

import timber.log.Timber

import unnamed.DataManager

import java.util.UUID

/**
 * Newspaper API (JSON-RPC 2.0, POST to Newspaper.Evdarix.APIURL of credentials.json, with the
 * point of sale and business of the same section in every call's params):
 * - "catalog" {catalog, issues_by_version} → CatalogResponse: the catalog's titles and their issues
 *   by version, newest first.
 * - "ticket" {issue} → TicketResponse: the ticket mid that opens the issue's archive
 *   (FileManager.generateUrl).
 * - "summary" {issue} → CatalogDetailResponse: the issue's rubrics and articles.
 */
class NewspaperRepository {

    /**
     * Both holders are set with postValue, so results may come from any thread; several posts
     * before the main thread runs deliver only the last value.
     */
    private val catalogResponse = MutableLiveData<CatalogResponse>()
    private val ticketResponse = MutableLiveData<TicketResponse>()

    fun getCatalogResponse(): LiveData<CatalogResponse> = catalogResponse

    fun getTicketResponse(): LiveData<TicketResponse> = ticketResponse

    /**
     * Answers from today's saved catalog of the tab unless refresh is asked; otherwise asks the
     * API and saves the answer for the tab. A failed request gives a catalog without result.
     */
    fun makePostRequest(
        tabId: Int,
        dataManager: DataManager,
        context: Context,
        issueByVersion: Int,
        titles: String,
        refresh: Boolean
    ) {
        val saved = if (refresh) null else dataManager.getCatalog(tabId)
        if (saved != null) {
            // The saved text is the whole reply that saveCatalog stored below, so the same decoder
            // reads it.
            catalogResponse.postValue(journalJson.decodeFromString<CatalogResponse>(saved))
            return
        }
        val params = JSONObject().apply {
            put("catalog", titles)
            put("issues_by_version", issueByVersion)
        }
        // Decoding comes before saveCatalog, so a reply that fails to decode is never saved.
        // postJsonRpc catches that exception and runs onFailure, which posts a CatalogResponse
        // with a null result and an empty id.
        postJsonRpc(context, "catalog", params,
            onSuccess = { json ->
                val response = journalJson.decodeFromString<CatalogResponse>(json)
                dataManager.saveCatalog(tabId, json)
                catalogResponse.postValue(response)
            },
            onFailure = {
                catalogResponse.postValue(CatalogResponse(jsonrpc = JSON_RPC_VERSION, result = null, id = ""))
            })
    }

    fun fetchTicket(context: Context, mid: String) {
        // postJsonRpc only logs a failure here. ticketResponse keeps its previous value, so
        // observers see nothing for a failed ticket.
        postJsonRpc(context, "ticket", JSONObject().put("issue", mid),
            onSuccess = { json -> ticketResponse.postValue(journalJson.decodeFromString<TicketResponse>(json)) },
            onFailure = {})
    }
}

private const val JSON_RPC_VERSION = "2.0"

/**
 * ignoreUnknownKeys lets replies carry fields that the model classes lack without failing to
 * decode. SubDetailRepository shares this instance.
 */
internal val journalJson = Json { ignoreUnknownKeys = true }

/**
 * Sends one JSON-RPC call to the newspaper API; onSuccess gets the whole reply as JSON text, an
 * error reply or a failed request calls onFailure.
 */
internal fun postJsonRpc(
    context: Context,
    method: String,
    params: JSONObject,
    onSuccess: (String) -> Unit,
    onFailure: () -> Unit
) {
    val evdarix = GetResources.getCredentialsResources(context)?.newspaper?.evdarix
    val url = evdarix?.apiURL
    // Without a configured URL, onFailure runs at once on the caller's thread and nothing is sent.
    if (url == null) {
        Timber.tag("Newspaper").e("No newspaper API URL in credentials")
        onFailure()
        return
    }
    // These puts modify the caller's params object itself.
    params.put("point_of_sale", evdarix.pointOfSale)
    params.put("business", evdarix.business)
    val body = JSONObject().apply {
        put("jsonrpc", JSON_RPC_VERSION)
        put("id", UUID.randomUUID().toString())
        put("method", method)
        put("params", params)
    }
    val request = object : JsonObjectRequest(
        Request.Method.POST,
        url,
        body,
        Response.Listener { response ->
            if (response.has("error")) {
                // A reply with an error member counts as a failure even though the HTTP request
                // succeeded.
                Timber.tag("Newspaper").e("$method: ${response.opt("error")}")
                onFailure()
            } else {
                // Exceptions thrown by onSuccess, such as decode errors in the callers, are turned
                // into onFailure instead of escaping the listener.
                try {
                    onSuccess(response.toString())
                } catch (e: Exception) {
                    Timber.tag("Newspaper").e("$method: ${e.message}")
                    onFailure()
                }
            }
        },
        Response.ErrorListener { error ->
            Timber.tag("Newspaper").e("$method: ${error.message}")
            onFailure()
        }
    ) {
        override fun getHeaders(): MutableMap<String, String> {
            return HashMap<String, String>().apply {
                // No Authorization header is sent when basicAuth is null.
                evdarix.basicAuth?.let { put("Authorization", "Basic $it") }
            }
        }
    }
    // The request runs asynchronously, so this function returns before either listener is called.
    APIManager.queue(context).add(request)
}
