/*
 * Opens the vehicle type dropdown by setting the shared expanded flag to true.
 */
package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState

internal class VehicleTypeDropdownOpen(
    private val dropdownExpanded: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        dropdownExpanded.value = true
    }
}
