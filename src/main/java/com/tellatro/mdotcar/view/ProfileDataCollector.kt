/*
 * Handles the profile response on the splash screen. Data is passed with the NavController to
 * GeneralUtils.goToHome, a 401 goes to login, and any other failure shows the error in a snackbar
 * and reveals the refresh icon.
 */
package com.tellatro.mdotcar.view

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.tellatro.mdotcar.remote.response.ApiResponse
import com.tellatro.mdotcar.remote.response.BaseServerResponse
import com.tellatro.mdotcar.remote.response.ProfileDataResponse
import com.tellatro.mdotcar.utils.GeneralUtils
import com.tellatro.mdotcar.view.theme.showCustomSnackbar
import kotlinx.coroutines.flow.FlowCollector

internal class ProfileDataCollector(
    private val navController: NavController,
    private val scaffoldState: ScaffoldState,
    private val showRefreshIcon: MutableState<Boolean>
) : FlowCollector<ApiResponse<BaseServerResponse<ProfileDataResponse>>> {
    override suspend fun emit(response: ApiResponse<BaseServerResponse<ProfileDataResponse>>) {
        if (response.data?.data != null) {
            GeneralUtils.goToHome(navController, response)

        } else if (response.statusCode == 401) {
            // Splash is popped inclusively, so it no longer sits on the back stack behind login.
            navController.navigate("login") {
                popUpTo("splash") {
                    inclusive = true
                }
            }
        } else {
            showCustomSnackbar(
                scaffoldState = scaffoldState,
                message = response.error.toString()
            )
            // Shown after the snackbar so the user can start another attempt.
            showRefreshIcon.value = true
        }
    }
}
