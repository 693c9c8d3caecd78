/*
 * Exposes the home screen's profile, location, logout and service-request actions as cold flows
 * that pass each repository response on to the collector. Creating the ViewModel starts loading
 * the user token in viewModelScope. completeProfile and getProfileData copy a successful payload
 * into the shared ProfileData.profileData holder before emitting it. A successful logout clears
 * stored data first. Null tracking codes, ids and coordinates are sent as empty strings.
 */
package com.tellatro.mdotcar.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tellatro.mdotcar.data.enumClass.ProfileData
import com.tellatro.mdotcar.remote.request.ProfileDataRequest
import com.tellatro.mdotcar.remote.response.ApiResponse
import com.tellatro.mdotcar.remote.response.BaseServerResponse
import com.tellatro.mdotcar.remote.response.Details
import com.tellatro.mdotcar.remote.response.LoginResponse
import com.tellatro.mdotcar.remote.response.ProfileDataResponse
import com.tellatro.mdotcar.repository.BaseProfileRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

@HiltViewModel
class HomeViewModel @Inject constructor(private val repository: BaseProfileRepository) :
    ViewModel() {

    /**
     * Runs once per instance, and none of the flows below wait for this launch to finish.
     */
    init {
        viewModelScope.launch {
            repository.loadUserToken()
        }
    }

    suspend fun completeProfile(
        readyToService: Double
    ): Flow<ApiResponse<BaseServerResponse<ProfileDataResponse>>> = flow {
        // flow{} is cold, so the FCM token is read again each time the returned flow is collected.
        val fcmToken = repository.getFcmToken()
        repository.completeProfile(
            ProfileDataRequest(
                readyToService = readyToService,
                notificationKey = fcmToken
            )
        ).collect { response ->
            if (response.statusCode == 200 && response.data != null) {
                // Success means status 200 and a non-null wrapper, but the inner data may still be
                // null and is then stored as null.
                ProfileData.profileData.value = response.data?.data
            }
            // Every response, successful or not, is emitted, so the caller also sees error states.
            emit(response)
        }
    }

    suspend fun confirmGetCash(trackingCode: String?): Flow<ApiResponse<BaseServerResponse<Details>>> =
        flow {
            // A null trackingCode is sent as an empty string rather than failing here.
            repository.confirmGetCash(trackingCode.orEmpty()).collect { response ->
                emit(response)
            }
        }

    suspend fun logout(): Flow<ApiResponse<BaseServerResponse<LoginResponse>>> = flow {
        repository.logout().collect { response ->
            if (response.statusCode == 200 && response.data != null) {
                // clearData runs before emit, so the collector gets the response only after local
                // data is cleared.
                repository.clearData()
            }
            emit(response)
        }
    }

    /**
     * The save is launched without waiting, so the caller gets no result or error back.
     */
    fun saveExpertOnlineStatus(isOnline: Boolean) {
        viewModelScope.launch { repository.saveExpertOnlineStatus(isOnline) }
    }
     fun saveTrackingCode(trackingCode: String) {
        viewModelScope.launch {
            repository.saveTrackingCode(trackingCode)
        }
    }

    suspend fun getProfileData(): Flow<ApiResponse<BaseServerResponse<ProfileDataResponse>>> =
        flow {
            // Both branches emit the same response, and only the success branch updates
            // ProfileData.
            repository.getProfileData().collect { response ->
                if (response.statusCode == 200 && response.data != null) {
                    ProfileData.profileData.value = response.data?.data
                    emit(response)
                } else {
                    emit(response)
                }
            }
        }


    suspend fun updateLocation(
        latitude: String?, longitude: String?
    ): Flow<ApiResponse<BaseServerResponse<ProfileDataResponse>>> = flow {
        // A successful location update does not refresh ProfileData.profileData, even though the
        // response carries profile data.
        repository.updateLocation(
            latitude = latitude.orEmpty(), longitude = longitude.orEmpty()
        ).collect { response ->
            emit(response)
        }
    }


    suspend fun acceptServiceRequest(trackingCode: String?): Flow<ApiResponse<BaseServerResponse<Details>>> =
        flow {
            repository.acceptServiceRequest(trackingCode.orEmpty()).collect { response ->
                emit(response)
            }
        }

    suspend fun arriveServiceRequest(trackingCode: String?): Flow<ApiResponse<BaseServerResponse<Details>>> =
        flow {
            repository.arriveServiceRequest(trackingCode.orEmpty()).collect { response ->
                emit(response)
            }
        }


    suspend fun cancelServiceRequest(trackingCode: String?): Flow<ApiResponse<BaseServerResponse<Details>>> =
        flow {
            repository.cancelServiceRequest(trackingCode.orEmpty()).collect { response ->
                emit(response)
            }
        }

    /**
     * Takes an id rather than a tracking code, but applies the same null-to-empty rule.
     */
    suspend fun rejectServiceRequest(id: String?): Flow<ApiResponse<BaseServerResponse<Details>>> =
        flow {
            repository.rejectServiceRequest(id.orEmpty()).collect { response ->
                emit(response)
            }
        }


}
