/*
 * Exposes invoice lookup by tracking code as a cold Flow that passes on each ApiResponse from
 * FinalBillRepository unchanged.
 */
package com.tellatro.mdotcar.viewmodel

import androidx.lifecycle.ViewModel
import com.tellatro.mdotcar.remote.response.ApiResponse
import com.tellatro.mdotcar.remote.response.BaseServerResponse
import com.tellatro.mdotcar.remote.response.ReportServiceRequest
import com.tellatro.mdotcar.repository.FinalBillRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

@HiltViewModel
class FinalBillViewModel @Inject constructor(
    private val repository: FinalBillRepository,
) : ViewModel() {

    /**
     * The flow does nothing until it is collected, and each new collection calls
     * repository.getInvoiceData again.
     */
    suspend fun getInvoiceData(trackingCode: String): Flow<ApiResponse<BaseServerResponse<ReportServiceRequest>>> = flow {
        repository.getInvoiceData(trackingCode).collect { response ->
            emit(response)
        }
    }
}
