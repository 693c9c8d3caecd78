/*
 * Wraps the invoice endpoints of AuthApiService as cold flows, so no request is sent until a
 * caller collects the returned Flow. Each flow emits exactly one value, the result of passing the
 * call through handleApiResponse from ApiResponseHandler. A null tracking code or id is sent as an
 * empty string via orEmpty. For saving items, upsertInvoice picks the request shape, and
 * createMultipartBodyFromInvoiceList turns each item into indexed form fields.
 */
package com.tellatro.mdotcar.repository

import com.tellatro.mdotcar.remote.ApiResponseHandler
import com.tellatro.mdotcar.remote.AuthApiService
import com.tellatro.mdotcar.remote.request.InvoiceRequest
import com.tellatro.mdotcar.remote.response.ApiResponse
import com.tellatro.mdotcar.remote.response.BaseServerResponse
import com.tellatro.mdotcar.remote.response.Invoice
import com.tellatro.mdotcar.remote.response.ItemsRequest

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import okhttp3.MultipartBody

class BillRepository @Inject constructor(
    private val authApiService: AuthApiService
) : ApiResponseHandler() {

    suspend fun upsertInvoice(
        trackingCode: String?,
        id: String?,
        invoiceList: List<InvoiceRequest>?
    ): Flow<ApiResponse<BaseServerResponse<Invoice>>> = flow {
        // An empty item list is sent as a JSON body instead of multipart form data
        if (invoiceList.isNullOrEmpty()) {
            emit(handleApiResponse {
                authApiService.addOrUpdateInvoiceItemsWithBody(
                    trackingCode = trackingCode.orEmpty(),
                    id = id.orEmpty(),
                    items = ItemsRequest(items = emptyList())
                )
            })
            // Leaving the flow here keeps the multipart request from also being sent and emitted.
            return@flow
        }

        val multipartList = createMultipartBodyFromInvoiceList(invoiceList)

        emit(handleApiResponse {
            authApiService.addOrUpdateInvoiceItems(
                trackingCode = trackingCode.orEmpty(),
                id = id.orEmpty(),
                items = multipartList
            )
        })
    }

    suspend fun approveInvoice(
        trackingCode: String?,
        id: String?
    ): Flow<ApiResponse<BaseServerResponse<Invoice>>> = flow {
        emit(handleApiResponse {
            authApiService.approveInvoice(
                trackingCode = trackingCode.orEmpty(),
                id = id.orEmpty()
            )
        })
    }

    /**
     * Each item yields three parts in the fixed order type, title, price, so two items give six
     * parts ending with "items[1][price]". An empty list returns an empty list.
     */
    fun createMultipartBodyFromInvoiceList(invoiceList: List<InvoiceRequest>): List<MultipartBody.Part> {
        val parts = mutableListOf<MultipartBody.Part>()

        // The zero-based index groups the three fields of each item under the same key prefix.
        invoiceList.forEachIndexed { index, item ->
            parts.add(
                MultipartBody.Part.createFormData(
                    "items[$index][type]",
                    item.type
                )
            )
            parts.add(
                MultipartBody.Part.createFormData(
                    "items[$index][title]",
                    item.title
                )
            )
            parts.add(
                MultipartBody.Part.createFormData(
                    "items[$index][price]",
                    item.price
                )
            )
        }

        return parts
    }
}
