/*
 * Handles the profile-completion response stream. It is passed to Flow.collect, so emit runs once
 * for each response. Each time it clears focus, then either navigates to the serviceType route or
 * shows the error in a snackbar.
 */
package com.tellatro.mdotcar.view

import androidx.compose.material.ScaffoldState
import androidx.compose.ui.focus.FocusManager
import androidx.navigation.NavController

import com.tellatro.mdotcar.remote.response.ApiResponse
import com.tellatro.mdotcar.remote.response.BaseServerResponse
import com.tellatro.mdotcar.remote.response.ProfileDataResponse
import com.tellatro.mdotcar.view.theme.showCustomSnackbar

import kotlinx.coroutines.flow.FlowCollector

internal class ProfileSubmitCollector(
    private val focusManager: FocusManager,
    private val navController: NavController,
    private val scaffoldState: ScaffoldState
) : FlowCollector<ApiResponse<BaseServerResponse<ProfileDataResponse>>> {

    override suspend fun emit(response: ApiResponse<BaseServerResponse<ProfileDataResponse>>) {
        // Focus is cleared before both branches, so no field keeps focus whatever the outcome.
        focusManager.clearFocus()
        // Success needs a non-null payload and status 200 together; a 200 with null data, or any
        // other status, takes the error branch.
        if (response.data != null && response.statusCode == 200) {
            navController.navigate(route = "serviceType")
        } else {
            showCustomSnackbar(scaffoldState, response.error.toString())
        }
    }
}
