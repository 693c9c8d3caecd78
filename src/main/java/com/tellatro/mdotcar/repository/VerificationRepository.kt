/*
 * Sends verification requests to the remote API and stores the resulting session. Each request
 * method returns a cold flow that emits one handled response per collection. saveUserTokenAndID
 * then persists the token and ID and refreshes UserToken.
 */
package com.tellatro.mdotcar.repository

import com.tellatro.mdotcar.dataStore.DataStoreRepository
import com.tellatro.mdotcar.remote.ApiResponseHandler
import com.tellatro.mdotcar.remote.AuthApiService
import com.tellatro.mdotcar.remote.response.ApiResponse
import com.tellatro.mdotcar.remote.response.BaseServerResponse
import com.tellatro.mdotcar.remote.response.LoginResponse
import com.tellatro.mdotcar.remote.response.ProfileDataResponse
import com.tellatro.mdotcar.utils.UserToken
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class VerificationRepository @Inject constructor(
    private val authApiService: AuthApiService,
    private val dataStore: DataStoreRepository
) : ApiResponseHandler() {

    suspend fun resendVerificationCode(mobile: String): Flow<ApiResponse<BaseServerResponse<LoginResponse>>> =
        flow { emit(handleApiResponse { authApiService.resendVerificationCode(mobile, true) }) }

    suspend fun verifyCode(
        mobile: String,
        credentialKey: String,
    ): Flow<ApiResponse<BaseServerResponse<ProfileDataResponse>>> =
        flow {
            emit(handleApiResponse {
                // Every new collector of this flow repeats the verify request, so collect it once
                // per attempt.
                authApiService.verifyUser(mobile, credentialKey, true)
            })
        }

    /**
     * UserToken.update runs only after both putString calls return, and an exception from either
     * call skips it.
     */
    suspend fun saveUserTokenAndID(token: String, id: String) {
        dataStore.putString("USER_TOKEN", token)
        dataStore.putString("EXPERT_ID", id)
        UserToken.update(token)
    }
}
