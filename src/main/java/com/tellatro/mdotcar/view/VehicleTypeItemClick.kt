/*
 * Click handler for a vehicle type entry: it closes the menu, then copies the chosen vehicle's
 * title and id into shared state.
 */
package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState

import com.tellatro.mdotcar.remote.response.RescueVehicle

internal class VehicleTypeItemClick(
    private val dropdownExpanded: MutableState<Boolean>,
    private val vehicleTypeState: MutableState<String>,
    private val titleItem: RescueVehicle,
    private val vehicleIdState: MutableState<Int>
) : () -> Unit {

    override fun invoke() {
        dropdownExpanded.value = false
        vehicleTypeState.value = titleItem.title
        // submitContinueButton reads this id: 1 selects the two-section plate, and 0 blocks
        // submission.
        vehicleIdState.value = titleItem.id
    }
}
