/*
 * Shows the launch screen with the logo and, after a one-second pause, loads remote config and
 * then routes the user onward. Config and profile loading each run as flow collections in the
 * screen's remembered coroutine scope. Each collection is handed the screen's Compose state
 * holders through a collector object. handleNavigationBasedOnConfig decides the route: onboarding
 * if the view model asks for it, otherwise a profile fetch when a stored token exists, otherwise
 * login. Both direct navigations here pop the splash route, so back from the next screen does not
 * return to it.
 */
package com.tellatro.mdotcar.view

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHost
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material3.Button
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.remote.response.ApiResponse
import com.tellatro.mdotcar.utils.UserToken
import com.tellatro.mdotcar.viewmodel.SplashViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Entry point for the splash route. It owns the UI state and passes the same holders to every load
 * call, so retries and callbacks all update one set of flags.
 */
@Composable
fun SplashScreen(navController: NavController, model: SplashViewModel = hiltViewModel()) {

    // Kept as State rather than its current Boolean, so navigation that runs later in a coroutine
    // or callback reads the latest value instead of one captured at composition.
    val showOnboarding = model.showOnboarding.collectAsState()
    // True makes the refresh button appear; it starts false, so no retry control shows until
    // something sets it.
    val showRefreshIcon = remember { mutableStateOf(false) }
    // Scope tied to this composable, so the config and profile collections launched into it are
    // cancelled when the splash screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    val scaffoldState = rememberScaffoldState()
    val context = LocalContext.current

    // Passed to the update dialog content together with showUpdateDialog; both start false, so no
    // dialog shows until the config collector is given a chance to change them.
    val forceUpdate = remember { mutableStateOf(false) }
    val showUpdateDialog = remember { mutableStateOf(false) }

    // Keyed on Unit, so this runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        // Keeps the logo on screen for at least one second before the config request starts.
        delay(1000)
        getConfigData(
            coroutineScope = coroutineScope,
            model = model,
            context = context,
            forceUpdate = forceUpdate,
            showUpdateDialog = showUpdateDialog,
            navController = navController,
            scaffoldState = scaffoldState,
            showRefreshIcon = showRefreshIcon,
            showOnboarding = showOnboarding
        )
    }

    // The refresh callback hides the button before retrying, so the control disappears while the
    // new request is pending. Cancelling the update dialog hides it and then runs the same routing
    // used for a normal start.
    Scaffold(
        scaffoldState = scaffoldState,
        snackbarHost = SplashScreenComposables.snackbarHost
    ) { paddingValues ->
        SplashContent(
            showRefreshIcon = showRefreshIcon.value,
            onRefresh = {
                showRefreshIcon.value = false
                getConfigData(
                    coroutineScope = coroutineScope,
                    model = model,
                    context = context,
                    forceUpdate = forceUpdate,
                    showUpdateDialog = showUpdateDialog,
                    navController = navController,
                    scaffoldState = scaffoldState,
                    showRefreshIcon = showRefreshIcon,
                    showOnboarding = showOnboarding
                )
            },
            showUpdateDialog = showUpdateDialog.value,
            forceUpdate = forceUpdate.value,
            onUpdateCancel = {
                showUpdateDialog.value = false
                handleNavigationBasedOnConfig(
                    showOnboarding = showOnboarding,
                    navController = navController,
                    coroutineScope = coroutineScope,
                    model = model,
                    scaffoldState = scaffoldState,
                    showRefreshIcon = showRefreshIcon
                )
            },
            onUpdate = {
                // Opens the app's store page so the user can install the newer version; with no
                // store app on the device the tap does nothing.
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + context.packageName)
                )
                try { context.startActivity(intent) } catch (e: ActivityNotFoundException) { }
            }
        )
    }
}

/**
 * Collects the profile flow in the given scope; what happens with each emission is left to
 * ProfileDataCollector.
 */
private fun fetchProfileData(
    coroutineScope: CoroutineScope,
    model: SplashViewModel,
    navController: NavController,
    scaffoldState: ScaffoldState,
    showRefreshIcon: MutableState<Boolean>,
) {
    coroutineScope.launch {
        model.getProfileData().collect(ProfileDataCollector(navController, scaffoldState, showRefreshIcon))
    }
}

/**
 * Routing order: the onboarding flag wins over any stored token, and a token leads to a profile
 * check rather than straight to another screen.
 */
internal fun handleNavigationBasedOnConfig(
    showOnboarding: State<Boolean>,
    navController: NavController,
    coroutineScope: CoroutineScope,
    model: SplashViewModel,
    scaffoldState: ScaffoldState,
    showRefreshIcon: MutableState<Boolean>
) {
    if (showOnboarding.value) {
        navController.navigate("onboarding") {
            // Inclusive pop removes splash itself from the back stack, not just the screens above
            // it.
            popUpTo("splash") { inclusive = true }
        }
    } else {
        val token = UserToken.token
        // isNullOrBlank treats null, empty and whitespace-only tokens alike as logged out, which
        // sends the user to login.
        if (!token.isNullOrBlank()) {
            // A token alone does not pick a screen. The route is left to the profile collector,
            // which gets the nav controller, snackbar state and refresh flag.
            fetchProfileData(
                coroutineScope = coroutineScope,
                model = model,
                navController = navController,
                scaffoldState = scaffoldState,
                showRefreshIcon = showRefreshIcon
            )
        } else {
            navController.navigate("login") {
                popUpTo("splash") { inclusive = true }
            }
        }
    }
}

/**
 * Starts a config load. Each emission goes to a ConfigDataCollector built with every state holder
 * plus the scope and model, so it can take part in the later routing steps.
 */
internal fun getConfigData(
    coroutineScope: CoroutineScope,
    model: SplashViewModel,
    context: Context,
    forceUpdate: MutableState<Boolean>,
    showUpdateDialog: MutableState<Boolean>,
    navController: NavController,
    scaffoldState: ScaffoldState,
    showRefreshIcon: MutableState<Boolean>,
    showOnboarding: State<Boolean>,
) {
    // Each retry starts a new collection.
    coroutineScope.launch {
        model.getConfigData().collect(
            ConfigDataCollector(
                context, forceUpdate, showUpdateDialog, navController, scaffoldState, showRefreshIcon,
                showOnboarding, coroutineScope, model
            )
        )
    }
}

/**
 * Pure layout driven by flags and callbacks; it holds no state of its own.
 */
@Composable
private fun SplashContent(
    showRefreshIcon: Boolean,
    onRefresh: () -> Unit,
    showUpdateDialog: Boolean,
    forceUpdate: Boolean,
    onUpdateCancel: () -> Unit,
    onUpdate: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.primary_color))
    ) {
        // Centred in the Box independently of the bottom-aligned refresh column, so showing the
        // button does not move the logo.
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_logo2),
                contentDescription = null,
                modifier = Modifier.size(200.dp)
            )
        }
        if (showRefreshIcon) {
            // Full-size column with bottom arrangement and 36dp bottom padding, which places the
            // button near the lower edge.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = 36.dp),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                IconButton(onClick = onRefresh, content = SplashScreenComposables.refreshIcon)
            }
        }
        // Drawn inside the same Box, so the logo stays visible behind the dialog.
        if (showUpdateDialog) {
            UpdateDialog(
                forceUpdate = forceUpdate,
                onCancel = onUpdateCancel,
                onUpdate = onUpdate
            )
        }
    }
}

@Composable
private fun UpdateDialog(
    forceUpdate: Boolean,
    onCancel: () -> Unit,
    onUpdate: () -> Unit
) {
    // The empty dismiss handler means back presses and outside taps leave the dialog open. It
    // closes only when showUpdateDialog becomes false.
    Dialog(
        onDismissRequest = { },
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
                color = Color.White
            ) {
                // UpdateDialogContent returns a composable lambda, which is invoked at once here.
                UpdateDialogContent(forceUpdate, onCancel, onUpdate)()
            }
        }
    }
}
