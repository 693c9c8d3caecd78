/*
 * Builds a checkbox list of service types and sends the checked ones to complete the user's
 * profile. On creation it collects the repository's service types once and pre-checks any whose id
 * is already among the shared profile's stored service types. The screen then flips items through
 * `updateCheckBoxState` or `removeItemState`. `completeProfile` reads the checked ids, sends them,
 * and writes a successful result back into the shared `ProfileData`.
 */
package com.tellatro.mdotcar.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tellatro.mdotcar.data.enumClass.ProfileData
import com.tellatro.mdotcar.data.enumClass.ServiceItemWithCheckBox
import com.tellatro.mdotcar.remote.request.ProfileDataRequest
import com.tellatro.mdotcar.remote.response.ApiResponse
import com.tellatro.mdotcar.remote.response.BaseServerResponse
import com.tellatro.mdotcar.remote.response.ProfileDataResponse
import com.tellatro.mdotcar.repository.BaseProfileRepository
import com.tellatro.mdotcar.repository.ServiceTypeRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

@HiltViewModel
class ServiceTypeViewModel @Inject constructor(
    private val serviceTypeRepository: ServiceTypeRepository,
    private val profileRepository: BaseProfileRepository
) : ViewModel() {
    private val _isDataLoading = MutableStateFlow(false)
    val isDataLoading: StateFlow<Boolean> = _isDataLoading.asStateFlow()

    private val _serviceType = MutableStateFlow<List<ServiceItemWithCheckBox>>(emptyList())
    val serviceType: StateFlow<List<ServiceItemWithCheckBox>> = _serviceType.asStateFlow()

    init {
        viewModelScope.launch {
            // Each successful emission replaces the whole list, with checks recomputed from the
            // profile at that moment; a non-200 status or missing payload leaves the list as it
            // was, which is empty at start.
            serviceTypeRepository.getServiceType().collect { response ->
                if (response.statusCode == 200 && response.data?.data != null) {
                    // Pre-check the service types already stored in the user's profile
                    val list = response.data.data.map { item ->
                        ServiceItemWithCheckBox(
                            item,
                            isChecked = ProfileData.profileData.value?.meta?.serviceTypes?.any { it.id == item.id }
                                ?: false
                        )
                    }
                    _serviceType.value = list
                }
            }
        }
    }

    fun updateCheckBoxState(index: Int, isChecked: Boolean) {
        // Only the item at `index` changes, so for three items, `(1, true)` checks just the
        // second. An out-of-range index matches nothing, leaving the contents unchanged.
        _serviceType.value = _serviceType.value.mapIndexed { i, item ->
            if (i == index) item.copy(isChecked = isChecked) else item
        }
    }

    /**
     * Unchecks every item with this id; an id not in the list changes nothing.
     */
    fun removeItemState(id: Int) {
        _serviceType.value = _serviceType.value.map { item ->
            if (item.serviceItem.id == id) item.copy(isChecked = false) else item
        }
    }

    suspend fun completeProfile(): Flow<ApiResponse<BaseServerResponse<ProfileDataResponse>>> =
        flow {
            // The flow body runs only when collected, so the checked ids are those present at
            // collection time, not when `completeProfile` was called.
            val service =
                _serviceType.value.filter { it.isChecked }.map { it.serviceItem.id }
            _isDataLoading.value = true
            val request = ProfileDataRequest(serviceTypeIds = service)
            profileRepository.completeProfile(request).collect { response ->
                if (response.statusCode == 200 && response.data != null) {
                    // If the outer payload exists but its inner `data` is null, the shared profile
                    // is set to null.
                    ProfileData.profileData.value = response.data?.data
                }
                // Loading is cleared for every response, failed or not, before emitting, so the
                // collector already sees it false.
                _isDataLoading.value = false
                emit(response)
            }
        }
}
