/*
 * Flow collector that copies the meta section of each emitted profile response into the given
 * Compose state. A response lacking data or meta sets the state to null, replacing any earlier
 * value.
 */
package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState
import com.tellatro.mdotcar.remote.response.ApiResponse
import com.tellatro.mdotcar.remote.response.BaseServerResponse
import com.tellatro.mdotcar.remote.response.Meta
import com.tellatro.mdotcar.remote.response.ProfileDataResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ProfileMetaCollector(
    private val profileDataMeta: MutableState<Meta?>
) : FlowCollector<ApiResponse<BaseServerResponse<ProfileDataResponse>>> {
    override suspend fun emit(response: ApiResponse<BaseServerResponse<ProfileDataResponse>>) {
        profileDataMeta.value = response.data?.data?.meta
    }
}
