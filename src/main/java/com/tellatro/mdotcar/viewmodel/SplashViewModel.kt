/*
 * Splash-screen view model that loads the stored user token and then publishes, through a
 * read-only StateFlow, whether onboarding should be shown. Two cold flows wrap repository calls.
 * Each collects the repository flow and, on a 200 response with a body, copies the payload into
 * process-wide holders (ProfileData, AppConfig). It then re-emits every result unchanged, so
 * callers still receive non-200 responses.
 */
package com.tellatro.mdotcar.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tellatro.mdotcar.AppConfig
import com.tellatro.mdotcar.data.enumClass.ProfileData
import com.tellatro.mdotcar.remote.response.ApiResponse
import com.tellatro.mdotcar.remote.response.BaseServerResponse
import com.tellatro.mdotcar.remote.response.ConfigResponse
import com.tellatro.mdotcar.remote.response.ProfileDataResponse
import com.tellatro.mdotcar.repository.SplashRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

@HiltViewModel
class SplashViewModel @Inject constructor(
    private val repository: SplashRepository
) : ViewModel() {

    /**
     * Starts false, so collectors see no onboarding until the init coroutine has loaded the token
     * and read the stored status.
     */
    private val _showOnboarding = MutableStateFlow(false)
    val showOnboarding: StateFlow<Boolean> = _showOnboarding.asStateFlow()

    init {
        // Load the stored token first, then publish whether onboarding should be shown
        viewModelScope.launch {
            repository.loadUserToken()
             _showOnboarding.value = repository.getOnBoardingStatus()
        }
    }
    /**
     * The global profile is written before the result is emitted, so a collector reacting to a 200
     * can already read ProfileData.profileData; a non-200 status or null body leaves the previous
     * profile in place.
     */
    suspend fun getProfileData(): Flow<ApiResponse<BaseServerResponse<ProfileDataResponse>>> {
        return flow {
            repository.getProfileData().collect { result ->
                if (result.statusCode == 200 && result.data != null) {
                    ProfileData.profileData.value = result.data?.data
                }
                emit(result)
            }
        }
    }
    suspend fun getConfigData(): Flow<ApiResponse<BaseServerResponse<ConfigResponse>>> {
        return flow {
            repository.getConfigData().collect { result ->
                // Copy the server configuration into the global app config
                if (result.statusCode == 200 && result.data != null) {
                    AppConfig.REVERBAPPID = result.data.data?.reverb_app_id ?: ""
                    AppConfig.FORCEVERSIONNAME = result.data.data?.force_version_name ?: ""
                    AppConfig.VERSIONNAME = result.data.data?.version_name ?: ""
                    // The port falls back to the string "0" rather than an empty string.
                    AppConfig.REVERBSPORT = result.data.data?.reverb_port ?: "0"
                    AppConfig.SENTRY_APP_KEY = result.data.data?.sentry_app_key ?: ""
                    AppConfig.REVERBSHOST = result.data.data?.reverb_host ?: ""
                    AppConfig.REVERBAPPSKEY = result.data.data?.reverb_app_key ?: ""
                    // Absent wallet thresholds fall back to 0.
                    AppConfig.WALLET_DANGER_ZONE = result.data.data?.wallet_danger_zone?.toInt() ?:0
                    AppConfig.WALLET_WARNING_ZONE = result.data.data?.wallet_warning_zone?.toInt() ?: 0
                    AppConfig.WALLET_MIN_INVENTORY = result.data.data?.wallet_min_inventory?.toInt() ?: 0
                    AppConfig.SUPPORT_PHONE = result.data.data?.support_phone ?: ""
                    AppConfig.TELEGRAM_ADDRESS = result.data.data?.telegram_address ?: ""
                    AppConfig.WEBSITE_URL = result.data.data?.website_url ?: ""
                    AppConfig.INSTAGRAM_ADDRESS = result.data.data?.instagram_address ?: ""

                }
                // Emitted after the writes, so AppConfig already holds the new values when the
                // collector sees a 200. Absent fields are reset to their defaults instead of
                // keeping earlier values.
                emit(result)
            }
        }
    }
}
