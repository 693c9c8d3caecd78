/*
 * Handles the config response on the splash screen and routes it one of three ways. If the server
 * reports a newer version, it raises the update dialog, marking it forced when the forced version
 * is also newer. Otherwise it hands off to handleNavigationBasedOnConfig. A 401 sends the user to
 * login, and any other failure shows the error and reveals the refresh icon. Results go out only
 * through the Compose states and the NavController passed in, which the dismiss and retry actions
 * also share.
 */
package com.tellatro.mdotcar.view

import android.content.Context
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavController
import com.tellatro.mdotcar.remote.response.ApiResponse
import com.tellatro.mdotcar.remote.response.BaseServerResponse
import com.tellatro.mdotcar.remote.response.ConfigResponse
import com.tellatro.mdotcar.utils.GeneralUtils
import com.tellatro.mdotcar.view.theme.showCustomSnackbar
import com.tellatro.mdotcar.viewmodel.SplashViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class ConfigDataCollector(
    private val context: Context,
    private val forceUpdate: MutableState<Boolean>,
    private val showUpdateDialog: MutableState<Boolean>,
    private val navController: NavController,
    private val scaffoldState: ScaffoldState,
    private val showRefreshIcon: MutableState<Boolean>,
    private val showOnboarding: State<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val viewModel: SplashViewModel
) : FlowCollector<ApiResponse<BaseServerResponse<ConfigResponse>>> {
    override suspend fun emit(response: ApiResponse<BaseServerResponse<ConfigResponse>>) {
        if (response.data?.data != null) {
            val installedVersion = GeneralUtils.getVersionCode(context)
            val newVersion = response.data!!.data!!

            // Both names are compared as integers with the installed code, and a missing name
            // counts as 0. With installed 10, version_name 12 and force_version_name 11, the
            // dialog shows with forceUpdate true. With force 9 it shows with forceUpdate false.
            if ((newVersion.version_name?.toInt() ?: 0) > installedVersion) {
                forceUpdate.value = (newVersion.force_version_name?.toInt() ?: 0) > installedVersion
                showUpdateDialog.value = true
            } else {
                handleNavigationBasedOnConfig(
                    showOnboarding,
                    navController,
                    coroutineScope,
                    viewModel,
                    scaffoldState,
                    showRefreshIcon
                )
            }

        } else if (response.statusCode == 401) {
            // Popping splash inclusively removes it from the back stack, so going back from login
            // does not return to it.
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
            showRefreshIcon.value = true
        }
    }
}
