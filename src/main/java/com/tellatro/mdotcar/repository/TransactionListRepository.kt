/*
 * Wraps the transaction-list and transaction-reason API calls in cold flows, each emitting one
 * ApiResponse built by the inherited handleApiResponse. getTransactions first turns the caller's
 * filters into a TransactionRequest, then passes that request's fields to the service.
 */
package com.tellatro.mdotcar.repository

import com.tellatro.mdotcar.data.enumClass.TransactionType
import com.tellatro.mdotcar.remote.ApiResponseHandler
import com.tellatro.mdotcar.remote.AuthApiService
import com.tellatro.mdotcar.remote.request.TransactionRequest
import com.tellatro.mdotcar.remote.response.ApiResponse
import com.tellatro.mdotcar.remote.response.TransactionReasonResponse
import com.tellatro.mdotcar.remote.response.TransactionResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class TransactionListRepository @Inject constructor(
    private val authApiService: AuthApiService
) : ApiResponseHandler() {

    suspend fun getTransactions(
        page: Int,
        selectedTitle: String?,
        searchedCodeRequest: String?,
        fromDate: String?,
        endDate: String?,
    ): Flow<ApiResponse<TransactionResponse>> = flow {

        // The "all" choice maps to an empty reason filter; a null title stays null and is passed
        // through unchanged.
        val transaction_reasons =
            if (selectedTitle == TransactionType.ALL.value) "" else selectedTitle
        // Builds the "from,to" range; with only an end date the range starts at a fixed date
        val created_at = when {
            !fromDate.isNullOrEmpty() && !endDate.isNullOrEmpty() -> "$fromDate,$endDate"
            // With only a start date, that date is sent alone, with no comma and no end.
            !fromDate.isNullOrEmpty() -> fromDate
            !endDate.isNullOrEmpty() -> "2020-09-29,$endDate"
            else -> ""
        }
        // perPage is not a parameter here; it is read from the TransactionRequest itself.
        val transactionRequest = TransactionRequest(
            transaction_reason = transaction_reasons,
            created_at = created_at,
            page = page,
            search = searchedCodeRequest
        )

        // The request runs only when the flow is collected, and again on each new collection.
        emit(handleApiResponse {
            authApiService.getTransactions(
                transactionRequest.transaction_reason,
                transactionRequest.perPage,
                transactionRequest.created_at,
                transactionRequest.search,
                transactionRequest.page
            )
        })
    }

    /**
     * Takes no filters; the result is the reason list the caller can offer as a filter.
     */
    suspend fun getTransactionTypeList(): Flow<ApiResponse<TransactionReasonResponse>> = flow {
        emit(handleApiResponse {
            authApiService.getTransactionReasons()
        })
    }

}
