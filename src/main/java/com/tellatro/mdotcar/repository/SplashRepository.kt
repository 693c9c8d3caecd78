/*
 * Reads the onboarding flag and saved user token from the data store, and fetches profile and app
 * config from the auth API. Each network call is passed through handleApiResponse, and its single
 * result is emitted through a cold flow.
 */
package com.tellatro.mdotcar.repository

import com.tellatro.mdotcar.dataStore.DataStoreRepository
import com.tellatro.mdotcar.remote.ApiResponseHandler
import com.tellatro.mdotcar.remote.AuthApiService
import com.tellatro.mdotcar.remote.response.ApiResponse
import com.tellatro.mdotcar.remote.response.BaseServerResponse
import com.tellatro.mdotcar.remote.response.ConfigResponse
import com.tellatro.mdotcar.remote.response.ProfileDataResponse
import com.tellatro.mdotcar.utils.UserToken
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SplashRepository @Inject constructor(
    private val authApiService: AuthApiService,
    private val dataStore: DataStoreRepository,
) : ApiResponseHandler() {

    // Onboarding is shown until the stored flag says otherwise
    suspend fun getOnBoardingStatus(): Boolean {
        return dataStore.getBoolean("SHOW_ONBOARDING") ?: true
    }

    /**
     * Nothing is requested when this is called; the API call runs only when the flow is collected,
     * and again on every new collection.
     */
    suspend fun getProfileData(): Flow<ApiResponse<BaseServerResponse<ProfileDataResponse>>> =
        flow {
            emit(
                handleApiResponse { authApiService.getProfile() }
            )
        }

    suspend fun getConfigData(): Flow<ApiResponse<BaseServerResponse<ConfigResponse>>> =
        flow {
            emit(
                handleApiResponse { authApiService.getAppConfig() }
            )
        }

    suspend fun loadUserToken() {
        // Passes the value stored under USER_TOKEN to UserToken, unchanged, including whatever
        // getString returns when the key is absent.
        UserToken.update(dataStore.getString("USER_TOKEN"))
    }

}
