/*
 * Handles confirmation of a finished payment by closing the dialog, scheduling a location update
 * and refreshing the profile. The class holds the states and services that getProfile needs and
 * forwards them unchanged, so the caller owns all of that state. The location work runs in the
 * given coroutine scope after a one-second pause, while the profile request starts at once.
 * Because of this order, the profile refresh never waits on the location lookup.
 */
package com.tellatro.mdotcar.view

import android.content.Context
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.google.android.gms.location.FusedLocationProviderClient
import com.tellatro.mdotcar.remote.response.Details
import com.tellatro.mdotcar.remote.response.ServiceRequest
import com.tellatro.mdotcar.view.activity.MainActivity
import com.tellatro.mdotcar.viewmodel.HomeViewModel
import com.tellatro.mdotcar.viewmodel.SharedViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class PaymentDoneConfirmAction(
    private val onDismiss: () -> Unit,
    private val coroutineScope: CoroutineScope,
    private val fusedLocationClient: FusedLocationProviderClient,
    private val isReceivingProfileData: Ref.ObjectRef<MutableState<Boolean>>,
    private val paymentIsDone: Ref.ObjectRef<MutableState<Boolean>>,
    private val viewModel: HomeViewModel,
    private val profileIsReceived: MutableState<Boolean>,
    private val walletBalance: MutableLongState,
    private val sharedViewModel: SharedViewModel,
    private val isReadyToServiceEnabled: State<Boolean>,
    private val serviceIsAccepted: MutableState<Boolean>,
    private val needToChangeExpertIcon: Ref.ObjectRef<MutableState<Boolean>>,
    private val serviceRequestData: MutableState<ServiceRequest?>,
    private val drawLineIsSet: MutableState<Boolean>,
    private val showBottomSheet: MutableState<Boolean>,
    private val processingServiceRequestData: MutableState<Details?>,
    private val mainActivity: MainActivity,
    private val context: Context,
    private val scaffoldState: BottomSheetScaffoldState
) : () -> Unit {
    override fun invoke() {
        // Closes the dialog before any other work starts.
        onDismiss()
        coroutineScope.launch {
            // The pause means the location is read at least a second after confirmation, after
            // getProfile below has already been called.
            delay(1000)
            // The location handed to this callback goes to updateExpertLocation.
            getCurrentLocation(fusedLocationClient) { location ->
                updateExpertLocation(location)
            }
        }
        // This is called without waiting for the launched coroutine, so the profile refresh and
        // the delayed location update go ahead independently.
        getProfile(
            isReceivingProfileData = isReceivingProfileData,
            paymentIsDone = paymentIsDone,
            coroutineScope = coroutineScope,
            viewModel = viewModel,
            profileIsReceived = profileIsReceived,
            walletBalance = walletBalance,
            sharedViewModel = sharedViewModel,
            isReadyToServiceEnabled = isReadyToServiceEnabled,
            serviceIsAccepted = serviceIsAccepted,
            needToChangeExpertIcon = needToChangeExpertIcon,
            serviceRequestData = serviceRequestData,
            drawLineIsSet = drawLineIsSet,
            showBottomSheet = showBottomSheet,
            processingServiceRequestData = processingServiceRequestData,
            mainActivity = mainActivity,
            context = context,
            scaffoldState = scaffoldState
        )
    }
}
