/*
 * Exposes the repository's catalog and ticket LiveData and forwards catalog and ticket requests to
 * it, with no logic of its own.
 */
package com.ixvanex.live.features.journal.newspaper.newspaper

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.ixvanex.live.models.journal.CatalogResponse
import com.ixvanex.live.models.journal.TicketResponse

import unnamed.DataManager

// ViewModel class for retrieving catalog and ticket data
class NewspaperViewModel : ViewModel() {

    private val repository = NewspaperRepository()

    /**
     * Both LiveData fields are taken once, when the ViewModel is built. getCatalog and getTicket
     * return nothing, so these two fields are the only results this class exposes.
     */
    val catalogResponse: LiveData<CatalogResponse> = repository.getCatalogResponse()

    val ticketResponse: LiveData<TicketResponse> = repository.getTicketResponse()

    // Function to get the catalog data
    fun getCatalog(
        tabId: Int,
        dataManager: DataManager,
        context: Context,
        issueByVersion: Int,
        titles: String,
        refresh: Boolean
    ) {
        repository.makePostRequest(tabId, dataManager, context, issueByVersion, titles, refresh)
    }

    fun getTicket(mid: String, context: Context) {
        repository.fetchTicket(context, mid)
    }


}
