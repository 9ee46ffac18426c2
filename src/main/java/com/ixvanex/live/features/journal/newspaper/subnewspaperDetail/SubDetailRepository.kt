/*
 * Loads an issue summary the way NewspaperRepository loads catalogs, but keyed by the issue mid
 * and posting null on failure. Ticket calls are delegated to a private NewspaperRepository.
 */
package com.ixvanex.live.features.journal.newspaper.subnewspaperDetail

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.ixvanex.live.features.journal.newspaper.newspaper.NewspaperRepository
import com.ixvanex.live.features.journal.newspaper.newspaper.journalJson
import com.ixvanex.live.features.journal.newspaper.newspaper.postJsonRpc
import com.ixvanex.live.models.journal.CatalogDetailResponse
import com.ixvanex.live.models.journal.TicketResponse
import com.ixvanex.live.utils.DetailDataManager

import org.json.JSONObject

/**
 * An issue's summary ("summary" call of the newspaper API, see NewspaperRepository) and its ticket.
 */
class SubDetailRepository {

    private val catalogDetail = MutableLiveData<CatalogDetailResponse?>()
    /**
     * Its ticketResponse is the one getTicketResponse returns, so only tickets fetched through
     * this object reach those observers.
     */
    private val newspaperRepository = NewspaperRepository()

    fun getCatalogDetail(): LiveData<CatalogDetailResponse?> = catalogDetail

    fun getTicketResponse(): LiveData<TicketResponse> = newspaperRepository.getTicketResponse()

    /**
     * Answers from the summary saved for the issue unless refresh is asked; otherwise asks the API
     * and saves the answer. A failed request gives null.
     */
    fun getDetailRequest(dataManager: DetailDataManager, mid: String, context: Context, refresh: Boolean) {
        val saved = if (refresh) null else dataManager.getDetail(mid)
        if (saved != null) {
            // The saved text is the full reply that saveDetail stored, decoded with the shared
            // journalJson.
            catalogDetail.postValue(journalJson.decodeFromString<CatalogDetailResponse>(saved))
            return
        }
        // Decoding comes before saveDetail, so an undecodable reply is not saved and ends in
        // onFailure. Observers must handle the null that onFailure posts.
        postJsonRpc(context, "summary", JSONObject().put("issue", mid),
            onSuccess = { json ->
                val response = journalJson.decodeFromString<CatalogDetailResponse>(json)
                dataManager.saveDetail(mid, json)
                catalogDetail.postValue(response)
            },
            onFailure = { catalogDetail.postValue(null) })
    }

    fun fetchTicket(context: Context, mid: String) {
        newspaperRepository.fetchTicket(context, mid)
    }
}
