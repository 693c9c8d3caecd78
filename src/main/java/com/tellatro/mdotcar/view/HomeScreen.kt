/*
 * Builds the home screen and the helpers it uses: remembered states for the bottom sheet, the map,
 * the dialogs and the wallet, with some states boxed in Ref holders so helper objects can read and
 * write the same instances. On entering composition it fetches the profile through getProfile,
 * which allows one request at a time. Each incoming socket message triggers a new fetch, and each
 * payment message opens the payment dialog. A going-online request from SharedViewModel is
 * consumed, checked against permissions, overlay access, GPS and wallet balance, and then sent as
 * completeProfile(1.0) or (0.0). MapScreen draws the expert marker and grows the route line
 * through animatePolyline, and the dialogs share HomeDialogBody.
 */
package com.tellatro.mdotcar.view

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.DrawerState
import androidx.compose.material.DrawerValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalDrawer
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberDrawerState
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.tellatro.mdotcar.AppConfig
import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.WebSocketService
import com.tellatro.mdotcar.application.ApplicationClass
import com.tellatro.mdotcar.data.enumClass.ProfileData
import com.tellatro.mdotcar.remote.response.Details
import com.tellatro.mdotcar.remote.response.ServiceRequest
import com.tellatro.mdotcar.utils.GeneralUtils
import com.tellatro.mdotcar.utils.LocationLiveDataManager
import com.tellatro.mdotcar.utils.MessageManager
import com.tellatro.mdotcar.view.activity.MainActivity
import com.tellatro.mdotcar.view.theme.SetIcon
import com.tellatro.mdotcar.view.theme.TextStylePrimaryBook
import com.tellatro.mdotcar.view.theme.TextStylePrimaryMediume
import com.tellatro.mdotcar.view.theme.TextStyleWhiteBook
import com.tellatro.mdotcar.viewmodel.HomeViewModel
import com.tellatro.mdotcar.viewmodel.SharedViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.neshan.common.model.LatLng
import org.neshan.mapsdk.MapView
import org.neshan.mapsdk.model.Marker
import org.neshan.mapsdk.model.Polyline

/**
 * Wraps a value in a new Ref.ObjectRef. Inside remember, the same box survives recomposition, and
 * helpers given the box see every change to its element.
 */
private fun <T> ref(value: T) = Ref.ObjectRef<T>().apply { element = value }

/**
 * Home: the map with the expert's place and a request's route, the offered or running request in
 * the bottom sheet, the drawer, and going online or offline when the bottom bar's centre button asks.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HomeScreen(navController: NavController, extra: String, sharedViewModel: SharedViewModel, viewModel: HomeViewModel = hiltViewModel()) {
    val context = LocalContext.current
    // Precondition: the composition's context must be MainActivity itself. Any other context, such
    // as a ContextWrapper, makes this cast throw ClassCastException.
    val mainActivity = context as MainActivity
    val coroutineScope = rememberCoroutineScope()
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    val scaffoldState = rememberBottomSheetScaffoldState()
    // Remembered, so one location client is created for the screen's lifetime in composition
    // instead of one per recomposition.
    val fusedLocationClient = remember { LocationServices.getFusedLocationProviderClient(context) }
    // Collecting as state makes home recompose whenever the online flag or the shared location
    // changes.
    val isReadyToServiceEnabled = sharedViewModel.isReadyToServiceEnabled.collectAsState()
    val userLocation = LocationLiveDataManager.locationLiveData.collectAsState()
    val showBottomSheet = remember { mutableStateOf(false) }
    val serviceRequestData = remember { mutableStateOf<ServiceRequest?>(null) }
    val processingServiceRequestData = remember { mutableStateOf<Details?>(null) }
    val serviceIsAccepted = remember { mutableStateOf(false) }
    val drawLineIsSet = remember { mutableStateOf(false) }
    val profileIsReceived = remember { mutableStateOf(false) }
    val walletBalance = remember { mutableLongStateOf(0L) }
    val showWalletRechargeDialog = remember { mutableStateOf(false) }
    val showLocationAlertDialog = remember { mutableStateOf(false) }
    val showNotificationAlertDialog = remember { mutableStateOf(false) }
    // Read once, at first composition. After that checkGpsStatus overwrites it each time the
    // location providers change.
    val gpsIsOff = remember { mutableStateOf(!GeneralUtils.checkLocationStatus(context)) }
    // Time in milliseconds of the latest GPS check, written by checkGpsStatus.
    val gpsCheckedAt = remember { mutableLongStateOf(0L) }
    // The boxed states below are handed to helpers as holders. The helpers read and write
    // element.value, so the screen and every helper act on one state object.
    val isSuccess = remember { ref(mutableStateOf(false)) }
    val needToChangeExpertIcon = remember { ref(mutableStateOf(false)) }
    val displayOverAppsDialog = remember { ref(mutableStateOf(false)) }
    val paymentIsDone = remember { ref(PaymentIsDoneState()) }
    val onlinePaymentIsDone = remember { ref(mutableStateOf(false)) }
    val showSnackbar = remember { ref(mutableStateOf(false)) }
    val isReceivingProfileData = remember { ref(mutableStateOf(false)) }
    val snackbarMessage = remember { ref(mutableStateOf("")) }
    // ProfileLoader takes the same arguments, in the same order, as getProfile. It is rebuilt on
    // each recomposition, but every instance receives the same remembered states.
    val loadProfile = ProfileLoader(
        isReceivingProfileData, paymentIsDone, coroutineScope, viewModel, profileIsReceived, walletBalance,
        sharedViewModel, isReadyToServiceEnabled, serviceIsAccepted, needToChangeExpertIcon, serviceRequestData,
        drawLineIsSet, showBottomSheet, processingServiceRequestData, mainActivity, context, scaffoldState
    )
    // Every message sent through here shows as a failure, because isSuccess is set false before
    // the snackbar is raised. The text is written first, so the snackbar reads the new message
    // when showSnackbar turns true.
    val showMessage = { message: String ->
        snackbarMessage.element.value = message
        isSuccess.element.value = false
        showSnackbar.element.value = true
    }
    // A granted permission carries the going-online request on; a denied one is said.
    val locationPermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
        // A refusal shows through showMessage, so it appears as a failure snackbar.
        if (it) sharedViewModel.toggleReadyToService(true) else showMessage(GeneralUtils.getAppString(R.string.location_permission_denied))
    }
    val notificationPermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
        if (it) sharedViewModel.toggleReadyToService(true) else showMessage(GeneralUtils.getAppString(R.string.notification_permission_denied))
    }

    // Keyed on Unit, so the effect starts once when home enters composition, and its disposal runs
    // when home leaves.
    DisposableEffect(Unit, effect = ActivityVisibilityEffect)
    // Watches the location providers while home is shown.
    DisposableEffect(Unit) {
        // HomeScreenGpsCheck receives the arguments checkGpsStatus takes, in the same order. That
        // includes the gpsIsOff and gpsCheckedAt states that checkGpsStatus writes.
        val receiver = GpsStatusReceiver(
            Handler(Looper.getMainLooper()),
            HomeScreenGpsCheck(
                context, isReadyToServiceEnabled, gpsCheckedAt, coroutineScope, gpsIsOff, viewModel, mainActivity,
                sharedViewModel, scaffoldState, fusedLocationClient
            )
        )
        // PROVIDERS_CHANGED_ACTION is a system broadcast, so the receiver is registered as
        // exported. ContextCompat supplies the export flag that newer Android versions require for
        // runtime-registered receivers.
        ContextCompat.registerReceiver(
            context, receiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION), ContextCompat.RECEIVER_EXPORTED
        )
        // Returned as the effect's result. Its dispose runs when home leaves composition and is
        // given the same context and receiver used for registering.
        GpsReceiverDisposable(context, receiver)
    }
    // Keyed on Unit, so the profile is fetched once per entry into composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { loadProfile() }
    // The shared drawer flag (which hides the bottom bar) follows the drawer however it closes.
    LaunchedEffect(drawerState) { snapshotFlow(CurrentDrawerValue(drawerState)).collect(DrawerStateCollector(sharedViewModel)) }
    // Socket and push messages while home is shown: a new state is fetched, a processed payment
    // opens its dialog.
    LaunchedEffect(MessageManager.newMessage.value) {
        // The effect is keyed on the flag's value and restarts on every change. This check makes
        // the restart caused by resetting the flag to false do nothing.
        if (MessageManager.newMessage.value) {
            // The flag is reset before the fetch, so a message arriving during the fetch can set
            // it true again and start another run.
            MessageManager.setMessage(false)
            loadProfile()
        }
    }
    // Works like the message effect above: it restarts on each change of the payment flag and acts
    // only when the flag is true.
    LaunchedEffect(MessageManager.newPayment.value) {
        if (MessageManager.newPayment.value) {
            MessageManager.setPaymentStatus(false)
            // Set before paymentIsDone, so the payment dialog opens with the online-receipt text.
            // homeScreenPaymentDialogContent picks that text from this flag.
            onlinePaymentIsDone.element.value = true
            paymentIsDone.element.value = true
        }
    }
    // Delegating with by exposes the plain value, so the effect below can use it as its key.
    val readyToServiceRequest by sharedViewModel.readyToServiceRequest.collectAsState()
    LaunchedEffect(readyToServiceRequest) {
        // Null means no request is pending. The restart caused by clearing the request below also
        // ends here.
        val goOnline = readyToServiceRequest ?: return@LaunchedEffect
        // Clearing consumes the request. A later request with the same value then still changes
        // the key, for example true, null, true, and restarts the effect.
        sharedViewModel.toggleReadyToService(null)
        if (goOnline) {
            val granted = { permission: String ->
                ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
            }
            when {
                // The checks run top to bottom, and the first failing one opens its dialog or
                // message, so each attempt shows at most one prompt. For example, with location
                // granted but overlays not allowed, the overlay dialog opens and neither GPS nor
                // the wallet is checked. The else branch gives null, so the ?.let below ends the
                // effect only after a failing check, and nothing is sent.
                !granted(Manifest.permission.ACCESS_FINE_LOCATION) -> showLocationAlertDialog.value = true
                // The notification runtime permission exists only on Android 13 (TIRAMISU) and
                // later. Older versions skip this check.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !granted(Manifest.permission.POST_NOTIFICATIONS) ->
                    showNotificationAlertDialog.value = true
                !Settings.canDrawOverlays(context) -> displayOverAppsDialog.element.value = true
                !GeneralUtils.checkLocationStatus(context) -> showMessage(GeneralUtils.getAppString(R.string.enable_location_desc))
                // A balance below AppConfig.WALLET_DANGER_ZONE blocks going online and offers a
                // recharge instead.
                walletBalance.longValue < AppConfig.WALLET_DANGER_ZONE -> showWalletRechargeDialog.value = true
                else -> null
            }?.let { return@LaunchedEffect }
        }
        // Outside this effect, which restarts as the request is cleared.
        coroutineScope.launch {
            // Going online sends 1.0 and going offline sends 0.0. Going offline skips every check
            // above. Each response is handed to ReadyToServiceCollector.
            viewModel.completeProfile(if (goOnline) 1.0 else 0.0).collect(
                ReadyToServiceCollector(mainActivity, coroutineScope, context, viewModel, sharedViewModel, scaffoldState, fusedLocationClient)
            )
        }
    }

    // The drawer content calls ModalDrawerContent(...)(this), passing the drawer's ColumnScope to
    // the helper's invoke.
    ModalDrawer(
        drawerState = drawerState,
        drawerContent = {
            ModalDrawerContent(
                navController, coroutineScope, sharedViewModel, drawerState, viewModel, scaffoldState, showBottomSheet,
                serviceRequestData, serviceIsAccepted, snackbarMessage, isSuccess, showSnackbar
            )(this)
        }
    ) {
        // A new HomeScreenBoxContent is built on each recomposition. All of its state comes from
        // the remembered values above, so nothing is lost between instances. The screen height is
        // passed in dp as a Float.
        HomeScreenBoxContent(
            showBottomSheet, LocalConfiguration.current.screenHeightDp.toFloat(), scaffoldState, serviceRequestData,
            serviceIsAccepted, processingServiceRequestData, isSuccess, drawerState, walletBalance, coroutineScope,
            sharedViewModel, drawLineIsSet, needToChangeExpertIcon, userLocation, isReadyToServiceEnabled, context,
            showWalletRechargeDialog, showLocationAlertDialog, showNotificationAlertDialog, displayOverAppsDialog,
            paymentIsDone, showSnackbar, navController, locationPermissionLauncher, notificationPermissionLauncher,
            mainActivity, onlinePaymentIsDone, fusedLocationClient, isReceivingProfileData, viewModel, profileIsReceived,
            snackbarMessage
        ).Content()
    }
}

/** Fetches the profile (one request at a time) and hands it to the home screen's state. */
@OptIn(ExperimentalMaterialApi::class)
fun getProfile(
    isReceivingProfileData: Ref.ObjectRef<MutableState<Boolean>>,
    paymentIsDone: Ref.ObjectRef<MutableState<Boolean>>,
    coroutineScope: CoroutineScope,
    viewModel: HomeViewModel,
    profileIsReceived: MutableState<Boolean>,
    walletBalance: MutableLongState,
    sharedViewModel: SharedViewModel,
    isReadyToServiceEnabled: State<Boolean>,
    serviceIsAccepted: MutableState<Boolean>,
    needToChangeExpertIcon: Ref.ObjectRef<MutableState<Boolean>>,
    serviceRequestData: MutableState<ServiceRequest?>,
    drawLineIsSet: MutableState<Boolean>,
    showBottomSheet: MutableState<Boolean>,
    processingServiceRequestData: MutableState<Details?>,
    mainActivity: MainActivity,
    context: Context,
    scaffoldState: BottomSheetScaffoldState,
) {
    // While a fetch is in flight, every further call returns here, so a burst of messages produces
    // one request. The flag is set before the launch, so a second call in the same frame also
    // stops here. The collector receives the flag, and until it is set false again no new fetch
    // starts.
    if (isReceivingProfileData.element.value) return
    isReceivingProfileData.element.value = true
    // Runs in the screen's remembered scope, so the fetch is cancelled when home leaves
    // composition.
    coroutineScope.launch {
        viewModel.getProfileData().collect(
            ProfileResponseCollector(
                isReceivingProfileData, profileIsReceived, walletBalance, sharedViewModel, viewModel,
                isReadyToServiceEnabled, serviceIsAccepted, needToChangeExpertIcon, serviceRequestData, drawLineIsSet,
                showBottomSheet, processingServiceRequestData, mainActivity, context, scaffoldState
            )
        )
    }
}

/** Hands the last known fix, if there is one and location may be read, to [onLocation]. */
fun getCurrentLocation(fusedLocationClient: FusedLocationProviderClient, onLocation: (Location) -> Unit) {
    // Uses the application context, so callers need no context of their own.
    val context = ApplicationClass.context
    // Without fine-location permission the function returns without calling onLocation.
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) return
    // lastLocation can succeed with null when no fix is cached. In that case onLocation is not
    // called.
    fusedLocationClient.lastLocation.addOnSuccessListener { it?.let(onLocation) }
}

/** The expert's place as the map shows it; WebSocketService reports places to the server. */
fun updateExpertLocation(newLocation: Location) {
    // HomeScreen collects LocationLiveDataManager.locationLiveData as userLocation, so this update
    // moves the expert marker in MapScreen.
    LocationLiveDataManager.updateLocation(newLocation)
}

/** Starts the real-time service (the socket and location reports) unless it runs already. */
fun startWebSocketService(mainActivity: MainActivity) {
    // When the service is already running nothing is started, so onStartCommand is not delivered a
    // second time.
    if (!GeneralUtils.isServiceRunning(WebSocketService::class.java, mainActivity)) {
        // A service started with startForegroundService must call startForeground soon after it
        // starts, or the system stops it.
        ContextCompat.startForegroundService(mainActivity, Intent(mainActivity, WebSocketService::class.java))
    }
}

/** The GPS watcher's action: while location is off the hint shows, and an online expert goes offline. */
fun checkGpsStatus(
    context: Context, state: State<*>, timestamp: MutableLongState, scope: CoroutineScope, holder: MutableState<*>,
    homeViewModel: HomeViewModel, activity: MainActivity, sharedViewModel: SharedViewModel,
    scaffoldState: BottomSheetScaffoldState, locationClient: FusedLocationProviderClient
) {
    // The holder arrives as MutableState<*>. Callers must pass a MutableState<Boolean>, because
    // after erasure the cast below is not checked at runtime.
    val gpsIsOff = !GeneralUtils.checkLocationStatus(context)
    @Suppress("UNCHECKED_CAST")
    (holder as MutableState<Boolean>).value = gpsIsOff
    // The time of every check is recorded, whatever the outcome.
    timestamp.longValue = System.currentTimeMillis()
    // Comparing with == true works on State<*> and treats a non-Boolean value as false. The
    // offline request is sent only when GPS is off and the expert is online. Turning GPS back on
    // does not make the expert go online again.
    if (gpsIsOff && state.value == true) sharedViewModel.toggleReadyToService(false)
}

/** The map: the expert's place (centred) and the shown request's route, drawn once per request. */
@Composable
fun MapScreen(
    drawLineIsSet: MutableState<Boolean>,
    needToChangeExpertIcon: MutableState<Boolean>,
    userLocation: State<Location?>,
    isReadyToServiceEnabled: State<Boolean>,
    serviceIsAccepted: MutableState<Boolean>,
    showBottomSheet: MutableState<Boolean>
) {
    val scope = rememberCoroutineScope()
    // The map view is kept in state, so the effect below restarts once the factory has created the
    // view.
    val mapView = remember { mutableStateOf<MapView?>(null) }
    val polylines = remember { mutableStateListOf<Polyline>() }
    // A plain holder: the update block writes it, and a state written there would run it again.
    val expertMarker = remember { Ref.ObjectRef<Marker?>() }
    // The factory runs once. The update block runs at first and again whenever a state it reads
    // changes: userLocation, showBottomSheet or needToChangeExpertIcon.
    AndroidView(
        factory = { MapViewFactory(it).also { map -> mapView.value = map } },
        modifier = Modifier.fillMaxSize(),
        update = { map ->
            expertMarker.element?.let { map.removeMarker(it) }
            expertMarker.element = userLocation.value?.let {
                val place = LatLng(it.latitude, it.longitude)
                // The camera follows the expert only while no request sheet is open, so an open
                // sheet keeps the route in view.
                if (!showBottomSheet.value) map.moveCamera(place, 0.5f)
                // The previous marker is removed first, so the map holds at most one expert
                // marker. Its icon switches to the car when needToChangeExpertIcon is true.
                Marker(place, if (needToChangeExpertIcon.value) R.drawable.ic_expert_car else R.drawable.ic_marker)
                    .also { marker -> map.addMarker(marker) }
            }
        }
    )
    // Restarts when the sheet opens or closes, when the draw flag changes, or when the map view
    // first appears. Until the map view exists, the effect does nothing.
    LaunchedEffect(showBottomSheet.value, drawLineIsSet.value, mapView.value) {
        val map = mapView.value ?: return@LaunchedEffect
        // Closing the sheet removes every route line. drawLineIsSet is not reset here.
        if (!showBottomSheet.value) {
            polylines.forEach { map.removePolyline(it) }
            polylines.clear()
            return@LaunchedEffect
        }
        // A route already drawn for the current request is not drawn again.
        if (drawLineIsSet.value) return@LaunchedEffect
        // A running request's details take precedence over the first offered request in the
        // notifications.
        val meta = ProfileData.profileData.value?.meta
        val places = (meta?.processingServiceRequest
            ?: meta?.notifications?.service_requests?.firstOrNull()?.data?.details)?.coordinates.orEmpty()
        // At least two coordinates are needed: the first is the start and the second the end, and
        // any further points are ignored. With fewer, nothing is drawn and drawLineIsSet stays
        // false, so a later restart can try again.
        val start = places.firstOrNull() ?: return@LaunchedEffect
        val end = places.getOrNull(1) ?: return@LaunchedEffect
        // Set before launching. This restarts the effect, and the new run stops at the
        // drawLineIsSet check above.
        drawLineIsSet.value = true
        // Lines left from an earlier request are cleared before the new route is drawn.
        polylines.forEach { map.removePolyline(it) }
        polylines.clear()
        map.moveCamera(LatLng(start.latitude, start.longitude), 0.5f)
        // Outside this effect, which restarts as drawLineIsSet changes.
        scope.launch { startPolylineAnimations(scope, map, start.latitude, start.longitude, end.latitude, end.longitude, polylines) }
    }
}

/** Draws a route line growing from the start to the end over about a second. */
suspend fun animatePolyline(
    mapView: MapView, startLat: Double, startLng: Double, endLat: Double, endLng: Double,
    polylines: SnapshotStateList<Polyline>, width: Double, color: Int = 0xFF5A5FCC.toInt()
) {
    // Only the current segment is kept, and it is replaced at each step.
    var line: Polyline? = null
    // 20 steps at 50 ms each come to 1000 ms. At each step the line's end moves linearly in
    // latitude and longitude. For example, step 5 gives part 0.25, so the end lies a quarter of
    // the way from start to end.
    for (step in 1..20) {
        val part = step / 20.0
        val points = listOf(LatLng(startLat, startLng), LatLng(startLat + (endLat - startLat) * part, startLng + (endLng - startLng) * part))
        // The previous segment is removed from both the map and the list, so polylines always
        // holds the segment on screen, and MapScreen's clearing removes it.
        line?.let { mapView.removePolyline(it); polylines.remove(it) }
        // The drawn width is width times 20. For example, width 0.25 draws at 5f.
        line = Polyline(points, color, (width * 20).toFloat()).also { mapView.addPolyline(it); polylines.add(it) }
        // delay is a cancellation point. If the coroutine is cancelled, the partial segment stays
        // on the map and in polylines, so a later clear still removes it.
        delay(50)
    }
}

/**
 * The padding before the background is the outer margin. The padding after it is the inner space
 * around the text.
 */
@Composable
fun EstimatedTimeBox(modifier: Modifier, estimatedArrival: Double) {
    Box(modifier = modifier.padding(16.dp).background(Color.White, RoundedCornerShape(8.dp)).padding(8.dp)) {
        // toInt truncates the minutes. For example, 7.9 shows as 7.
        Text(
            text = "${GeneralUtils.getAppString(R.string.estimate_time)}: ${estimatedArrival.toInt()} ${GeneralUtils.getAppString(R.string.minute)}",
            style = TextStylePrimaryBook()
        )
    }
}

@Composable
fun CurrentLocationButton(context: Context, onClick: () -> Unit) {
    // The box fills the screen only to place the button at the bottom start, 96dp above the bottom
    // edge.
    Box(modifier = Modifier.fillMaxSize().padding(bottom = 96.dp, start = 16.dp), contentAlignment = Alignment.BottomStart) {
        // GPS is checked at tap time. When it is off, a toast asks to enable location and onClick
        // is not called.
        IconButton(
            onClick = { if (GeneralUtils.checkLocationStatus(context)) onClick() else GeneralUtils.shortToast(GeneralUtils.getAppString(R.string.enable_location_desc)) },
            modifier = Modifier.background(Color.White, RoundedCornerShape(50)),
            content = homeScreenCurrentLocationIcon
        )
    }
}

@Composable
fun LocationHintView() {
    // The outer padding is the margin. The inner padding keeps the text off the rounded
    // background's edge.
    Box(modifier = Modifier.fillMaxWidth().padding(16.dp).background(colorResource(R.color.location_hint), RoundedCornerShape(8.dp)).padding(12.dp)) {
        Text(text = GeneralUtils.getAppString(R.string.enable_location_desc), style = TextStyleWhiteBook())
    }
}

/** The home dialogs' body: an icon, the text, and the buttons (confirm, and cancel when given). */
@Composable
private fun HomeDialogBody(
    icon: Int, text: String, onConfirm: () -> Unit, confirmContent: @Composable RowScope.() -> Unit,
    onCancel: (() -> Unit)? = null, cancelContent: @Composable RowScope.() -> Unit = {
        Text(GeneralUtils.getAppString(R.string.cancel), style = TextStylePrimaryBook())
    }
) {
    // The horizontal padding keeps the card 32dp from each side of the dialog window.
    Surface(modifier = Modifier.padding(horizontal = 32.dp), shape = RoundedCornerShape(16.dp), color = Color.White) {
        Column(modifier = Modifier.padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            SetIcon(modifier = Modifier.padding(top = 16.dp, bottom = 24.dp).size(64.dp), painter = icon)
            Text(
                text = text, textAlign = TextAlign.Center, modifier = Modifier.padding(bottom = 16.dp),
                style = TextStylePrimaryMediume().copy(color = colorResource(R.color.grey_color_61), fontSize = 16.sp)
            )
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                // The cancel button appears only when onCancel is given. It sits before the
                // confirm button, at the start side of the row.
                onCancel?.let { OutlinedButton(onClick = it, content = cancelContent) }
                Button(
                    onClick = onConfirm, content = confirmContent,
                    colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.primary_color))
                )
            }
        }
    }
}

/**
 * Confirm runs WalletRechargeAction with the dismiss callback. Cancel only dismisses the dialog.
 */
@Composable
fun homeScreenWalletRechargeDialogContent(navController: NavController, dismissWalletRechargeDialog: () -> Unit) =
    HomeDialogBody(
        R.drawable.ic_wallet_alert, GeneralUtils.getAppString(R.string.recharge_wallet_to_get_service),
        WalletRechargeAction(dismissWalletRechargeDialog, navController),
        { Text(GeneralUtils.getAppString(R.string.charge_wallet), style = TextStyleWhiteBook()) },
        dismissWalletRechargeDialog
    )

/**
 * Confirm runs LocationAlertConfirmAction, which is given the dismiss callback and the location
 * permission launcher. Cancel only dismisses the dialog.
 */
@Composable
fun homeScreenLocationAlertDialogContent(
    locationPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>, dismissLocationAlertDialog: () -> Unit
) = HomeDialogBody(
    R.drawable.ic_location_red, GeneralUtils.getAppString(R.string.location_permission_desc),
    LocationAlertConfirmAction(dismissLocationAlertDialog, locationPermissionLauncher), homeScreenEnableLabel,
    dismissLocationAlertDialog
)

/**
 * Confirm runs NotificationAlertConfirmAction with the dismiss callback and the notification
 * permission launcher. The body uses the notification-permission-denied text.
 */
@Composable
fun homeScreenNotificationAlertDialogContent(
    dismissNotificationAlertDialog: () -> Unit, notificationPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>
) = HomeDialogBody(
    R.drawable.ic_bell, GeneralUtils.getAppString(R.string.notification_permission_denied),
    NotificationAlertConfirmAction(dismissNotificationAlertDialog, notificationPermissionLauncher), homeScreenEnableLabel,
    dismissNotificationAlertDialog
)

/**
 * There is no separate dismiss callback here. Cancel clears the Ref-held flag directly, and the
 * confirm action receives the same holder.
 */
@Composable
fun homeScreenDisplayOverAppsDialogContent(displayOverAppsDialog: Ref.ObjectRef<MutableState<Boolean>>, mainActivity: MainActivity) =
    HomeDialogBody(
        R.drawable.ic_wallet_alert, GeneralUtils.getAppString(R.string.display_over_apps_desc),
        DisplayOverAppsDialogAction(displayOverAppsDialog, mainActivity), homeScreenEnableLabel,
        { displayOverAppsDialog.element.value = false }
    )

/** The payment-done dialog: "understood" refreshes home, "view details" opens the final bill. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun homeScreenPaymentDialogContent(
    context: Context, scaffoldState: BottomSheetScaffoldState, navController: NavController, viewModel: HomeViewModel,
    coroutineScope: CoroutineScope, serviceRequestData: MutableState<ServiceRequest?>, showBottomSheet: MutableState<Boolean>,
    drawLineIsSet: MutableState<Boolean>, needToChangeExpertIcon: Ref.ObjectRef<MutableState<Boolean>>,
    isReceivingProfileData: Ref.ObjectRef<MutableState<Boolean>>, fusedLocationClient: FusedLocationProviderClient,
    isReadyToServiceEnabled: State<Boolean>, paymentIsDone: Ref.ObjectRef<MutableState<Boolean>>,
    onlinePaymentIsDone: Ref.ObjectRef<MutableState<Boolean>>, serviceIsAccepted: MutableState<Boolean>,
    sharedViewModel: SharedViewModel, walletBalance: MutableLongState, profileIsReceived: MutableState<Boolean>,
    mainActivity: MainActivity, processingServiceRequestData: MutableState<Details?>, paymentDoneCallback: () -> Unit
) = HomeDialogBody(
    R.drawable.ic_coin,
    GeneralUtils.getAppString(if (onlinePaymentIsDone.element.value) R.string.your_receipt_online else R.string.payment_in_cash),
    PaymentDoneConfirmAction(
        paymentDoneCallback, coroutineScope, fusedLocationClient, isReceivingProfileData, paymentIsDone, viewModel,
        profileIsReceived, walletBalance, sharedViewModel, isReadyToServiceEnabled, serviceIsAccepted,
        needToChangeExpertIcon, serviceRequestData, drawLineIsSet, showBottomSheet, processingServiceRequestData,
        mainActivity, context, scaffoldState
    ),
    homeScreenYesUnderstandLabel,
    PaymentViewDetailsAction(paymentDoneCallback, navController, processingServiceRequestData),
    homeScreenViewDetailsLabel
)

/** The home top bar: the drawer button and the wallet balance. */
@Composable
fun HomeScreenTopAppBar(coroutineScope: CoroutineScope, sharedViewModel: SharedViewModel, drawerState: DrawerState, walletBalance: MutableLongState) {
    // SpaceBetween puts the drawer button at the start edge and the balance at the end edge.
    Row(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(onClick = { coroutineScope.launch { OpenDrawerAction(sharedViewModel, drawerState)() } }) {
            SetIcon(modifier = Modifier.size(24.dp), painter = R.drawable.ic_drawer_avatar)
        }
        // Reads walletBalance.longValue during composition, so the bar recomposes whenever the
        // profile response writes a new balance.
        Text(
            text = "${GeneralUtils.formatWithCommas(walletBalance.longValue)} ${GeneralUtils.getAppString(R.string.toman)}",
            modifier = Modifier.background(Color.White, RoundedCornerShape(8.dp)).padding(8.dp),
            style = TextStylePrimaryBook()
        )
    }
}
