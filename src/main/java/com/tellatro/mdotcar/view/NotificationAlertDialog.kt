/*
 * Shows the notification permission dialog content and gives it a dismiss callback built around
 * showNotificationAlertDialog.
 */
package com.tellatro.mdotcar.view

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/**
 * Composable wrapper that pairs the notification permission launcher with a stable dismiss
 * callback.
 */
internal class NotificationAlertDialog(
    private val showNotificationAlertDialog: MutableState<Boolean>,
    private val notificationPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>
) {
    @Composable
    operator fun invoke() {
        homeScreenNotificationAlertDialogContent(
            dismissNotificationAlertDialog = remember(showNotificationAlertDialog) {
                // The remember call is keyed on the state holder, so recompositions reuse one
                // DismissDialogAction until a different MutableState is passed in.
                DismissDialogAction(
                    showDialog = showNotificationAlertDialog
                )
            },
            notificationPermissionLauncher = notificationPermissionLauncher
        )
    }
}
