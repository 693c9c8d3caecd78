/*
 * Hosts the app's single Compose UI. The activity turns the screen on, shows over the lock screen,
 * holds a timed partial wake lock and hands its launch intent to MyApp. MyApp builds a NavHost
 * whose start route comes from the intent's data URI. It overlays a custom bottom bar whose
 * visibility depends on the current route, the drawer flag in SharedViewModel and the global
 * profile data. Socket intents that reach the running activity set a MessageManager flag, which
 * MyApp watches to jump to the home route. ActivityStateManager flags record whether this activity
 * and the home screen are visible.
 */
package com.tellatro.mdotcar.view.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.PowerManager
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHost
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import com.tellatro.mdotcar.ActivityStateManager
import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.data.enumClass.BottomNavItem
import com.tellatro.mdotcar.data.enumClass.ProfileData
import com.tellatro.mdotcar.utils.Constants
import com.tellatro.mdotcar.utils.MessageManager
import com.tellatro.mdotcar.view.HomeScreen
import com.tellatro.mdotcar.view.IncreaseBalance
import com.tellatro.mdotcar.view.CompleteProfileBankAccountScreen
import com.tellatro.mdotcar.view.CompleteProfileIdentityScreen
import com.tellatro.mdotcar.view.CompleteProfileServiceTypeScreen
import com.tellatro.mdotcar.view.CompleteProfileVehicleTypeScreen
import com.tellatro.mdotcar.view.LoginScreen
import com.tellatro.mdotcar.view.OnboardingScreen
import com.tellatro.mdotcar.view.ServiceScreen
import com.tellatro.mdotcar.view.ReportScreen
import com.tellatro.mdotcar.view.ServiceReportListScreen
import com.tellatro.mdotcar.view.SplashScreen
import com.tellatro.mdotcar.view.UserAccountScreen
import com.tellatro.mdotcar.view.VehicleScreen
import com.tellatro.mdotcar.view.TransactionListScreen
import com.tellatro.mdotcar.view.WalletScreen
import com.tellatro.mdotcar.viewmodel.SharedViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * MainActivity is the entry point for the app's UI.
 * This activity handles the initialization of the app's window flags, sets up the WakeLock
 * to keep the device awake, and launches the main content using Jetpack Compose.
 */
@AndroidEntryPoint(ComponentActivity::class)  // Enables Hilt for dependency injection
class MainActivity : Hilt_MainActivity() {

    // WakeLock is used to prevent the device from going to sleep
    private var wakeLock: PowerManager.WakeLock? = null

    /**
     * onCreate is called when the activity is created. It sets up the UI and initializes components
     * such as the WakeLock to keep the device awake.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the flags and status bar color are in place before any
        // content is set.
        setupWindowFlags()  // Set up the window flags for showing over the lock screen
        super.onCreate(savedInstanceState)

        initializeWakeLock()  // Initialize the WakeLock to keep the device awake
        // The timeout is 10 * 60 * 1000 = 600,000 ms, and the lock lets go by itself then even if
        // onStop never runs. Acquisition happens only here, so a restart after onStop runs without
        // the lock.
        wakeLock?.acquire(10 * 60 * 1000L)  // Acquire WakeLock for a maximum of 10 minutes

        // A missing extra falls back to "1". The value goes unchanged to MyApp and on to
        // HomeScreen as its extra. Only the intent that created the activity is read here; later
        // intents arrive through onNewIntent.
        val isFromSocket = intent.getStringExtra("isFromSocket") ?: "1"

        // Set the content of the activity to the MyApp composable
        setContent {
            // The creating intent is passed as well, so MyApp can pick the start route from its
            // data URI.
            MyApp(
                isFromSocket,  // Passing the isFromSocket extra
                intent  // Passing the activity's intent
            )
        }
    }

    /** A socket event brings the running activity forward: home loads what it brought. */
    override fun onNewIntent(intent: Intent) {
        // setIntent is not called, so MyApp keeps working from the creating intent. Only the
        // "SHOW_PUSH" value has an effect here; any other value is ignored.
        super.onNewIntent(intent)
        if (intent.getStringExtra("isFromSocket") == "SHOW_PUSH") MessageManager.setMessage(true)
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop, this keeps the flag true only between onStart and onStop.
        ActivityStateManager.isMainActivityVisible = true
    }

    /**
     * onStop is called when the activity is no longer visible. It ensures that the WakeLock
     * is released to allow the device to go to sleep.
     */
    override fun onStop() {
        super.onStop()
        ActivityStateManager.isMainActivityVisible = false
        // takeIf guards release(), which throws if the lock is no longer held, for example after
        // the 10-minute timeout has already let it go.
        wakeLock?.takeIf { it.isHeld }?.run { release() }  // Release the WakeLock if it's held
    }

    /**
     * setupWindowFlags keeps the screen on, shows the activity over the lock screen and sets the status bar color.
     */
    @Suppress("DEPRECATION")
    private fun setupWindowFlags() {
        // statusBarColor and several of these flags are deprecated on newer platform versions,
        // which the @Suppress covers. The four flags are combined with a bitwise or and added in
        // one call.
        window.apply {
            // Set the status bar color using a resource from colors.xml
            statusBarColor = ContextCompat.getColor(this@MainActivity, R.color.primary_color)

            // Keep the screen on, turn it on and show the activity above the keyguard
            addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
            )
        }
    }

    /**
     * initializeWakeLock sets up a partial WakeLock that also wakes the device when acquired.
     */
    @Suppress("DEPRECATION")
    private fun initializeWakeLock() {
        // Accessing the power manager service
        (getSystemService(Context.POWER_SERVICE) as PowerManager)
            .newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP,  // Keeps the CPU running and wakes the device
                "WakeLock"  // Tag for the WakeLock
            )
            .also {
                // The lock is only created here. onCreate acquires it right after this returns,
                // and onStop releases it.
                wakeLock = it  // Store the WakeLock instance
            }
    }
}

@Composable
fun MyApp(extra: String, intent: Intent) {
    // The controller, view model and scaffold state survive recomposition. No nav entry encloses
    // this call, so hiltViewModel scopes the SharedViewModel to the activity.
    val navController = rememberNavController()
    val model: SharedViewModel = hiltViewModel()
    val scaffoldState = rememberScaffoldState()
    // The cast throws if MyApp ever runs under a context that is not MainActivity, such as a
    // preview.
    val context = LocalContext.current as MainActivity

    // The inner Boolean, read as newMessage.value.value, is the key of the LaunchedEffect below,
    // so the effect reruns whenever a recomposition sees that flag change.
    val newMessage = remember { mutableStateOf(MessageManager.newMessage) }

    val isReadyToServiceEnabled by model.isReadyToServiceEnabled.collectAsState()
    val isDrawerOpen by model.isDrawerOpen.collectAsState()

    val currentBackStackEntry by navController.currentBackStackEntryAsState()
    val currentRoute = currentBackStackEntry?.destination?.route

    // With enabled = false this handler never intercepts back, so back presses go to the NavHost
    // and then to the activity's default handling.
    BackHandler(enabled = false) { context.finish() }

    // Example: a push arrives while on walletScreen, so home is not visible; the flag is cleared
    // and homeScreen is pushed. If home is already visible, the flag stays true and no navigation
    // happens.
    LaunchedEffect(newMessage.value.value) {
        if (newMessage.value.value) {
            if (!ActivityStateManager.isHomeScreenVisible) {
                newMessage.value.value = false
                navController.navigate("homeScreen")
            }
        }
    }

    // The Box lets the bottom bar overlay the NavHost instead of taking layout space. The NavHost
    // is padded only by the Scaffold's padding values, not by the bar's 58dp.
    Box(modifier = Modifier.fillMaxSize()) {
        Scaffold(
            scaffoldState = scaffoldState,
            snackbarHost = { SnackbarHost(it) }) { paddingValues ->

            MainNavHost(
                extra = extra,
                navController = navController,
                sharedViewModel = model,
                startDestination = getStartDestination(intent = intent),
                modifier = Modifier.padding(paddingValues) // Apply padding here
            )

            // The check runs again on each recomposition, for example when the route or the drawer
            // flag changes.
            if (shouldShowBottomNavigation(currentRoute = currentRoute, isDrawerOpen = isDrawerOpen)) {
                BottomNavigationBar(
                    modifier = Modifier
                        .height(58.dp)
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter),
                    currentRoute = currentRoute,
                    navController = navController,
                    sharedViewModel = model,
                    isReadyToServiceEnabled = isReadyToServiceEnabled,
                    scaffoldState = scaffoldState
                )
            }
        }
    }
}


@Composable
fun MainNavHost(
    extra: String,
    navController: NavHostController,
    sharedViewModel: SharedViewModel,
    startDestination: String,
    modifier: Modifier
) {
    NavHost(
        navController = navController,
        startDestination = startDestination,
        modifier = modifier, // Apply the padding modifier here
    ) {
        // Routes are plain strings. shouldShowBottomNavigation and the bar's selection match
        // several of them by substring, so renaming a route here must be mirrored there.
        composable("splash") { SplashScreen(navController) }
        composable("onboarding") { OnboardingScreen(navController) }
        composable("login") { LoginScreen(navController) }
        composable("identity") { CompleteProfileIdentityScreen(navController) }
        composable("bankAccountSetup") { CompleteProfileBankAccountScreen(navController) }
        composable("vehicleType") { CompleteProfileVehicleTypeScreen(navController) }
        composable("serviceType") { CompleteProfileServiceTypeScreen(navController) }
        // The call with navController returns an object that is then invoked with the
        // AnimatedContentScope and the back stack entry, matching the content signature of
        // composable.
        composable("uploadAvatarScreen") { CompleteProfileUploadAvatarDestination(navController)(this, it) }
        // NavType.BoolType parses the argument, so the route must be built with true or false,
        // e.g. pendingApprovalScreen/true.
        composable(
            "pendingApprovalScreen/{isFromUploadAvatarScreen}",
            arguments = listOf(navArgument("isFromUploadAvatarScreen") { type = NavType.BoolType }),
            content = pendingApprovalDestination
        )
        // expireAt and phoneNumber have no navArgument entries, so they arrive as strings in the
        // entry's arguments.
        composable("verification/{expireAt}/{phoneNumber}") { VerificationDestination(navController)(this, it) }
        composable("homeScreen") {
            HomeScreen(
                navController,
                extra = extra,
                sharedViewModel = sharedViewModel
            )
        }
        composable("baseBillScreen") { MainNavBaseBillDestination(navController)(this, it) }
        // Both path segments are untyped and reach the destination as strings.
        composable("finalBillScreen/{trackingCode}/{bottomMenuIsShowing}") { MainNavFinalBillDestination(navController)(this, it) }
        composable("userAccountScreen") { UserAccountScreen(navController) }
        composable("vehicleScreen") { VehicleScreen(navController) }
        composable("serviceScreen") { ServiceScreen(navController) }
        composable("reportScreen") { ReportScreen(navController) }
        composable("ServiceReportListScreen") { ServiceReportListScreen(navController) }
        composable("walletScreen") { WalletScreen(navController) }
        composable("transactionListScreen") { TransactionListScreen(navController) }
        // The deep link pattern is the same constant that getStartDestination searches for in the
        // intent's data.
        composable(
            "increaseBalanceScreen",
            deepLinks = listOf(navDeepLink { uriPattern = Constants.INCREASE_BALANCE_DEEP_LINK })
        ) {
            IncreaseBalance(navController)
        }
    }
}


/**
 * Example: a data URI whose string contains INCREASE_BALANCE_DEEP_LINK starts at
 * increaseBalanceScreen, while no data or any other URI starts at splash. The check is a plain
 * substring test, not a match against the deep link pattern.
 */
fun getStartDestination(intent: Intent): String {
    val data: Uri? = intent.data
    return data?.let {
        if (it.toString().contains(Constants.INCREASE_BALANCE_DEEP_LINK)) {
            "increaseBalanceScreen"
        } else {
            "splash"
        }
    } ?: "splash"
}


/**
 * Example: route "pendingApprovalScreen/true" contains "pendingApprovalScreen" and hides the bar.
 * Route "walletScreen", with the drawer closed and no service request in progress or notified,
 * shows it.
 */
fun shouldShowBottomNavigation(currentRoute: String?, isDrawerOpen: Boolean): Boolean {
    // This is read on each call. With no profile data, meta is null and both meta checks below
    // evaluate false, so only the drawer flag can hide the bar.
    val profileData = ProfileData.profileData.value
    val meta = profileData?.meta
    // A null route, as before the NavHost has a back stack entry, skips the list and falls through
    // to the state checks.
    if (currentRoute != null) {
        if (listOf(
                "splash",
                "onboarding",
                "login",
                "identity",
                "bankAccountSetup",
                "vehicleType",
                "serviceType",
                "uploadAvatarScreen",
                "pendingApprovalScreen",
                "verification"
            ).any {
                // This is a substring match, so routes with arguments such as
                // verification/{expireAt}/{phoneNumber} still match their prefix. Any route that
                // merely contains one of these words is hidden too.
                currentRoute.contains(
                    it
                )
            }
        )
            return false
    }
    // The bar is hidden while the drawer is open, while a service request is processing, or while
    // at least one service request notification exists.
    return !(isDrawerOpen || meta?.processingServiceRequest != null || meta?.notifications?.service_requests?.isNotEmpty() == true)
}


@Composable
fun BottomNavigationBar(
    modifier: Modifier = Modifier,
    currentRoute: String?,
    navController: NavController,
    sharedViewModel: SharedViewModel,
    isReadyToServiceEnabled: Boolean,
    scaffoldState: ScaffoldState
) {
    // Order matters: under the RTL provider below, the first item, Home, is placed at the start,
    // which is the right edge.
    val bottomNavItems = listOf(
        BottomNavItem.Home,
        BottomNavItem.Wallet,
        BottomNavItem.Note
    )

    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // Forcing RTL flips start and end for everything inside. The 80dp start padding reserves
        // room on the right, and the location button, which has no alignment, sits at the top
        // start, which here is the top right.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            // Main Bottom Navigation Bar

            Box(
                modifier = modifier
                    .shadow(
                        elevation = 8.dp,
                        shape = RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp)
                    )
                    .background(
                        Color.White,
                        shape = RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp)
                    )
            ) {
                val whiteColor = colorResource(id = R.color.white)
                // The bar is clipped and filled white as well as given backgroundColor, so its top
                // corners stay rounded inside the outer shadow shape.
                BottomNavigation(
                    modifier = Modifier
                        .padding(
                            top = 0.dp,
                            start = 80.dp
                        )
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .clip(shape = RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp))
                        .background(color = whiteColor),
                    backgroundColor = whiteColor
                ) {
                    bottomNavItems.forEachIndexed { index, item ->
                        val isSelected = currentRoute?.contains(item.screen_route) == true
                        // Selection is a substring test on the route, so a route that carries
                        // arguments after an item's route still highlights that item.
                        BottomNavigationItem(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(end = 25.dp),
                            selected = isSelected,
                            onClick = {
                                if (currentRoute?.contains(item.screen_route) == true) {
                                    // Tapping the already selected tab returns to Home.
                                    // launchSingleTop avoids stacking a second copy when the
                                    // target is already on top, so re-tapping Home leaves the
                                    // stack as it is.
                                    navController.navigate(BottomNavItem.Home.screen_route) {
                                        launchSingleTop = true
                                    }
                                } else {
                                    navController.navigate(item.screen_route) {
                                        launchSingleTop = true
                                    }
                                }
                            },
                            icon = {
                                AnimatedVisibility(
                                    visible = isSelected,
                                    enter = fadeIn(),
                                    exit = fadeOut()
                                ) {
                                    // The two AnimatedVisibility blocks crossfade between this
                                    // selected layout, an icon above a 50x4dp green bar, and the
                                    // plain icon below.
                                    Column(
                                        modifier = Modifier.fillMaxSize(),
                                        horizontalAlignment = Alignment.CenterHorizontally,
                                        verticalArrangement = Arrangement.Center
                                    ) {
                                        // scale enlarges only the drawing. Layout stays 30dp while
                                        // the icon draws at about 34.3dp (30 x 1.1429); the
                                        // unselected icon draws at about 32.5dp (30 x 1.0833).
                                        Icon(
                                            painter = painterResource(id = item.icon),
                                            tint = Color.Unspecified,
                                            contentDescription = null,
                                            modifier = Modifier.size(30.dp).scale(1.14285714286F)


                                        )
                                        Spacer(modifier = Modifier.height(20.dp))
                                        Box(
                                            modifier = Modifier
                                                .width(50.dp)
                                                .height(4.dp)
                                                .background(
                                                    Color(0xFF8BD126),
                                                    shape = RoundedCornerShape(12.dp)
                                                )
                                        )
                                    }
                                }

                                AnimatedVisibility(
                                    visible = !isSelected,
                                    enter = fadeIn(),
                                    exit = fadeOut()
                                ) {
                                    Column(
                                        modifier = Modifier.fillMaxSize(),
                                        horizontalAlignment = Alignment.CenterHorizontally,
                                        verticalArrangement = Arrangement.Center
                                    ) {
                                        Icon(
                                            painter = painterResource(id = item.icon),
                                            tint = Color.Unspecified,
                                            contentDescription = null,
                                            modifier = Modifier.size(30.dp).scale(1.08333333F)
                                        )
                                    }
                                }
                            },
                            label = null,
                            alwaysShowLabel = false
                        )

                    }
                }

                // Center Location Status Button
                val interactionSource = remember { MutableInteractionSource() }
                // At 77dp, offset 16dp toward the end (leftward under RTL) and 34dp up, the button
                // overlaps the bar's top edge in the space left by the 80dp start padding.
                Box(
                    modifier = Modifier
                        .size(77.dp)
                        .offset(x = 16.dp, y = (-34).dp)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null
                        ) {

                            // This uses exact equality, unlike the tab highlighting, so readiness
                            // toggles only on the bare Home route. On any other route the tap shows
                            // the back-home hint.
                            when (currentRoute) {
                                BottomNavItem.Home.screen_route -> {
                                    // The new value negates the view model's current value rather
                                    // than the isReadyToServiceEnabled parameter, which can lag
                                    // one recomposition behind.
                                    sharedViewModel.toggleReadyToService(!sharedViewModel.isReadyToServiceEnabled.value) // Toggle readiness logic
                                }
                                else -> BottomNavLocationAction(currentRoute.orEmpty(), sharedViewModel, scaffoldState)()
                            }
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // The icon reflects the collected readiness state. It takes 77dp of layout but
                    // draws at about 87.2dp (77 x 1.1324).
                    Icon(
                        painter = painterResource(
                            if (isReadyToServiceEnabled) R.drawable.ic_location_status_on else R.drawable.ic_location_status_off
                        ),
                        contentDescription = null,
                        modifier = Modifier.size(77.dp).scale(1.13235294118F),
                        tint = Color.Unspecified
                    )
                }
            }
        }
    }
}
