/*
 * Handles a logout response. On success it calls viewModel.logout() again and reacts to that
 * second result. Otherwise it shows the first error in the scaffold's snackbar. On a second
 * success it closes the drawer, clears the bottom sheet and service request state, shows a success
 * message, waits, then navigates to login. The snackbar fields are Ref.ObjectRef wrappers, so
 * writes through element reach the MutableState objects the screen shares.
 */
package com.tellatro.mdotcar.view

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.DrawerState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.tellatro.mdotcar.remote.response.ApiResponse
import com.tellatro.mdotcar.remote.response.BaseServerResponse
import com.tellatro.mdotcar.remote.response.ProfileDataResponse
import com.tellatro.mdotcar.remote.response.ServiceRequest
import com.tellatro.mdotcar.view.theme.showCustomSnackbar
import com.tellatro.mdotcar.viewmodel.HomeViewModel
import com.tellatro.mdotcar.viewmodel.SharedViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class LogoutResultCollector(val viewModel: HomeViewModel, val scaffoldState: BottomSheetScaffoldState, val drawerState: DrawerState, val showBottomSheet: MutableState<Boolean>, val serviceRequestData: MutableState<ServiceRequest?>, val serviceIsAccepted: MutableState<Boolean>, val sharedViewModel: SharedViewModel, val snackbarMessage: Ref.ObjectRef<MutableState<String>>, val isSuccess: Ref.ObjectRef<MutableState<Boolean>>, val showSnackbar: Ref.ObjectRef<MutableState<Boolean>>, val navController: NavController) : FlowCollector<ApiResponse<BaseServerResponse<ProfileDataResponse>>> {
    override suspend fun emit(logoutResponse: ApiResponse<BaseServerResponse<ProfileDataResponse>>) {
        // Both a 200 status and non-null data are required; a 200 with null data takes the error
        // branch.
        if (logoutResponse.statusCode == 200 && logoutResponse.data != null) {
            viewModel.logout().collect{loginResponse ->
                if (loginResponse.statusCode == 200 && loginResponse.data != null) {
                    // close() suspends until the drawer has closed, so the resets below run after
                    // it.
                    drawerState.close()
                    showBottomSheet.value = false
                    serviceRequestData.value = null
                    serviceIsAccepted.value = false
                    sharedViewModel.setDrawerState(false)

                    snackbarMessage.element.value = loginResponse.data.message.toString()
                    isSuccess.element.value = true
                    showSnackbar.element.value = true

                    // Let the snackbar show before leaving the home screen
                    delay(1000)
                    // popUpTo with inclusive removes homeScreen from the back stack, so Back from
                    // login does not return to it.
                    navController.navigate("login") {
                        popUpTo("homeScreen") {
                            inclusive = true
                        }
                    }
                } else {
                    // On failure only the drawer closes; the bottom sheet and service request
                    // state are kept.
                    drawerState.close()
                    sharedViewModel.setDrawerState(false)

                    snackbarMessage.element.value = loginResponse.error.toString()
                    isSuccess.element.value = false
                    showSnackbar.element.value = true
                }
            }
        } else {
            showCustomSnackbar(scaffoldState, logoutResponse.error.toString())
        }
    }
}
