/*
 * Gives the subnewspaper detail screen its catalog detail and ticket data by forwarding requests
 * to a SubDetailRepository it owns. Both LiveData fields are taken from the repository once, when
 * the view model is created, and the two request methods only pass their arguments on.
 */
package com.ixvanex.live.features.journal.newspaper.subnewspaperDetail

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.ixvanex.live.models.journal.CatalogDetailResponse
import com.ixvanex.live.models.journal.TicketResponse
import com.ixvanex.live.utils.DetailDataManager

class SubDetailViewModel : ViewModel() {
    private val subDetailRepository = SubDetailRepository()

    val catalogDetail : LiveData<CatalogDetailResponse?> = subDetailRepository.getCatalogDetail()

    val ticketResponse : LiveData<TicketResponse> = subDetailRepository.getTicketResponse()

    fun getDetailData(dataManager: DetailDataManager, context: Context, mid: String, refresh: Boolean) {
        subDetailRepository.getDetailRequest(dataManager, mid, context, refresh)
    }

    fun getTicket(mid: String,context: Context) {
        subDetailRepository.fetchTicket(context, mid)
    }
}
