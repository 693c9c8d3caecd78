/*
 * Joins the entered plate sections into one string. If validation passes and a vehicle type id is
 * set, it submits the profile with that id and string. The response flow is collected with
 * ProfileSubmitCollector, so this call suspends until that flow completes and must run in a
 * coroutine.
 */
package com.tellatro.mdotcar.view

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.navigation.NavController

import com.tellatro.mdotcar.viewmodel.VehicleTypeViewModel

internal suspend fun submitContinueButton(
    vehicleIdState: MutableState<Int>,
    motorFirstSectionState: MutableState<String>,
    motorSecondSectionState: MutableState<String>,
    firstSectionState: MutableState<String>,
    forthSectionState: MutableState<String>,
    thirdSectionState: MutableState<String>,
    secondSectionState: MutableState<String>,
    viewModel: VehicleTypeViewModel,
    focusManager: FocusManager,
    navController: NavController,
    scaffoldState: ScaffoldState
) {

    // Id 1 joins two sections. Any other id joins four in the order first, forth, third, second:
    // first 12, second 34, third 56, forth 78 gives 12-78-56-34.
    val completeText: String = if (vehicleIdState.value == 1) {
        "${motorFirstSectionState.value}-${motorSecondSectionState.value}"
    } else {
        "${firstSectionState.value}-${forthSectionState.value}-${thirdSectionState.value}-${secondSectionState.value}"
    }

    // The string is built even when the check fails. Nothing is sent unless checkVehiclePlate
    // returns true and the id is not 0.
    if (checkVehiclePlate(
            vehicleIdState,
            motorFirstSectionState,
            motorSecondSectionState,
            firstSectionState,
            secondSectionState,
            thirdSectionState,
            forthSectionState
        ) && vehicleIdState.value != 0
    ) {
        // Each emitted response goes to the collector, which either navigates or shows a snackbar.
        viewModel.completeProfile(
            vehicleIdState.value,
            completeText
        ).collect(
            ProfileSubmitCollector(
                focusManager = focusManager,
                navController = navController,
                scaffoldState = scaffoldState
            )
        )
    }
}
