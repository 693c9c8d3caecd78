/*
 * Wraps two calls on the injected API service in cold flows. Each flow emits one result, produced
 * by the inherited handleApiResponse. getTransactions builds its query from the public
 * transactionRequest field when the flow is collected, so changes made to that object before
 * collection are what get sent.
 */
package com.tellatro.mdotcar.repository

import com.tellatro.mdotcar.remote.ApiResponseHandler
import com.tellatro.mdotcar.remote.AuthApiService
import com.tellatro.mdotcar.remote.request.TransactionRequest
import com.tellatro.mdotcar.remote.response.ApiResponse
import com.tellatro.mdotcar.remote.response.TransactionReasonResponse
import com.tellatro.mdotcar.remote.response.TransactionResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class WalletRepository @Inject constructor(
    private val authApiService: AuthApiService
) : ApiResponseHandler() {
    /**
     * Only the page size is set here, to 4 items; the other query fields keep whatever defaults
     * TransactionRequest declares.
     */
    val transactionRequest = TransactionRequest(
        perPage = 4
    )

    // توابع مربوط به کیف پول
    suspend fun getTransactions(): Flow<ApiResponse<TransactionResponse>> {
        // Nothing is requested until the flow is collected, and each collection sends a fresh
        // request.
        return flow {
            emit(handleApiResponse {
                authApiService.getTransactions(
                    transactionRequest.transaction_reason,
                    transactionRequest.perPage,
                    transactionRequest.created_at,
                    transactionRequest.search,
                    transactionRequest.page,
                )
            })
        }
    }

    /**
     * Takes no query arguments, so the result does not depend on transactionRequest.
     */
    suspend fun getTransactionTypeList(): Flow<ApiResponse<TransactionReasonResponse>> {
        return flow {
            emit(handleApiResponse {
                authApiService.getTransactionReasons()
            })
        }
    }
}
