/*
 * Copies transaction API responses into a Compose state owned by the caller, which redraws
 * whatever reads it.
 */
package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState

import com.tellatro.mdotcar.remote.response.ApiResponse
import com.tellatro.mdotcar.remote.response.TransactionResponse

import kotlinx.coroutines.flow.FlowCollector

internal class WalletTransactionsCollector(private val transactionResponse: MutableState<TransactionResponse?>) : FlowCollector<ApiResponse<TransactionResponse>> {
    override suspend fun emit(response: ApiResponse<TransactionResponse>) {
        // Responses with no inner list are skipped, so the last list that arrived stays shown.
        if (response.data?.data != null) {
            transactionResponse.value = response.data
        }
    }
}
