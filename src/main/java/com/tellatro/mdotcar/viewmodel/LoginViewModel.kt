/*
 * Exposes login for the UI: the mobile number goes through GeneralUtils.removeZeroFromMobile to
 * LoginRepository, and each ApiResponse is relayed while a loading flag is published as a
 * read-only StateFlow.
 */
package com.tellatro.mdotcar.viewmodel

import androidx.lifecycle.ViewModel
import com.tellatro.mdotcar.remote.response.ApiResponse
import com.tellatro.mdotcar.remote.response.BaseServerResponse
import com.tellatro.mdotcar.remote.response.LoginResponse
import com.tellatro.mdotcar.repository.LoginRepository
import com.tellatro.mdotcar.utils.GeneralUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val repository: LoginRepository
) : ViewModel() {

    private val _isDataLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isDataLoading: StateFlow<Boolean> = _isDataLoading.asStateFlow()

    suspend fun login(mobile: String):
            Flow<ApiResponse<BaseServerResponse<LoginResponse>>> = flow {

        // The flow builder is cold, so the flag turns true only when the returned flow is
        // collected, not when login is called.
        _isDataLoading.value = true

        repository.login(GeneralUtils.removeZeroFromMobile(mobile)).collect {
            // Cleared on each repository emission, so the flag drops once the first response
            // arrives.
            _isDataLoading.value = false
            emit(it)
        }
    }
}
