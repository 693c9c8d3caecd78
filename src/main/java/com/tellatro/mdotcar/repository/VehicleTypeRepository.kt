/*
 * Requests the vehicle types from the remote API and emits the handled result as a single value.
 * The request runs only when a collector starts the flow.
 */
package com.tellatro.mdotcar.repository

import com.tellatro.mdotcar.remote.ApiResponseHandler
import com.tellatro.mdotcar.remote.AuthApiService
import com.tellatro.mdotcar.remote.response.ApiResponse
import com.tellatro.mdotcar.remote.response.VehicleDataResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class VehicleTypeRepository @Inject constructor(
    private val authApiService: AuthApiService
) : ApiResponseHandler() {

    /**
     * Each collection makes a fresh request, and the result is passed through the inherited
     * handleApiResponse.
     */
    suspend fun getVehicleType(): Flow<ApiResponse<VehicleDataResponse>> =
        flow { emit(handleApiResponse { authApiService.getVehicleTypes() }) }

}
