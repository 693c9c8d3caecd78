/*
 * Wraps two AuthApiService calls as cold flows that each emit a single ApiResponse built by
 * handleApiResponse from the inherited ApiResponseHandler. Collecting a flow again repeats its
 * request.
 */
package com.tellatro.mdotcar.repository

import com.tellatro.mdotcar.remote.ApiResponseHandler
import com.tellatro.mdotcar.remote.AuthApiService
import com.tellatro.mdotcar.remote.request.ReportRequest
import com.tellatro.mdotcar.remote.response.ApiResponse
import com.tellatro.mdotcar.remote.response.BaseServerResponse
import com.tellatro.mdotcar.remote.response.ReportResponse
import com.tellatro.mdotcar.remote.response.StatisticsResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ReportRepository @Inject constructor(private val authApiService: AuthApiService) :
    ApiResponseHandler() {


    suspend fun getReports(): Flow<ApiResponse<ReportResponse>> = flow {
        // Only perPage is set, to 4; status, created_at, search and page take whatever
        // ReportRequest defaults to.
        val reportRequest = ReportRequest(perPage = 4)
        emit(
            handleApiResponse {
                // Unlike the statistics call, the report result is not wrapped in
                // BaseServerResponse.
                authApiService.getServiceRequestReports(
                    status = reportRequest.status,
                    perPage = reportRequest.perPage,
                    created_at = reportRequest.created_at,
                    search = reportRequest.search,
                    page = reportRequest.page
                )
            }
        )
    }

    /**
     * This call takes no arguments, so this class adds nothing to the summary request.
     */
    suspend fun getStatistics(): Flow<ApiResponse<BaseServerResponse<StatisticsResponse>>> = flow{
        emit(
            handleApiResponse { authApiService.getStatisticsSummary() }
        )
    }
}
