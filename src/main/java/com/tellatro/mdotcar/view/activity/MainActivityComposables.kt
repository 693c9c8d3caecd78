package com.tellatro.mdotcar.view.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.tellatro.mdotcar.view.PendingApprovalScreen
import com.tellatro.mdotcar.view.theme.CustomSnackbarHost

// Lambda function for CustomSnackbarHost
internal val successSnackbarHost: @Composable (SnackbarHostState) -> Unit = {
    // Render the custom Snackbar host for displaying messages
    CustomSnackbarHost(hostState = it, isSuccess = true)
}

// Lambda for the PendingApprovalScreen navigation destination
internal val pendingApprovalDestination: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    // Retrieve isFromUploadAvatarScreen argument from backStackEntry
    val isFromUploadAvatarScreen =
        backStackEntry.arguments?.getBoolean("isFromUploadAvatarScreen") ?: false
    // Show the PendingApprovalScreen based on the argument
    PendingApprovalScreen(isFromUploadAvatarScreen = isFromUploadAvatarScreen)
}
