/*
 * Bundles the location-permission launcher and the dialog's visibility state into an object that
 * callers can invoke like a composable function, which renders the alert content with a dismiss
 * action bound to that state.
 */
package com.tellatro.mdotcar.view

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class LocationAlertDialog(
    private val showLocationAlertDialog: MutableState<Boolean>,
    private val locationPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>
) {
    @Composable
    operator fun invoke() {
        homeScreenLocationAlertDialogContent(
            locationPermissionLauncher = locationPermissionLauncher,
            dismissLocationAlertDialog = remember(showLocationAlertDialog) {
                DismissDialogAction(
                    showDialog = showLocationAlertDialog
                )
            }
        )
    }
}
