/*
 * Handles confirming the notification alert: it closes the alert, then requests the
 * post-notifications permission through the given launcher, whose Boolean result reports the
 * grant.
 */
package com.tellatro.mdotcar.view

import android.Manifest
import androidx.activity.compose.ManagedActivityResultLauncher

internal class NotificationAlertConfirmAction(
    private val onDismiss: () -> Unit,
    private val notificationPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>
) : () -> Unit {
    override fun invoke() {
        onDismiss()
        notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
    }
}
