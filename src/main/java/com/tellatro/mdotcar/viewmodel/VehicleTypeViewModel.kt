/*
 * Loads the rescue vehicle list once, when the view model is created, and exposes it with a
 * loading flag as read-only state flows. Profile completion builds a request from the chosen
 * vehicle id and plate and forwards the repository's responses to the caller. On success it also
 * stores the returned profile in ProfileData.profileData.
 */
package com.tellatro.mdotcar.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.tellatro.mdotcar.data.enumClass.ProfileData
import com.tellatro.mdotcar.remote.request.ProfileDataRequest
import com.tellatro.mdotcar.remote.response.ApiResponse
import com.tellatro.mdotcar.remote.response.BaseServerResponse
import com.tellatro.mdotcar.remote.response.ProfileDataResponse
import com.tellatro.mdotcar.remote.response.RescueVehicle
import com.tellatro.mdotcar.repository.BaseProfileRepository
import com.tellatro.mdotcar.repository.VehicleTypeRepository

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow

@HiltViewModel
class VehicleTypeViewModel @Inject constructor(
    private val vehicleTypeRepository: VehicleTypeRepository,
    private val profileRepository: BaseProfileRepository
) : ViewModel() {

    /**
     * Set to true when a completion flow starts being collected, and set back to false before each
     * response is passed on.
     */
    private val _isDataLoading = MutableStateFlow(false)
    val isDataLoading = _isDataLoading.asStateFlow()

    private val _vehicleType = MutableStateFlow<List<RescueVehicle>>(emptyList())
    val vehicleType = _vehicleType.asStateFlow()

    init {
        viewModelScope.launch {
            // Only a 200 status with a non-null inner payload replaces the list. Any other
            // response leaves the previous list, which starts empty, in place.
            vehicleTypeRepository.getVehicleType().collect { response ->
                if (response.statusCode == 200) {
                    response.data?.data?.let {
                        _vehicleType.value = it
                    }
                }
            }
        }
    }

    suspend fun completeProfile(
        vehicleId: Int,
        vehiclePlate: String
    ): Flow<ApiResponse<BaseServerResponse<ProfileDataResponse>>> = flow {
        // This is a cold flow, so nothing runs, not even this flag change, until the caller
        // collects it.
        _isDataLoading.value = true
        val request = ProfileDataRequest(
            rescueVehicleId = vehicleId,
            vehiclePlate = vehiclePlate,
        )
        profileRepository.completeProfile(request).collect { response ->
            if (response.statusCode == 200 && response.data != null) {
                ProfileData.profileData.value = response.data?.data
            }
            _isDataLoading.value = false
            emit(response)
        }
    }
}
