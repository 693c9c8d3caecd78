/*
 * Wraps IncreaseBalanceRepository for charging the wallet and loading the profile. chargeWallet
 * passes results on unchanged. getProfileData also writes a successful profile into the shared
 * ProfileData.profileData state before emitting it. Both return cold flows, so the repository is
 * called only when a collector subscribes.
 */
package com.tellatro.mdotcar.viewmodel

import androidx.lifecycle.ViewModel
import com.tellatro.mdotcar.data.enumClass.ProfileData
import com.tellatro.mdotcar.remote.response.ApiResponse
import com.tellatro.mdotcar.remote.response.BaseServerResponse
import com.tellatro.mdotcar.remote.response.ChargeWalletResponse
import com.tellatro.mdotcar.remote.response.ProfileDataResponse
import com.tellatro.mdotcar.repository.IncreaseBalanceRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

@HiltViewModel
class IncreaseBalanceViewModel @Inject constructor(
    private val repository: IncreaseBalanceRepository,
) : ViewModel() {

    /**
     * شارژ کیف پول
     */
    suspend fun chargeWallet(amount: String): Flow<ApiResponse<BaseServerResponse<ChargeWalletResponse>>> = flow {
        repository.chargeWallet(amount).collect { response ->
            emit(response)
        }
    }

    suspend fun getProfileData(): Flow<ApiResponse<BaseServerResponse<ProfileDataResponse>>> = flow {
        repository.getProfileData().collect { response ->
            if (response.statusCode == 200 && response.data != null) {
                // Only status 200 with non-null data updates the shared profile. Any other
                // response is still emitted, and the shared profile keeps its last value.
                ProfileData.profileData.value = response.data?.data
                emit(response)
            } else {
                // درخواست نا موفق
                emit(response)
            }
        }
    }
}
