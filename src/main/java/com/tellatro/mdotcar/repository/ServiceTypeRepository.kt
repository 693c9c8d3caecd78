/*
 * Fetches the available service types as a cold Flow that emits one ApiResponse, produced by the
 * inherited handleApiResponse around the API call.
 */
package com.tellatro.mdotcar.repository

import com.tellatro.mdotcar.remote.ApiResponseHandler
import com.tellatro.mdotcar.remote.AuthApiService
import com.tellatro.mdotcar.remote.response.ApiResponse
import com.tellatro.mdotcar.remote.response.ServiceDataResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ServiceTypeRepository @Inject constructor(
    private val authApiService: AuthApiService
) : ApiResponseHandler() {

    /**
     * The request runs only when the returned Flow is collected, and again on each new collection.
     */
    suspend fun getServiceType(): Flow<ApiResponse<ServiceDataResponse>> {
        return flow {
            emit(handleApiResponse { authApiService.getServiceTypes() })
        }
    }
}
