/*
 * Handles each profile-completion response. A 200 status with data closes the dialog by setting
 * the shared dialog state to false. Any other response shows a snackbar with the error text.
 */
package com.tellatro.mdotcar.view

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState

import com.tellatro.mdotcar.remote.response.ApiResponse
import com.tellatro.mdotcar.remote.response.BaseServerResponse
import com.tellatro.mdotcar.remote.response.ProfileDataResponse
import com.tellatro.mdotcar.view.theme.showCustomSnackbar

import kotlinx.coroutines.flow.FlowCollector

internal class ProfileCompletionCollector(
    private val showDialog: MutableState<Boolean>,
    private val scaffoldState: ScaffoldState,
) : FlowCollector<ApiResponse<BaseServerResponse<ProfileDataResponse>>> {
    override suspend fun emit(response: ApiResponse<BaseServerResponse<ProfileDataResponse>>) {
        // Both checks must pass, so a 200 response with null data is treated as a failure.
        if (response.statusCode == 200 && response.data != null) {
            showDialog.value = false
        } else {
            showCustomSnackbar(scaffoldState, response.error.toString())
        }
    }
}
