/*
 * Builds the collector for the ready-to-service response. On a 200 with data it starts or stops
 * the web socket service to match the server's readyToService flag, then stores that flag in
 * HomeViewModel and SharedViewModel. Any other response only shows its error in a snackbar.
 */
package com.tellatro.mdotcar.view

import android.content.Context
import androidx.compose.material.BottomSheetScaffoldState
import com.google.android.gms.location.FusedLocationProviderClient
import com.tellatro.mdotcar.remote.response.ApiResponse
import com.tellatro.mdotcar.remote.response.BaseServerResponse
import com.tellatro.mdotcar.remote.response.ProfileDataResponse
import com.tellatro.mdotcar.utils.GeneralUtils
import com.tellatro.mdotcar.view.activity.MainActivity
import com.tellatro.mdotcar.view.theme.showCustomSnackbar
import com.tellatro.mdotcar.viewmodel.HomeViewModel
import com.tellatro.mdotcar.viewmodel.SharedViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

fun ReadyToServiceCollector(
    mainActivity: MainActivity,
    coroutineScope: CoroutineScope,
    context: Context,
    viewModel: HomeViewModel,
    sharedViewModel: SharedViewModel,
    scaffoldState: BottomSheetScaffoldState,
    fusedLocationClient: FusedLocationProviderClient
) =
    FlowCollector<ApiResponse<BaseServerResponse<ProfileDataResponse>>> {
        // A 200 with null data also falls to the error branch.
        if (it.statusCode == 200 && it.data != null) {
            if (it.data.data?.meta?.readyToService == 1) {
                startWebSocketService(mainActivity)
                // The location fetch waits one second on the given scope and then sends the
                // location through updateExpertLocation. The collector returns without waiting for
                // it.
                coroutineScope.launch {
                    delay(1000)

                    getCurrentLocation(fusedLocationClient) { location ->
                        updateExpertLocation(location)

                    }
                }


            } else {

                GeneralUtils.stopWebSocketService(context)

            }
            // Stored for both outcomes, so local state follows the server even when the server
            // reports not ready.
            viewModel.saveExpertOnlineStatus(it.data.data?.meta?.readyToService == 1)
            sharedViewModel.setReadyToService(it.data.data?.meta?.readyToService == 1)


        } else {
            showCustomSnackbar(
                scaffoldState = scaffoldState, message = "${it.error}"
            )
        }
    }
