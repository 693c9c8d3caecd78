/*
 * Handles confirming the location alert: it dismisses the alert first, then asks the system for
 * fine location permission through the supplied launcher.
 */
package com.tellatro.mdotcar.view

import android.Manifest
import androidx.activity.compose.ManagedActivityResultLauncher

internal class LocationAlertConfirmAction(
    private val onDismiss: () -> Unit,
    private val locationPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>
) : () -> Unit {
    override fun invoke() {
        onDismiss()
        locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
    }
}
