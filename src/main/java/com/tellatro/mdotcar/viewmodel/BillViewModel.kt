/*
 * Turns invoice items into request objects and exposes the repository's upsert and approve calls
 * as cold flows. Each flow forwards the repository's responses unchanged, and no request is sent
 * until the caller collects it. Unlike the bank account view model, this class keeps no loading
 * flag or shared state. Each call stands alone, keyed by a tracking code and an id.
 */
package com.tellatro.mdotcar.viewmodel

import androidx.lifecycle.ViewModel
import com.tellatro.mdotcar.remote.request.InvoiceRequest
import com.tellatro.mdotcar.remote.response.ApiResponse
import com.tellatro.mdotcar.remote.response.BaseServerResponse
import com.tellatro.mdotcar.remote.response.Invoice
import com.tellatro.mdotcar.remote.response.InvoiceItem
import com.tellatro.mdotcar.repository.BillRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

@HiltViewModel
class BillViewModel @Inject constructor(
    private val repository: BillRepository,
) : ViewModel() {

    suspend fun upsertInvoice(
        trackingCode: String,
        id: String,
        invoiceList: List<InvoiceItem>,
    ): Flow<ApiResponse<BaseServerResponse<Invoice>>> {
        return flow {
            // Only type, title and price are carried into each request. The price goes through
            // toInt() and back to a string, so it is sent as a whole-number string rather than the
            // item's original value.
            val requestList = invoiceList.map { item ->
                InvoiceRequest(
                    type = item.type,
                    title = item.title,
                    price = item.total_price.toInt().toString()
                )
            }
            // The request list is built in full before the repository is called, and each response
            // is emitted as soon as it arrives.
            repository.upsertInvoice(trackingCode, id, requestList).collect { resp ->
                emit(resp)
            }
        }
    }

    suspend fun approveInvoice(
        trackingCode: String,
        id: String,
    ): Flow<ApiResponse<BaseServerResponse<Invoice>>> {
        return flow {
            // Needs no item list: the tracking code and id alone identify the invoice to approve.
            repository.approveInvoice(trackingCode, id).collect { resp ->
                emit(resp)
            }
        }
    }
}
