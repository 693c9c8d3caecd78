/*
 * Handles the accept action for a service request: an already accepted service branches on the
 * profile's processing-request status, and a new one is accepted by its tracking code. On success
 * the callback runs and the bottom sheet collapses shortly after; on failure a snackbar shows the
 * error.
 */
package com.tellatro.mdotcar.view

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.tellatro.mdotcar.data.enumClass.ProfileData
import com.tellatro.mdotcar.remote.response.ServiceRequest
import com.tellatro.mdotcar.view.theme.showCustomSnackbar
import com.tellatro.mdotcar.viewmodel.HomeViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
suspend fun acceptServiceRequestFlow(
    serviceIsAccepted: MutableState<Boolean>,
    viewModel: HomeViewModel,
    serviceRequestData: Ref.ObjectRef<ServiceRequest?>,
    navController: NavController,
    showPaymentDialog: MutableState<Boolean>,
    expiresAt: Ref.LongRef,
    callback: () -> Unit,
    coroutineScope: CoroutineScope,
    scaffoldState: BottomSheetScaffoldState
) {
    if (serviceIsAccepted.value) {
        // An accepted expert reports arrival, an ongoing job opens the bill screen, and any other
        // status, including null, opens the payment dialog.
        when (ProfileData.profileData?.value?.meta?.processingServiceRequest?.status) {
            "EXPERT_ACCEPTED" -> {
                viewModel.arriveServiceRequest(
                    ProfileData.profileData?.value?.meta?.processingServiceRequest?.tracking_code ?: ""
                ).collect { responses ->
                    if (responses.statusCode == 200) {
                        callback()
                        coroutineScope.launch {
                            // The collapse runs in its own launched job, so the half-second wait
                            // does not hold up collecting the flow.
                            delay(500)
                            scaffoldState.bottomSheetState.collapse()
                        }
                    } else {
                        showCustomSnackbar(scaffoldState = scaffoldState, "${responses.error}")
                    }
                }
            }

            "PROCESSING" -> {
                navController.navigate("baseBillScreen")
            }

            else -> {
                showPaymentDialog.value = true
            }
        }
    } else {
        // A missing request or tracking code falls back to an empty string instead of skipping the
        // call.
        val trackingCode = serviceRequestData.element?.data?.details?.tracking_code ?: ""
        viewModel.acceptServiceRequest(trackingCode).collect { responses ->
            if (responses.statusCode == 200) {
                // The shared expiry holder is reset to 0 before the callback runs, so the caller
                // sees the cleared value.
                expiresAt.element = 0L
                callback()
                coroutineScope.launch {
                    delay(500)
                    scaffoldState.bottomSheetState.collapse()
                }
            } else {
                showCustomSnackbar(scaffoldState = scaffoldState, "${responses.error}")
            }
        }
    }
}
