/*
 * Dismiss handler that closes the vehicle type dropdown by clearing its expanded flag.
 */
package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState

internal class VehicleTypeDropdownDismiss(
    private val dropdownExpanded: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        dropdownExpanded.value = false
    }
}
