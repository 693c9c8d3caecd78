/*
 * Lays out the home screen as a bottom sheet scaffold whose sheet, snackbar host and main area are
 * each filled by a separate slot object, with an accept-and-cancel button row laid over the bottom
 * edge. The class gets every state holder and service from its caller and forwards them, so the
 * slots, Content and the button callbacks all read and write the same state objects. Content reads
 * only a few of those states itself: to size the sheet and to decide whether the button row is
 * drawn. When a slot or callback writes one of those states, Compose redraws Content.
 */
package com.tellatro.mdotcar.view

import android.content.Context
import android.location.Location
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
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
 * Owns none of the state it holds: each MutableState, State and Ref.ObjectRef comes from the
 * caller and is passed on unchanged. The Ref.ObjectRef holders are never unwrapped here, so
 * whatever their element holds when a slot or callback reads it is what that code sees.
 */
class HomeScreenBoxContent(
    private val showBottomSheet: MutableState<Boolean>,
    private val screenHeightDp: Float,
    private val scaffoldState: BottomSheetScaffoldState,
    private val serviceRequestData: MutableState<ServiceRequest?>,
    private val serviceIsAccepted: MutableState<Boolean>,
    private val processingServiceRequestData: MutableState<Details?>,
    private val isSuccess: Ref.ObjectRef<MutableState<Boolean>>,
    private val drawerState: DrawerState,
    private val walletBalance: MutableLongState,
    private val coroutineScope: CoroutineScope,
    private val sharedViewModel: SharedViewModel,
    private val drawLineIsSet: MutableState<Boolean>,
    private val needToChangeExpertIcon: Ref.ObjectRef<MutableState<Boolean>>,
    private val userLocation: State<Location?>,
    private val isReadyToServiceEnabled: State<Boolean>,
    private val context: Context,
    private val showWalletRechargeDialog: MutableState<Boolean>,
    private val showLocationAlertDialog: MutableState<Boolean>,
    private val showNotificationAlertDialog: MutableState<Boolean>,
    private val displayOverAppsDialog: Ref.ObjectRef<MutableState<Boolean>>,
    private val paymentIsDone: Ref.ObjectRef<MutableState<Boolean>>,
    private val showSnackbar: Ref.ObjectRef<MutableState<Boolean>>,
    private val navController: NavController,
    private val locationPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val notificationPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val mainActivity: MainActivity,
    private val onlinePaymentIsDone: Ref.ObjectRef<MutableState<Boolean>>,
    private val fusedLocationClient: FusedLocationProviderClient,
    private val isReceivingProfileData: Ref.ObjectRef<MutableState<Boolean>>,
    private val viewModel: HomeViewModel,
    private val profileIsReceived: MutableState<Boolean>,
    private val snackbarMessage: Ref.ObjectRef<MutableState<String>>
) {
    // Must be called from a composable context. Reading showBottomSheet, serviceRequestData and
    // serviceIsAccepted here ties Content to them, so a change to any of the three causes a
    // recomposition that recomputes the peek height and the button row.
    @Composable
    fun Content() {

        // Content fills the whole screen so the button row can be aligned to the bottom of the
        // same area the scaffold covers.
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // Half the screen while the sheet is shown, a thin strip otherwise
            val sheetPeekHeight = if (showBottomSheet.value) {
                (screenHeightDp / 2).dp - 20.dp
            } else {
                // For example, with the sheet shown and screenHeightDp at 800, the peek height is
                // 800 / 2 − 20 = 380 dp. Hidden, only 4 dp stays visible.
                4.dp
            }

            // Only the top corners are rounded, so the sheet's lower edge stays flush with the
            // bottom of the screen.
            val cornerRadius = 16.dp
            val shape = RoundedCornerShape(topStart = cornerRadius, topEnd = cornerRadius)

            // Each slot is built with its state and then invoked on the scope the scaffold
            // supplies: `this` for the sheet's column, `it` for the snackbar host state and the
            // content padding. The scaffold paints no sheet background, so only what the sheet
            // slot draws is visible. The scaffold and the button row share the same scaffoldState,
            // so both see the same sheet state.
            BottomSheetScaffold(
                sheetContent = {
                    BottomSheetContentSlot(
                        serviceRequestData,
                        processingServiceRequestData,       //  SheetContent parameters
                        serviceIsAccepted,
                        scaffoldState
                    )(this)
                },

                scaffoldState = scaffoldState,
                snackbarHost = { SnackbarSlot(scaffoldState, isSuccess)(it) },

                sheetGesturesEnabled = true,
                sheetShape = shape,
                sheetBackgroundColor = Color.Transparent,
                sheetPeekHeight = sheetPeekHeight,
                content = { HomeScreenScaffoldContent(
                    drawerState = drawerState,
                    walletBalance = walletBalance,
                    coroutineScope = coroutineScope,
                    sharedViewModel = sharedViewModel,
                    scaffoldState = scaffoldState,
                    isSuccess = isSuccess,
                    drawLineIsSet = drawLineIsSet,
                    needToChangeExpertIcon = needToChangeExpertIcon,
                    userLocation = userLocation,
                    isReadyToServiceEnabled = isReadyToServiceEnabled,
                    serviceIsAccepted = serviceIsAccepted,
                    showBottomSheet = showBottomSheet,
                    processingServiceRequestData = processingServiceRequestData,
                    context = context,
                    showWalletRechargeDialog = showWalletRechargeDialog,
                    showLocationAlertDialog = showLocationAlertDialog,
                    showNotificationAlertDialog = showNotificationAlertDialog,
                    displayOverAppsDialog = displayOverAppsDialog,
                    paymentIsDone = paymentIsDone,
                    showSnackbar = showSnackbar,
                    navController = navController,
                    locationPermissionLauncher = locationPermissionLauncher,
                    notificationPermissionLauncher = notificationPermissionLauncher,
                    mainActivity = mainActivity,
                    onlinePaymentIsDone = onlinePaymentIsDone,
                    fusedLocationClient = fusedLocationClient,
                    isReceivingProfileData = isReceivingProfileData,
                    viewModel = viewModel,
                    profileIsReceived = profileIsReceived,
                    serviceRequestData = serviceRequestData,
                    snackbarMessage = snackbarMessage
                )(it) }
            )
            // The button row is shown while a service request is held, and it stays while the
            // service is accepted even if the request has been cleared. With neither condition
            // true, the scaffold alone is drawn.
            if (serviceRequestData.value != null || serviceIsAccepted.value) {
                // The row is declared after the scaffold inside the Box, so it is drawn over the
                // scaffold. Its bottom-centre alignment keeps it at the bottom edge of the screen
                // whatever the sheet's peek height is.
                Column(
                    modifier = Modifier.align(Alignment.BottomCenter),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    AnimatedVisibility(visible = scaffoldState.bottomSheetState.isCollapsed) {
                    }

                    // The cash-payment, location and profile-reload callbacks each get their own
                    // handler. Only the reload receives the request, sheet, wallet and profile
                    // state; cash payment gets just paymentIsDone, and location only the scope and
                    // location client.
                    AcceptAndCancelButtonWithTimer(
                        modifier = Modifier.shadow(10.dp),
                        cashPaymentCallback = SetPaymentDone(paymentIsDone),
                        currentLocationCallback = DelayedLocationLaunch(
                            coroutineScope,
                            fusedLocationClient,
                        ),
                        callback = ProfileLoader(
                            isReceivingProfileData,
                            paymentIsDone,
                            coroutineScope,
                            viewModel,
                            profileIsReceived,
                            walletBalance,
                            sharedViewModel,
                            isReadyToServiceEnabled,
                            serviceIsAccepted,
                            needToChangeExpertIcon,
                            serviceRequestData,
                            drawLineIsSet,
                            showBottomSheet,
                            processingServiceRequestData,
                            mainActivity,
                            context,
                            scaffoldState,
                        ),
                        navController = navController,
                        serviceIsAccepted = serviceIsAccepted,
                        scaffoldState = scaffoldState
                    )
                }
            }
        }
    }
}
