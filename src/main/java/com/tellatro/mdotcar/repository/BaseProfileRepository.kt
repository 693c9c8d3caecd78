/*
 * Wraps the profile, logout, location and service-request calls of AuthApiService in cold flows,
 * and keeps session values in DataStoreRepository. Each network method returns a flow that, when
 * collected, runs one call through handleApiResponse and emits that single ApiResponse. Nothing is
 * sent until collection, and each new collect repeats the request. Session state is held in the
 * data store keys, in UserToken and in ProfileData.profileData, and clearData resets all three.
 */
package com.tellatro.mdotcar.repository

import com.tellatro.mdotcar.application.ApplicationClass
import com.tellatro.mdotcar.data.enumClass.ProfileData
import com.tellatro.mdotcar.dataStore.DataStoreRepository
import com.tellatro.mdotcar.remote.ApiResponseHandler
import com.tellatro.mdotcar.remote.AuthApiService
import com.tellatro.mdotcar.remote.request.ProfileDataRequest
import com.tellatro.mdotcar.remote.response.ApiResponse
import com.tellatro.mdotcar.remote.response.BaseServerResponse
import com.tellatro.mdotcar.remote.response.Details
import com.tellatro.mdotcar.remote.response.LoginResponse
import com.tellatro.mdotcar.remote.response.ProfileDataResponse
import com.tellatro.mdotcar.utils.GeneralUtils
import com.tellatro.mdotcar.utils.UserToken

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class BaseProfileRepository @Inject constructor(
    private val authApiService: AuthApiService,
    private val dataStore: DataStoreRepository
) :
    ApiResponseHandler() {

    /**
     * The suspend modifier does no work here; the request runs inside the flow body only when a
     * collector starts.
     */
    suspend fun completeProfile(profileDataRequest: ProfileDataRequest): Flow<ApiResponse<BaseServerResponse<ProfileDataResponse>>> =
        flow {
            emit(
                handleApiResponse { authApiService.updateProfile(profileDataRequest) }
            )
        }

    suspend fun loadUserToken() {
        // The stored value is handed to UserToken as returned, with no fallback, unlike
        // getFcmToken.
        UserToken.update(dataStore.getString("USER_TOKEN"))
    }

    // Falls back to "0" when no FCM token has been stored yet
    suspend fun getFcmToken(): String {
        return dataStore.getString("fcmToken") ?: "0"
    }

    /**
     * Only notifies the server; local session data stays until clearData is called separately.
     */
    suspend fun logout(): Flow<ApiResponse<BaseServerResponse<LoginResponse>>> = flow {
        emit(
            handleApiResponse { authApiService.logout() }
        )
    }

    suspend fun saveExpertOnlineStatus(isOnline: Boolean) {
        dataStore.putBoolean("IS_ONLINE", isOnline)
    }

    suspend fun saveTrackingCode(trackingCode: String) {
        dataStore.putString("TRACKING_CODE", trackingCode)
    }

    /**
     * Keys are overwritten with empty strings and false rather than removed.
     */
    suspend fun clearData() {
        ProfileData.profileData.value = null
        dataStore.putString("USER_TOKEN", "")
        dataStore.putString("TRACKING_CODE", "")
        dataStore.putString("EXPERT_ID", "")
        dataStore.putBoolean("IS_ONLINE", false)
        // The in-memory token is cleared after the stored one, so a later loadUserToken reads the
        // same empty value.
        UserToken.update("")
        // Also stops the web socket service, using the application-wide context since no caller
        // context is passed in.
        GeneralUtils.stopWebSocketService(ApplicationClass.context)
    }

    suspend fun getProfileData(): Flow<ApiResponse<BaseServerResponse<ProfileDataResponse>>> = flow {
        emit(
            handleApiResponse { authApiService.getProfile() }
        )
    }

    suspend fun confirmGetCash(trackingCode: String): Flow<ApiResponse<BaseServerResponse<Details>>> = flow {
        emit(
            handleApiResponse { authApiService.confirmCashCollection(trackingCode) }
        )
    }

    suspend fun acceptServiceRequest(trackingCode: String): Flow<ApiResponse<BaseServerResponse<Details>>> = flow {
        emit(
            handleApiResponse { authApiService.acceptServiceRequest(trackingCode) }
        )
    }

    suspend fun arriveServiceRequest(trackingCode: String): Flow<ApiResponse<BaseServerResponse<Details>>> = flow {
        emit(
            handleApiResponse { authApiService.arriveServiceRequest(trackingCode) }
        )
    }

    suspend fun cancelServiceRequest(trackingCode: String): Flow<ApiResponse<BaseServerResponse<Details>>> = flow {
        emit(
            handleApiResponse { authApiService.cancelServiceRequest(trackingCode) }
        )
    }

    /**
     * Takes an id rather than a tracking code, unlike the other service-request methods.
     */
    suspend fun rejectServiceRequest(id: String): Flow<ApiResponse<BaseServerResponse<Details>>> = flow {
        emit(
            handleApiResponse { authApiService.rejectServiceRequest(id) }
        )
    }

    /**
     * Coordinates are passed through as strings with no parsing or range check here.
     */
    suspend fun updateLocation(
        latitude: String,
        longitude: String
    ): Flow<ApiResponse<BaseServerResponse<ProfileDataResponse>>> = flow {
        emit(
            handleApiResponse { authApiService.updateLocation(latitude, longitude) }
        )
    }
}
