/*
 * Renders the action area of a service-request bottom sheet: a primary button, an optional
 * secondary button, an optional cancel link, a support-call link, and two dialogs, one for payment
 * and one for cancellation. On every recomposition, what each part shows and does is read from the
 * shared ProfileData state and from the serviceIsAccepted flag owned by the caller. From
 * ProfileData it uses the first pending service request and, for the request being processed, its
 * status, first invoice status and coordinates. Before acceptance, a coroutine counts down to the
 * request's expiry in seconds, draws a ring and a number inside the accept button, and calls
 * callback once time runs out. Clicks pass the current request and expiry to the accept, reject,
 * payment and cancel helpers along with the HomeViewModel, or start map and dialer intents, and
 * report failures through showCustomSnackbar on the scaffold.
 */
package com.tellatro.mdotcar.view

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.tellatro.mdotcar.AppConfig
import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.data.enumClass.ProfileData
import com.tellatro.mdotcar.utils.GeneralUtils
import com.tellatro.mdotcar.view.theme.SetIcon
import com.tellatro.mdotcar.view.theme.TextStylePrimaryBook
import com.tellatro.mdotcar.view.theme.TextStyleWhiteBook
import com.tellatro.mdotcar.view.theme.buttonText
import com.tellatro.mdotcar.view.theme.showCustomSnackbar
import com.tellatro.mdotcar.view.theme.subtext
import com.tellatro.mdotcar.view.theme.textRegular
import com.tellatro.mdotcar.view.theme.title
import com.tellatro.mdotcar.viewmodel.HomeViewModel
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import com.tellatro.mdotcar.remote.response.ServiceRequest
import java.util.Locale

/**
 * Accept and Cancel Button With Timer Composable
 *
 * @param [navController] [NavController]
 * @param [serviceIsAccepted] [MutableState] - serviceIsAccepted past to parent
 * @param [modifier] [Modifier]
 * @param [scaffoldState] [BottomSheetScaffoldState]
 * @param [viewModel] [HomeViewModel]
 *
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AcceptAndCancelButtonWithTimer(
    navController: NavController,
    serviceIsAccepted: MutableState<Boolean>,
    modifier: Modifier,
    scaffoldState: BottomSheetScaffoldState,
    viewModel: HomeViewModel = hiltViewModel(),
    cashPaymentCallback: () -> Unit,
    currentLocationCallback: () -> Unit,
    callback: () -> Unit
) {
    // Reads the first entry of the notification's service_requests list from ProfileData on every
    // recomposition; a null anywhere in the chain, or an empty list, leaves it null.
    var serviceRequestData = ProfileData.profileData?.value?.meta?.notifications?.service_requests?.getOrNull(0)
    // expires_at is treated as epoch seconds, since it is compared with currentTimeMillis divided
    // by 1000; a missing value becomes 0, which the countdown effect takes to mean no timer.
    var expiresAt = serviceRequestData?.data?.expires_at?.toLong() ?: 0L
    // This scope is tied to the composition, so coroutines launched from clicks are cancelled when
    // the composable leaves; it is also passed into the helpers that launch their own work.
    val coroutineScope = rememberCoroutineScope()
    // Set to true by the cancel-service row, and back to false by the dialog's dismiss request and
    // by both of its buttons.
    var showCancelServiceDialog = remember { mutableStateOf(false) }
    // Seconds left at the time of this composition, e.g. expiresAt 1000 and a current time of 970
    // give 30; the countdown divides by it to get the ring's fraction.
    val totalTime = expiresAt - System.currentTimeMillis() / 1000
    // Remembered once, so a different totalTime on a later recomposition does not reset it; only
    // the effect below writes it, and the number inside the ring reads it.
    var currentTimeLeft = remember { mutableLongStateOf(totalTime) }
    // مقدار برای انیمیشن پیشرفت
    val progress = remember { Animatable(1f) }
    val context = LocalContext.current
    // Passed to acceptServiceRequestFlow and to the payment dialog; the payment dialog is shown
    // while it is true.
    var showPaymentDialog = remember { mutableStateOf(false) }

    // Keyed on expiresAt, so a first request with a different expiry cancels this loop and starts
    // a new one; the block keeps the totalTime of the composition that launched it.
    LaunchedEffect(expiresAt) {
        if (expiresAt != 0L) {
            // Each pass ends in animateTo, which suspends for about the one-second tween, so the
            // loop ticks roughly once per second instead of spinning; it ends only at the break or
            // on cancellation.
            while (true) {
                val currentlyTime = System.currentTimeMillis() / 1000
                // Clamps at zero once expiry has passed, so the number shown never goes negative.
                // For example, totalTime 30 with 20 seconds left animates the ring to 20/30, about
                // 0.667, which is a 240-degree sweep.
                if (expiresAt > currentlyTime) {
                    currentTimeLeft.longValue = expiresAt - currentlyTime
                }else{
                    currentTimeLeft.longValue = 0
                }


                // At zero, callback runs once and the loop stops; no animation runs on that pass,
                // so the ring keeps the target from the previous second, e.g. 1/30.
                if (currentTimeLeft.longValue <= 0) {
                    callback()
                    break
                }

                // انیمیشن پیشرفت
                progress.animateTo(
                    targetValue = currentTimeLeft.longValue.toFloat() / totalTime,
                    animationSpec = tween(durationMillis = 1000) // هر ثانیه
                )
            }
        }
    }

    // Holds the button row, then the optional cancel and support rows; the dialogs are declared
    // inside the Column but render in their own windows.
    Column(
        modifier = modifier
            .background(Color.White)
            .defaultMinSize(minWidth = 80.dp)
            .padding(16.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Each button has weight 0.5, and weights are divided by their sum, so when the second
        // button is hidden the first takes the whole width.
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // True only when the processing request's first invoice has status PENDING_PAYMENT;
            // any null in the chain, or an empty invoice list, compares as false. It gives the
            // first button an outlined look: transparent fill with a primary-coloured border.
            val isPendingPayment = ProfileData.profileData
                ?.value
                ?.meta
                ?.processingServiceRequest
                ?.invoice
                ?.firstOrNull()
                ?.status == "PENDING_PAYMENT"


            // Always shown, and its click runs the accept flow in every state; only the label
            // below changes as the request progresses.
            Button(
                onClick = {
                    coroutineScope.launch {
                        // Each click wraps the current request and expiry in fresh Ref holders, so
                        // anything the flow writes into them does not reach this function's
                        // locals.
                        acceptServiceRequestFlow(
                            serviceIsAccepted, viewModel, Ref.ObjectRef<ServiceRequest?>().apply { element = serviceRequestData },
                            navController, showPaymentDialog, Ref.LongRef().apply { element = expiresAt }, callback,
                            coroutineScope, scaffoldState
                        )
                    }

                },
                modifier = Modifier
                    .weight(0.5f)
                    .height(42.dp),
                shape = RoundedCornerShape(8.dp),
                content = {
                    Row(
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The branches are checked in order, and the processing request's status
                        // is tested before its invoice status. E.g. when accepted with status
                        // EXPERT_ACCEPTED, the label is the_expert_reached_the_source even if the
                        // invoice is INITIAL_INVOICE. When accepted with no matching status, it
                        // falls through to received_cash.
                        val label = if (!serviceIsAccepted.value) {
                            R.string.accept
                        } else if (ProfileData.profileData?.value?.meta?.processingServiceRequest?.status == "EXPERT_ACCEPTED") {
                            R.string.the_expert_reached_the_source
                        } else if (ProfileData.profileData?.value?.meta?.processingServiceRequest?.invoice?.firstOrNull()?.status == "INITIAL_INVOICE") {
                            R.string.insert_cost
                        } else if (ProfileData.profileData?.value?.meta?.processingServiceRequest?.invoice?.firstOrNull()?.status == "DRAFT") {
                            R.string.check_cost_and_continue
                        } else {
                            R.string.received_cash
                        }
                        // Uses the same PENDING_PAYMENT test as isPendingPayment, giving
                        // primary-coloured text on the transparent fill.
                        Text(
                            text = GeneralUtils.getAppString(label),
                            style = if (ProfileData.profileData?.value?.meta?.processingServiceRequest?.invoice?.firstOrNull()?.status == "PENDING_PAYMENT") {
                                TextStyleWhiteBook().copy(color = colorResource(R.color.primary_color))
                            } else {
                                TextStyleWhiteBook()
                            }
                        )
                        // The ring and number are drawn only before acceptance; the effect keeps
                        // updating the values until expiry either way.
                        if (!serviceIsAccepted.value) {
                            Spacer(modifier = Modifier.width(8.dp))
                            Box(
                                modifier = Modifier
                                    .size(24.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                // Draws clockwise from the top at -90 degrees, sweeping 360 times
                                // progress, so progress 1 is a full ring and 0.5 a half ring,
                                // stroked 2 dp wide inside the 24 dp box.
                                Canvas(modifier = Modifier.fillMaxSize()) {
                                    // remaining time as a ring
                                    drawArc(
                                        color = Color.White,
                                        startAngle = -90f,
                                        sweepAngle = 360f * progress.value,
                                        useCenter = false,
                                        style = Stroke(width = 2.dp.toPx())
                                    )
                                }
                                // Whole seconds left, e.g. 20, centred inside the ring.
                                Text(
                                    text = currentTimeLeft.longValue.toString(),
                                    style = TextStyleWhiteBook().copy(fontSize = 8.sp)
                                )
                            }
                        }

                    }
                },
                border = if (isPendingPayment) {
                    BorderStroke(
                        0.5.dp,
                        SolidColor(colorResource(R.color.primary_color))
                    )
                } else {
                    BorderStroke(
                        0.5.dp,
                        SolidColor(Color.Transparent)
                    )
                },

                colors = ButtonDefaults.buttonColors(
                    containerColor = if (isPendingPayment) {
                        Color.Transparent

                    } else {
                        colorResource(R.color.primary_color)
                    }
                )
            )
            // hidden while paying, while the cost is in draft, or while processing with a single stop
            if (!(ProfileData.profileData?.value?.meta?.processingServiceRequest?.status == "PENDING_PAYMENT"
                        || ProfileData.profileData?.value?.meta?.processingServiceRequest?.invoice?.firstOrNull()?.status == "DRAFT"
                        || ProfileData.profileData?.value?.meta?.processingServiceRequest?.status == "PROCESSING")
                || (ProfileData.profileData?.value?.meta?.processingServiceRequest?.invoice?.firstOrNull()?.status != "DRAFT"
                        && ProfileData.profileData?.value?.meta?.processingServiceRequest?.status == "PROCESSING"
                        && (ProfileData.profileData?.value?.meta?.processingServiceRequest?.coordinates?.size ?: 0) > 1)
            ) {
                // Shown unless the request is pending payment, has a draft first invoice, or is
                // processing; the second clause brings back processing requests with more than one
                // coordinate and no draft invoice. E.g. PROCESSING with two coordinates and an
                // INITIAL_INVOICE invoice shows the button, while PROCESSING with one coordinate
                // hides it.
                Button(
                    onClick = {
                        if (!serviceIsAccepted.value) {
                            // Before acceptance this button rejects: RejectServiceRequestAction
                            // returns a function that is invoked at once inside the launched
                            // coroutine, with the same fresh Ref wrapping as the accept flow.
                            coroutineScope.launch {
                                RejectServiceRequestAction(
                                    viewModel, Ref.ObjectRef<ServiceRequest?>().apply { element = serviceRequestData },
                                    Ref.LongRef().apply { element = expiresAt }, callback, currentLocationCallback,
                                    coroutineScope, scaffoldState
                                )()
                            }
                        } else if (ProfileData.profileData?.value?.meta?.processingServiceRequest?.status == "EXPERT_ACCEPTED") {
                            // navigate to the source
                            val latitude = ProfileData.profileData?.value?.meta?.processingServiceRequest?.coordinates?.get(0)?.latitude?.toFloat()
                            // The coordinate is narrowed to Float; a null coordinate or field
                            // leaves latitude or longitude null, which leads to the location-error
                            // snackbar.
                            val longitude = ProfileData.profileData?.value?.meta?.processingServiceRequest?.coordinates?.get(0)?.longitude?.toFloat()
                            if (latitude != null && longitude != null) {
                                // Locale.ENGLISH keeps a dot as the decimal separator and Latin
                                // digits whatever the device locale, and %f prints six decimals,
                                // e.g. 35.5 and 51.25 become geo:35.500000,51.250000.
                                val uri = String.format(Locale.ENGLISH, "geo:%f,%f", latitude, longitude)
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                                // With no package set, any installed app that handles geo URIs can
                                // take the intent; resolveActivity returns null when none can.
                                intent.setPackage(null)
                                if (intent.resolveActivity(context.packageManager) != null) {
                                    context.startActivity(intent)
                                } else {
                                    // The second attempt is pinned to one maps package; if that
                                    // cannot resolve either, the user sees the missing-app
                                    // snackbar instead of startActivity throwing.
                                    intent.setPackage("com.google.android.apps.maps")
                                    if (intent.resolveActivity(context.packageManager) != null) {
                                        context.startActivity(intent)
                                    } else {
                                        showCustomSnackbar(
                                            scaffoldState,
                                            GeneralUtils.getAppString(R.string.app_does_not_exist)
                                        )
                                    }
                                }
                            } else {
                                showCustomSnackbar(
                                    scaffoldState,
                                    GeneralUtils.getAppString(R.string.find_location_error)
                                )
                            }
                        } else if ((ProfileData.profileData?.value?.meta?.processingServiceRequest?.coordinates?.size ?: 0) > 1) {
                            // navigate to the destination
                            val latitude = ProfileData.profileData?.value?.meta?.processingServiceRequest?.coordinates?.get(1)?.latitude?.toFloat()
                            // Same intent sequence as the source branch, but using index 1. This
                            // branch is reached only when the status is not EXPERT_ACCEPTED and
                            // the list holds at least two points; otherwise the click does
                            // nothing.
                            val longitude = ProfileData.profileData?.value?.meta?.processingServiceRequest?.coordinates?.get(1)?.longitude?.toFloat()
                            if (latitude != null && longitude != null) {
                                val uri = String.format(Locale.ENGLISH, "geo:%f,%f", latitude, longitude)
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                                intent.setPackage(null)
                                if (intent.resolveActivity(context.packageManager) != null) {
                                    context.startActivity(intent)
                                } else {
                                    intent.setPackage("com.google.android.apps.maps")
                                    if (intent.resolveActivity(context.packageManager) != null) {
                                        context.startActivity(intent)
                                    } else {
                                        showCustomSnackbar(
                                            scaffoldState,
                                            GeneralUtils.getAppString(R.string.app_does_not_exist)
                                        )
                                    }
                                }
                            } else {
                                showCustomSnackbar(
                                    scaffoldState,
                                    GeneralUtils.getAppString(R.string.find_location_error)
                                )
                            }
                        }
                    },
                    modifier = Modifier
                        .height(42.dp)
                        .weight(0.5f),
                    shape = RoundedCornerShape(8.dp),
                    content = {
                        Text(
                            text = GeneralUtils.getAppString(
                                if (!serviceIsAccepted.value) {
                                    // The label follows the same order as the click branches:
                                    // reject before acceptance, navigation while EXPERT_ACCEPTED,
                                    // and otherwise the destination label.
                                    R.string.reject
                                } else if (ProfileData.profileData?.value?.meta?.processingServiceRequest?.status == "EXPERT_ACCEPTED") {
                                    R.string.navigation
                                } else {
                                    R.string.navigation_to_destination
                                }
                            ),
                            style = TextStylePrimaryBook()
                        )
                    },
                    border = BorderStroke(
                        0.5.dp,
                        SolidColor(colorResource(R.color.primary_color))
                    ),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.Transparent
                    )
                )
            }


        }

        // The cancel link appears only while the expert has accepted and the sheet is expanded, so
        // collapsing the sheet hides it.
        if (ProfileData.profileData?.value?.meta?.processingServiceRequest?.status == "EXPERT_ACCEPTED"
            && scaffoldState.bottomSheetState.isExpanded
        ) {
            // A null indication with a remembered interaction source makes the row clickable
            // without a ripple.
            Row(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        showCancelServiceDialog.value = true
                    },
                horizontalArrangement = Arrangement.Center
            ) {
                SetIcon(
                    Modifier
                        .padding(end = 8.dp)
                        .size(12.dp)
                        .align(Alignment.CenterVertically),
                    R.drawable.ic_close2
                )
                Text(
                    text = GeneralUtils.getAppString(R.string.cancel_service),
                    style = TextStylePrimaryBook()
                )
            }
        }

        // The support-call row shows when the request status is INITIAL_INVOICE, or when the first
        // invoice is DRAFT or PENDING_PAYMENT; the first test reads the request's status, while
        // the other two read the invoice's status.
        if (ProfileData.profileData?.value?.meta?.processingServiceRequest?.status == "INITIAL_INVOICE"
            || ProfileData.profileData?.value?.meta?.processingServiceRequest?.invoice?.firstOrNull()?.status == "DRAFT"
            || ProfileData.profileData?.value?.meta?.processingServiceRequest?.invoice?.firstOrNull()?.status == "PENDING_PAYMENT"
        ) {
            Row(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        // ACTION_DIAL only opens the dialer with the number filled in, so no call
                        // permission is needed; the tel: URI is built from
                        // AppConfig.SUPPORT_PHONE.
                        val intent = Intent(Intent.ACTION_DIAL)
                        intent.data = Uri.parse("tel:" + AppConfig.SUPPORT_PHONE)
                        // Unlike the navigation branches, this path does not call resolveActivity
                        // first; it catches ActivityNotFoundException to show the snackbar when no
                        // dialer exists.
                        try {
                            context.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            showCustomSnackbar(scaffoldState, GeneralUtils.getAppString(R.string.app_does_not_exist))
                        }
                    },
                horizontalArrangement = Arrangement.Center
            ) {
                Text(
                    text = GeneralUtils.getAppString(R.string.support_tel),
                    style = TextStylePrimaryBook()
                )
            }
        }

            // showPaymentDialog is passed only to the accept flow and to this dialog; turning off
            // usePlatformDefaultWidth lets the content set its own width.
            if (showPaymentDialog.value) {
                Dialog(
                    onDismissRequest = { showPaymentDialog.value = false },
                    properties = DialogProperties(usePlatformDefaultWidth = false)
                ) {
                    // PaymentConfirmAction is rebuilt on each recomposition from the scope, view
                    // model, cashPaymentCallback and flag. The dismiss lambda is remembered per
                    // flag object, and the flag is itself remembered, so the lambda keeps one
                    // identity.
                    PaymentDialogContent(
                        coroutineScope,
                        viewModel,
                        PaymentConfirmAction(coroutineScope, viewModel, cashPaymentCallback, showPaymentDialog),
                        showPaymentDialog,
                        context,
                        remember(showPaymentDialog) { { showPaymentDialog.value = false } }
                    )
                }
            }

            // Confirmation before cancelling the service; because platform default width is off,
            // the Box makes it full width minus 32 dp on each side.
            if (showCancelServiceDialog.value) {
                Dialog(
                    onDismissRequest = { showCancelServiceDialog.value = false },
                    properties = DialogProperties(usePlatformDefaultWidth = false)
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 32.dp),
                        contentAlignment = Alignment.Center
                    ) {
                    Surface(
                        modifier = Modifier
                            .wrapContentHeight(),
                        shape = RoundedCornerShape(16.dp),
                        color = Color.White,
                    ) {
                        Box{
                            Column(
                                modifier = Modifier
                                    .padding(16.dp)
                                    .fillMaxWidth(),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // Title, question and explanatory text are stacked with 16 dp
                                // gaps, and the last is centred.
                                Text(
                                    text = GeneralUtils.getAppString(R.string.cancel_service),
                                    style = title,
                                    modifier = Modifier.padding(bottom = 16.dp)
                                )

                                Text(
                                    text = GeneralUtils.getAppString(R.string.confirm_cancel_service),
                                    style = buttonText,
                                    modifier = Modifier.padding(bottom = 16.dp)
                                )

                                Text(
                                    text = GeneralUtils.getAppString(R.string.you_can_continue_cancel_service),
                                    style = subtext,
                                    textAlign = TextAlign.Center
                                )
                                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                    // Keeps the service and only closes the dialog.
                                    Button(
                                        onClick = {
                                            showCancelServiceDialog.value = false
                                        },
                                        colors = ButtonDefaults.buttonColors(
                                            containerColor = colorResource(R.color.primary_color)
                                        ),
                                        content = {
                                            Text(
                                                text = GeneralUtils.getAppString(R.string.cancel),
                                                style = textRegular,
                                            )
                                        }
                                    )
                                    // CancelServiceRequestCallback returns a function that is
                                    // invoked immediately, and the dialog closes as soon as that
                                    // call returns.
                                    Button(
                                        onClick = {
                                            CancelServiceRequestCallback(
                                                coroutineScope, viewModel, currentLocationCallback, callback, scaffoldState
                                            )()
                                            showCancelServiceDialog.value = false
                                        },
                                        colors = ButtonDefaults.buttonColors(
                                            containerColor = Color.Transparent
                                        ),
                                        border = BorderStroke(
                                            1.dp,
                                            SolidColor(colorResource(R.color.widget_Text))
                                        ),
                                        content = {
                                            Text(
                                                text = GeneralUtils.getAppString(R.string.confirm_and_cancel),
                                                style = buttonText
                                            )
                                        }
                                    )

                                }
                            }

                        }

                        }

                    }
                }
            }




        }


}
