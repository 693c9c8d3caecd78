/*
 * Draws the home screen body: a map at the bottom of a box, then an arrival-time box, a location
 * control or hint, several modal dialogs and a snackbar effect layered over it. The class owns no
 * state of its own. It forwards state holders and collaborators from its caller to child
 * composables. Each dialog is shown while its boolean flag is true, and the same flag is handed to
 * the dialog and its dismiss action so either side can change it. Flags wrapped in Ref.ObjectRef
 * are read through their current element on every composition, so a replaced element takes effect
 * at the next recomposition.
 */
package com.tellatro.mdotcar.view

import android.content.Context
import android.location.Location
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavController
import com.google.android.gms.location.FusedLocationProviderClient
import com.tellatro.mdotcar.data.enumClass.ProfileData
import com.tellatro.mdotcar.data.enumClass.ServiceRequestStatus
import com.tellatro.mdotcar.remote.response.Details
import com.tellatro.mdotcar.remote.response.ServiceRequest
import com.tellatro.mdotcar.view.activity.MainActivity
import com.tellatro.mdotcar.viewmodel.HomeViewModel
import com.tellatro.mdotcar.viewmodel.SharedViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Holds the screen's shared state and collaborators. Several values arrive as Ref.ObjectRef
 * wrappers rather than plain MutableState, so the holder they point to can be swapped without
 * rebuilding this object.
 */
internal class HomeScreenContent(
    private val drawLineIsSet: MutableState<Boolean>,
    private val needToChangeExpertIcon: Ref.ObjectRef<MutableState<Boolean>>,
    private val userLocation: State<Location?>,
    private val isReadyToServiceEnabled: State<Boolean>,
    private val serviceIsAccepted: MutableState<Boolean>,
    private val showBottomSheet: MutableState<Boolean>,
    private val processingServiceRequestData: MutableState<Details?>,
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
    private val coroutineScope: CoroutineScope,
    private val fusedLocationClient: FusedLocationProviderClient,
    private val isReceivingProfileData: Ref.ObjectRef<MutableState<Boolean>>,
    private val viewModel: HomeViewModel,
    private val profileIsReceived: MutableState<Boolean>,
    private val walletBalance: MutableLongState,
    private val sharedViewModel: SharedViewModel,
    private val serviceRequestData: MutableState<ServiceRequest?>,
    private val scaffoldState: BottomSheetScaffoldState,
    private val snackbarMessage: Ref.ObjectRef<MutableState<String>>
) {

    // Lets an instance be called like a composable function with the scaffold's content padding.
    @Composable
    operator fun invoke(it: PaddingValues) {
        // Children are drawn in declaration order, so the map is at the bottom and each later
        // child sits on top of it.
        Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
            // Receives the MutableState that the ref points to at this composition, not the ref
            // itself.
            MapScreen(
                drawLineIsSet,
                needToChangeExpertIcon.element,
                userLocation,
                isReadyToServiceEnabled,
                serviceIsAccepted,
                showBottomSheet
            )
            // The arrival estimate is shown only once an expert has accepted the running request
            val shouldShowEstimatedTime = processingServiceRequestData.value != null
                    && serviceIsAccepted.value
                    && ProfileData.profileData?.value?.meta?.processingServiceRequest?.status == ServiceRequestStatus.EXPERT_ACCEPTED.name
            // All three checks must pass: request details exist, serviceIsAccepted is true, and
            // the profile's processing request status equals the EXPERT_ACCEPTED name. If any one
            // fails, for example when the status is still pending, no box is drawn.
            if (shouldShowEstimatedTime) {
                // A request whose details have no estimated_arrival is shown with 0.0 instead of
                // hiding the box.
                EstimatedTimeBox(
                    modifier = Modifier.align(Alignment.TopStart),
                    estimatedArrival = processingServiceRequestData.value?.estimated_arrival
                        ?: 0.0
                )
            }

            // When service is enabled the user gets a button that reports clicks to the shared
            // view model; otherwise only a hint is shown.
            if (isReadyToServiceEnabled.value) {
                CurrentLocationButton(context, sharedViewModel::onLocationIconClicked)
            } else {
                LocationHintView()
            }

            if (showWalletRechargeDialog.value) {
                // Keyed on the state holder, so the dismiss action is built once per holder and
                // not on every recomposition; a new holder gets a new action.
                val walletRechargeOnDismissAction = remember(showWalletRechargeDialog) {
                    DismissDialogAction(showWalletRechargeDialog)
                }
                // Turning off the platform default width lets the dialog content choose its own
                // width; the other dialogs below use the same setting.
                Dialog(
                    onDismissRequest = walletRechargeOnDismissAction,
                    properties = DialogProperties(usePlatformDefaultWidth = false)
                ) {
                    WalletRechargeDialog(showWalletRechargeDialog, navController)()
                }
            }
            if (showLocationAlertDialog.value) {
                val locationServiceOnDismissAction = remember(showLocationAlertDialog) {
                    DismissDialogAction(showLocationAlertDialog)
                }
                Dialog(
                    onDismissRequest = locationServiceOnDismissAction,
                    properties = DialogProperties(usePlatformDefaultWidth = false)
                ) {
                    LocationAlertDialog(showLocationAlertDialog, locationPermissionLauncher)()
                }
            }
            if (showNotificationAlertDialog.value) {
                val notificationOnDismissAction = remember(showNotificationAlertDialog) {
                    DismissDialogAction(showNotificationAlertDialog)
                }
                Dialog(
                    onDismissRequest = notificationOnDismissAction,
                    properties = DialogProperties(usePlatformDefaultWidth = false)
                ) {
                    NotificationAlertDialog(
                        showNotificationAlertDialog,
                        notificationPermissionLauncher
                    )()
                }
            }
            // This dismiss handler is an inline lambda. It writes false through whatever holder
            // the ref points to at the moment of dismissal.
            if (displayOverAppsDialog.element.value) {
                Dialog(
                    onDismissRequest = { displayOverAppsDialog.element.value = false },
                    properties = DialogProperties(usePlatformDefaultWidth = false)
                ) {
                    DisplayOverAppsDialog(displayOverAppsDialog, mainActivity)()
                }
            }
            if (paymentIsDone.element.value) {
                // Unlike the remembered dismiss actions above, a new ResetPaymentFlags is built on
                // every recomposition and receives both payment flag refs.
                Dialog(
                    onDismissRequest = ResetPaymentFlags(onlinePaymentIsDone, paymentIsDone),
                    properties = DialogProperties(usePlatformDefaultWidth = false)
                ) {
                    // The payment dialog receives the refs themselves, so it reads and writes the
                    // same holders this screen observes.
                    HomeScreenPaymentDialog(
                        onlinePaymentIsDone,
                        paymentIsDone,
                        coroutineScope,
                        fusedLocationClient,
                        isReceivingProfileData,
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
                        navController
                    )()
                }
            }
            // Keyed on the flag's value, so the effect also runs at first composition. It runs
            // again, cancelling any previous run, each time the value flips in either direction,
            // so showPendingSnackbar is called for both true and false.
            LaunchedEffect(showSnackbar.element.value) {
                showPendingSnackbar(showSnackbar, scaffoldState, snackbarMessage)
            }
        }
    }
}
