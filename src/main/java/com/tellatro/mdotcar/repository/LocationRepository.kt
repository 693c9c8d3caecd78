/*
 * Sends the latitude and longitude strings to AuthApiService inside handleApiResponse as soon as
 * updateLocation runs. The handled result is then discarded, so nothing is returned to the caller.
 */
package com.tellatro.mdotcar.repository

import com.tellatro.mdotcar.remote.ApiResponseHandler
import com.tellatro.mdotcar.remote.AuthApiService
import javax.inject.Inject

class LocationRepository @Inject constructor(
    private val authApiService: AuthApiService
) : ApiResponseHandler() {

    suspend fun updateLocation(latitude: String, longitude: String) {
        handleApiResponse {
            authApiService.updateLocation(latitude, longitude)
        }
    }
}
