/*
 * Renders the home screen payment dialog from states and dependencies captured when the object is
 * built. Invoking it inside composition creates a ResetPaymentFlags callback from
 * onlinePaymentIsDone and paymentIsDone, then passes that callback and every captured value to
 * homeScreenPaymentDialogContent. The Ref.ObjectRef holders are forwarded unopened, so the content
 * and the callback read whichever MutableState sits in element when they run. The plain
 * MutableState values belong to the caller, so any write the dialog makes to them shows up
 * wherever else the home screen reads them.
 */
package com.tellatro.mdotcar.view

import android.content.Context
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavController
import com.google.android.gms.location.FusedLocationProviderClient
import com.tellatro.mdotcar.remote.response.Details
import com.tellatro.mdotcar.remote.response.ServiceRequest
import com.tellatro.mdotcar.view.activity.MainActivity
import com.tellatro.mdotcar.viewmodel.HomeViewModel
import com.tellatro.mdotcar.viewmodel.SharedViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/**
 * Composable wrapper that holds every state and dependency the home screen payment dialog content
 * needs, so the dialog body can be passed around as one object.
 */
internal class HomeScreenPaymentDialog(
    private val onlinePaymentIsDone: Ref.ObjectRef<MutableState<Boolean>>,
    private val paymentIsDone: Ref.ObjectRef<MutableState<Boolean>>,
    private val coroutineScope: CoroutineScope,
    private val fusedLocationClient: FusedLocationProviderClient,
    private val isReceivingProfileData: Ref.ObjectRef<MutableState<Boolean>>,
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
    private val scaffoldState: BottomSheetScaffoldState,
    private val navController: NavController
) {
    /**
     * ResetPaymentFlags is not wrapped in remember, so each recomposition gives the content a new
     * callback object over the same two holders. The class keeps no state of its own, so calling
     * invoke again renders the same content from the same references. Every argument is passed by
     * name, so the order here does not have to follow the content's parameter list.
     */
    @Composable
    operator fun invoke() {
        // Built from the same two holders that are also passed below, so the callback and the
        // dialog content work on the same payment flags.
        ResetPaymentFlags(onlinePaymentIsDone, paymentIsDone).also {
            // The callback built above is handed over as paymentDoneCallback.
            homeScreenPaymentDialogContent(
                context = context,
                scaffoldState = scaffoldState,
                navController = navController,
                viewModel = viewModel,
                coroutineScope = coroutineScope,
                serviceRequestData = serviceRequestData,
                showBottomSheet = showBottomSheet,
                drawLineIsSet = drawLineIsSet,
                needToChangeExpertIcon = needToChangeExpertIcon,
                isReceivingProfileData = isReceivingProfileData,
                fusedLocationClient = fusedLocationClient,
                isReadyToServiceEnabled = isReadyToServiceEnabled,
                paymentIsDone = paymentIsDone,
                onlinePaymentIsDone = onlinePaymentIsDone,
                serviceIsAccepted = serviceIsAccepted,
                sharedViewModel = sharedViewModel,
                walletBalance = walletBalance,
                profileIsReceived = profileIsReceived,
                mainActivity = mainActivity,
                processingServiceRequestData = processingServiceRequestData,
                paymentDoneCallback = it
            )
        }
    }
}
