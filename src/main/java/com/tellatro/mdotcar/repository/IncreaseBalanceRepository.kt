/*
 * Loads the profile and requests a wallet charge through AuthApiService. Each method wraps its
 * call in the inherited handleApiResponse and emits that single result from a cold Flow. The two
 * methods share no state and can be called in any order.
 */
package com.tellatro.mdotcar.repository

import com.tellatro.mdotcar.remote.ApiResponseHandler
import com.tellatro.mdotcar.remote.AuthApiService
import com.tellatro.mdotcar.remote.request.ChargeWalletDataRequest
import com.tellatro.mdotcar.remote.response.ApiResponse
import com.tellatro.mdotcar.remote.response.BaseServerResponse
import com.tellatro.mdotcar.remote.response.ChargeWalletResponse
import com.tellatro.mdotcar.remote.response.ProfileDataResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class IncreaseBalanceRepository @Inject constructor(
    private val authApiService: AuthApiService,
) : ApiResponseHandler() {

    suspend fun getProfileData(): Flow<ApiResponse<BaseServerResponse<ProfileDataResponse>>> {
        return flow {
            emit(
                handleApiResponse {
                    authApiService.getProfile()
                }
            )
        }
    }

    suspend fun chargeWallet(amount: String): Flow<ApiResponse<BaseServerResponse<ChargeWalletResponse>>> {
        return flow {
            emit(
                handleApiResponse {
                    // The amount goes into ChargeWalletDataRequest as the same string the caller
                    // passed. This method neither parses nor checks it.
                    authApiService.chargeWallet(request = ChargeWalletDataRequest(amount))
                }
            )
        }
    }
}
