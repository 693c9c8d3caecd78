/*
 * Builds the home screen frame. When invoked with padding, it lays out a Material3 Scaffold whose
 * top bar, snackbar host and body come from TopAppBarSlot, BottomSnackbarSlot and
 * HomeScreenContent, each constructed and invoked on the spot. The class keeps no state of its
 * own: it only carries the holders it was given and hands each slot the subset it needs. Some
 * holders go to more than one slot. walletBalance, coroutineScope and sharedViewModel reach both
 * the top bar and the body, and scaffoldState reaches both the snackbar host and the body, so a
 * write from one slot is read by the other. The ObjectRef wrappers are passed as the same
 * references, so if one holder swaps the MutableState in element, every slot sharing that ref sees
 * the new one.
 */
package com.tellatro.mdotcar.view

import android.content.Context
import android.location.Location
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.DrawerState
import androidx.compose.material3.Scaffold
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

import kotlin.jvm.internal.Ref.ObjectRef

/**
 * The constructor takes every state holder, launcher and view model the home screen uses.
 * Arguments reach the slots by position, and several adjacent holders share the type
 * MutableState<Boolean> or ObjectRef<MutableState<Boolean>>. Swapping two of them would still
 * compile but would wire the wrong flags.
 */
class HomeScreenScaffoldContent(
    private val drawerState: DrawerState,
    private val walletBalance: MutableLongState,
    private val coroutineScope: CoroutineScope,
    private val sharedViewModel: SharedViewModel,
    private val scaffoldState: BottomSheetScaffoldState,
    private val isSuccess: ObjectRef<MutableState<Boolean>>,
    private val drawLineIsSet: MutableState<Boolean>,
    private val needToChangeExpertIcon: ObjectRef<MutableState<Boolean>>,
    private val userLocation: State<Location?>,
    private val isReadyToServiceEnabled: State<Boolean>,
    private val serviceIsAccepted: MutableState<Boolean>,
    private val showBottomSheet: MutableState<Boolean>,
    private val processingServiceRequestData: MutableState<Details?>,
    private val context: Context,
    private val showWalletRechargeDialog: MutableState<Boolean>,
    private val showLocationAlertDialog: MutableState<Boolean>,
    private val showNotificationAlertDialog: MutableState<Boolean>,
    private val displayOverAppsDialog: ObjectRef<MutableState<Boolean>>,
    private val paymentIsDone: ObjectRef<MutableState<Boolean>>,
    private val showSnackbar: ObjectRef<MutableState<Boolean>>,
    private val navController: NavController,
    private val locationPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val notificationPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val mainActivity: MainActivity,
    private val onlinePaymentIsDone: ObjectRef<MutableState<Boolean>>,
    private val fusedLocationClient: FusedLocationProviderClient,
    private val isReceivingProfileData: ObjectRef<MutableState<Boolean>>,
    private val viewModel: HomeViewModel,
    private val profileIsReceived: MutableState<Boolean>,
    private val serviceRequestData: MutableState<ServiceRequest?>,
    private val snackbarMessage: ObjectRef<MutableState<String>>,
) {
    // Declared as operator invoke, so a caller writes HomeScreenScaffoldContent(...)(padding). The
    // slot objects are rebuilt each time this runs, so lasting state has to live in the passed
    // holders, not in fields of a slot.
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // The body receives this inner Scaffold's own content padding as it, which accounts for
        // the top bar. bottomBar is an empty lambda, so no bottom bar takes space.
        Scaffold(
            topBar = {
                TopAppBarSlot(
                    drawerState,
                    walletBalance,
                    coroutineScope,
                    sharedViewModel,
                )()
            },
            bottomBar = {},
            snackbarHost = {
                BottomSnackbarSlot(
                    scaffoldState,
                    isSuccess,
                )()
            },
            content = {
                HomeScreenContent(
                    drawLineIsSet,
                    needToChangeExpertIcon,
                    userLocation,
                    isReadyToServiceEnabled,
                    serviceIsAccepted,
                    showBottomSheet,
                    processingServiceRequestData,
                    context,
                    showWalletRechargeDialog,
                    showLocationAlertDialog,
                    showNotificationAlertDialog,
                    displayOverAppsDialog,
                    paymentIsDone,
                    showSnackbar,
                    navController,
                    locationPermissionLauncher,
                    notificationPermissionLauncher,
                    mainActivity,
                    onlinePaymentIsDone,
                    coroutineScope,
                    fusedLocationClient,
                    isReceivingProfileData,
                    viewModel,
                    profileIsReceived,
                    walletBalance,
                    sharedViewModel,
                    serviceRequestData,
                    scaffoldState,
                    snackbarMessage,
                )(it)
            },
        )
    }
}
