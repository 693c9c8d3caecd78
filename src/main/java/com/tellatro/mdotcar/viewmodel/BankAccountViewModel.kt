/*
 * Runs the profile-completion request for a bank account number and reports progress through a
 * loading flag. Collecting the returned cold flow sets the flag, sends the value as the request's
 * iban, and passes each repository response on to the caller. On a 200 response with data, it also
 * copies the returned profile into the shared ProfileData.profileData holder so other screens can
 * read it.
 */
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

@HiltViewModel
class BankAccountViewModel @Inject constructor(
    private val repository: BaseProfileRepository,
) : ViewModel()
{
    /**
     * Private mutable flag; it is exposed read-only through isDataLoading, so only this class
     * changes it.
     */
    private val _isDataLoading = MutableStateFlow(false)
    val isDataLoading: StateFlow<Boolean> = _isDataLoading.asStateFlow()

    suspend fun  completeProfile(sheba : String)
    : Flow<ApiResponse<BaseServerResponse<ProfileDataResponse>>> {
        return flow {
            // Set only when a collector starts the flow, not when completeProfile is called,
            // because flow {} is cold.
            _isDataLoading.value = true
            repository.completeProfile(ProfileDataRequest(iban = sheba)).collect { response ->
                if (response.statusCode == 200 && response.data != null) {
                    // Only a 200 with data replaces the shared profile; other responses leave the
                    // previously stored profile as it was.
                    ProfileData.profileData.value  = response.data?.data
                }
                // Cleared for each response before it is emitted, so a collector already sees the
                // flag as false when it gets the result.
                _isDataLoading.value = false
                emit(response)
            }
        }
    }
}
