/*
 * Fetches the details of one service request by its tracking code through AuthApiService, passing
 * the call through the inherited handleApiResponse and handing back its result as a Flow that
 * emits one value.
 */
package com.tellatro.mdotcar.repository

import com.tellatro.mdotcar.remote.ApiResponseHandler
import com.tellatro.mdotcar.remote.AuthApiService
import com.tellatro.mdotcar.remote.response.ApiResponse
import com.tellatro.mdotcar.remote.response.BaseServerResponse
import com.tellatro.mdotcar.remote.response.ReportServiceRequest
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class FinalBillRepository @Inject constructor(
    private val authApiService: AuthApiService,
) : ApiResponseHandler() {
    suspend fun getInvoiceData(trackingCode: String): Flow<ApiResponse<BaseServerResponse<ReportServiceRequest>>> {
        // The flow is cold: nothing is requested until a collector subscribes, and each new
        // collection sends the request again.
        return flow {
            emit(
                handleApiResponse {
                    authApiService.getServiceRequestDetails(
                        trackingCode
                    )
                }
            )
        }
    }
}
