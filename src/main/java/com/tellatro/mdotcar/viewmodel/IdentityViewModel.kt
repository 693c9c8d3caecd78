package com.tellatro.mdotcar.viewmodel

import androidx.lifecycle.ViewModel
import com.tellatro.mdotcar.data.enumClass.ProfileData
import com.tellatro.mdotcar.remote.request.ProfileDataRequest
import com.tellatro.mdotcar.remote.response.ApiResponse
import com.tellatro.mdotcar.remote.response.BaseServerResponse
import com.tellatro.mdotcar.remote.response.ProfileDataResponse
import com.tellatro.mdotcar.repository.BaseProfileRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion

@HiltViewModel
class IdentityViewModel @Inject constructor(
    private val repository: BaseProfileRepository,
) : ViewModel() {
    private val _isDataLoading = MutableStateFlow(false)
    val isDataLoading: StateFlow<Boolean> = _isDataLoading.asStateFlow()
    suspend fun completeProfile(
        firstName: String,
        lastName: String,
        nationalCode: String
    ): Flow<ApiResponse<BaseServerResponse<ProfileDataResponse>>> = flow {
        // Set when collection starts, because the flow is cold; observers of isDataLoading see it
        // only while a request is running (onCompletion clears it however the collection ends).
        _isDataLoading.value = true

        // These are positional arguments: nationalCode goes first here, unlike the parameter order
        // above.
        val request = ProfileDataRequest(
            nationalCode,
            firstName,
            lastName
        )

        repository.completeProfile(request).collect { response ->
            // Keep the shared profile state in sync with the server result
            if (response.statusCode == 200 && response.data != null) {
                // The shared profile changes only on a 200 with a non-null body. A failed call
                // leaves the earlier profile in place.
                ProfileData.profileData.value = response.data?.data
            }

            // Cleared on every response, before the collector receives it.
            _isDataLoading.value = false
            emit(response)
        }
    }.onCompletion { _isDataLoading.value = false }
}
