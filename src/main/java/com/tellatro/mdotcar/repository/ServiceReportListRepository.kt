/*
 * Builds filtered, paged service-request report queries and fetches the list of request statuses.
 * Each query is wrapped in a cold Flow that emits one ApiResponse. The inherited handleApiResponse
 * wraps each API call. getReports first turns the UI filter values into a ReportRequest, then
 * passes that request's fields to the API. No request is made until the Flow is collected.
 */
package com.tellatro.mdotcar.repository

import com.tellatro.mdotcar.data.enumClass.ReportType
import com.tellatro.mdotcar.remote.ApiResponseHandler
import com.tellatro.mdotcar.remote.AuthApiService
import com.tellatro.mdotcar.remote.request.ReportRequest
import com.tellatro.mdotcar.remote.response.ApiResponse
import com.tellatro.mdotcar.remote.response.ReportReasonResponse
import com.tellatro.mdotcar.remote.response.ReportResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ServiceReportListRepository @Inject constructor(
    private val authApiService: AuthApiService
) : ApiResponseHandler() {

    suspend fun getReports(
        page: Int,
        selectedTitle: String?,
        searchedCodeRequest: String?,
        fromDate: String?,
        endDate: String?
    ): Flow<ApiResponse<ReportResponse>> {
        return flow {
            // Selecting the ALL option sends an empty status string, so no status filter is
            // applied; any other title, including null, is passed through unchanged.
            val title = if (selectedTitle == ReportType.ALL.value) {
                ""
            } else {
                selectedTitle
            }
            // A lone end date is queried from a fixed start date
            val dates = if (!fromDate.isNullOrEmpty() && !endDate.isNullOrEmpty()) {
                "$fromDate,$endDate"
            } else if (!fromDate.isNullOrEmpty()) {
                // With only a start date the value carries no comma; with both dates it becomes
                // "from,end".
                fromDate
            } else if (!endDate.isNullOrEmpty()) {
                "2020-09-29,$endDate"
            } else {
                ""
            }
            // perPage is not set here, so the API receives whatever default ReportRequest
            // supplies.
            val request = ReportRequest(
                status = title,
                created_at = dates,
                search = searchedCodeRequest,
                page = page
            )
            // Exactly one value is emitted per collection, namely the wrapped result of the single
            // API call.
            emit(
                handleApiResponse {
                    authApiService.getServiceRequestReports(
                        request.status,
                        request.perPage,
                        request.created_at,
                        request.search,
                        request.page
                    )
                }
            )
        }
    }

    /**
     * The status list is fetched without parameters and emitted once per collection.
     */
    suspend fun getReportTypeList(): Flow<ApiResponse<ReportReasonResponse>> {
        return flow {
            emit(handleApiResponse {
                authApiService.getServiceRequestStatuses()
            }
            )
        }
    }
}
